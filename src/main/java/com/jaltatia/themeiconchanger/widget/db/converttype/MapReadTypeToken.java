/*
 * Gson type token that keeps the Map<String, String> type argument available at runtime for
 * parsing.
 */
package com.jaltatia.themeiconchanger.widget.db.converttype;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapReadTypeToken extends TypeToken<Map<String, String>> {
}
