package serialization;

import java.lang.reflect.Type;

import parser.JsonReader2;

/**
 * Decodes one value of fieldType from the reader for the named field.
 */
public interface ValueDecoder {
    Object decode(JsonReader2 reader, Type fieldType, Object fieldName);
}
