package transcoding;

import request.RequestContext;

import com.bumptech.glide.load.engine.Resource;

/**
 * Converts a response body into another form, given the originating request context.
 */
public interface Transformer {

  Resource transform(Resource body, RequestContext context);
}
