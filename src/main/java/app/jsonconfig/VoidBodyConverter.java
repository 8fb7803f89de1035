/*
 * Discards a response body: it is closed if present, and the result is always null.
 */
package app.jsonconfig;

import okhttp3.ResponseBody;

public final class VoidBodyConverter implements BodyConverter {
  @Override
  public Object convert(Object messageBody) {
    return convert((ResponseBody) messageBody);
  }

  public Void convert(ResponseBody messageBody) {
    if (messageBody != null) {
      messageBody.close();
    }
    return null;
  }
}
