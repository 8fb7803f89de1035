/*
 * Contract for turning a raw message body into a decoded object.
 */
package app.jsonconfig;

import java.io.IOException;

public interface BodyConverter {
  Object convert(Object messageBody) throws IOException;
}
