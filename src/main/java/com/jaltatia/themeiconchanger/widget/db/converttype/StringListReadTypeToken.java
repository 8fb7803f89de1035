/*
 * Gson type token that keeps List<String> available at runtime for parsing.
 */
package com.jaltatia.themeiconchanger.widget.db.converttype;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListReadTypeToken extends TypeToken<List<String>> {
}
