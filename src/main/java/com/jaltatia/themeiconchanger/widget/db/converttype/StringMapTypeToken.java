/*
 * Captures Map<String, String> as a runtime generic type for Gson.
 */
package com.jaltatia.themeiconchanger.widget.db.converttype;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapTypeToken extends TypeToken<Map<String, String>> {}
