/*
 * Converts one Glide resource into another, using the load options.
 */
package transcoding;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public interface Transformer {

  Resource transform(Resource body, Options context);
}
