/*
 * Parses JSON with fastjson into generic types by building the parameterised type at runtime, e.g.
 * BaseRes<Item> or List<Item> from Item.class, since a Class alone carries no type argument.
 */
package com.jaltatia.themeiconchanger.tools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.jaltatia.themeiconchanger.sub.data.BaseRes;

import java.util.List;

public class JsonUtils {

    public static <T> BaseRes<T> parseJson(String json, Class<T> tClass) {
        return JSON.parseObject(json, new ParameterizedTypeImpl(new Class[]{tClass}, null, BaseRes.class));
    }

    public static <T> List<T> parseJsonList(String json, Class<T> tClass) {
        return JSON.parseObject(json, new ParameterizedTypeImpl(new Class[]{tClass}, null, List.class));
    }
}
