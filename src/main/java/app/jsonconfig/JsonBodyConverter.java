/*
 * Decodes an OkHttp response body as JSON into the Kotlin type given at construction, and closes
 * the body whether decoding succeeds or throws; a null body yields null.
 */
package app.jsonconfig;


import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KType;

import java.io.Closeable;
import java.io.IOException;

import kotlin.io.CloseableKt;

import kotlinx.serialization.json.Json;

import okhttp3.ResponseBody;

public final class JsonBodyConverter implements BodyConverter {
  /**
   * One decoder shared by all instances, built from the default Json with
   * JsonConfigurator.INSTANCE applied as its builder.
   */
  private static final Json json = kotlinx.serialization.json.JsonKt.Json(Json.Default, JsonConfigurator.INSTANCE);
  public static final JsonConfigUtil Companion = new JsonConfigUtil();

  private final KType kType;

  public JsonBodyConverter(KType kType) {
    super();
    Intrinsics.checkNotNull(kType, "kType");
    this.kType = kType;

  }

  @Override
  public Object convert(Object messageBody) throws IOException {
    // A body that is not a ResponseBody fails this cast with ClassCastException.
    return convert((ResponseBody) messageBody);
  }

  public Object convert(ResponseBody messageBody) throws IOException {
    if (messageBody != null) {
      final Closeable closeable = messageBody;
      Throwable th = null;
      try {
        ResponseBody it = (ResponseBody) closeable;
        String string = it.string();
        // The serializer is looked up by kType in the default Json's module, but the configured
        // shared instance does the decoding.
        Object result = string != null ? json.decodeFromString(kotlinx.serialization.SerializersKt.serializer(Json.Default.getSerializersModule(), kType), string) : null;
        return result;
      } catch (Throwable e) {
        th = e;
        throw e;
      } finally {
        // If decoding threw, a failure while closing is added to that throwable as suppressed
        // instead of replacing it.
        CloseableKt.closeFinally(closeable, th);
      }
    } else {
      CloseableKt.closeFinally(messageBody, null);
      return null;
    }
  }
}
