/*
 * Turns the parser's next value into an object for the given target type and field name.
 */
package serialization;

import java.lang.reflect.Type;

import com.alibaba.fastjson.parser.DefaultJSONParser;

public interface ValueDecoder {
    Object decode(DefaultJSONParser reader, Type fieldType, Object fieldName);
}
