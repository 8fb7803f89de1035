package transcoding;

import request.RequestContext;

import util.Response2;

/**
 * Converts a response body into another form, given the originating request context.
 */
public interface Transformer {

  Response2 transform(Response2 body, RequestContext context);
}
