package com.jaltatia.themeiconchanger.widget.db.converttype;

import java.util.Map;

/**
 * Subclassing keeps Map<String, String> in the generic superclass despite erasure.
 */
class StringMapTypeToken extends g8.a_2<Map<String, String>> {}
