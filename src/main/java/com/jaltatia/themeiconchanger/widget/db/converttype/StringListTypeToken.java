package com.jaltatia.themeiconchanger.widget.db.converttype;

import java.util.List;

/**
 * Subclassing keeps List<String> in the generic superclass despite erasure.
 */
class StringListTypeToken extends g8.a_2<List<String>> {}
