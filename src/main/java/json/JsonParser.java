package json;

import com.alibaba.fastjson.JSON;

/**
 * Turns a server response into a bean of the given class, with fastjson like the app's other
 * bean parsers.
 */
public final class JsonParser {

    private JsonParser() {
    }

    /**
     * The raw Class makes the result Object; callers cast to cls.
     */
    public static Object parse(Class cls, String json) {
        return JSON.parseObject(json, cls);
    }
}
