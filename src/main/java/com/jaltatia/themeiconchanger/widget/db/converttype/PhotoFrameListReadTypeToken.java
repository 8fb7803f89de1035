/*
 * Gson type token for List<PhotoFramePackage>, which PhotoFrameListConvert uses to parse stored
 * JSON arrays.
 */
package com.jaltatia.themeiconchanger.widget.db.converttype;

import com.google.gson.reflect.TypeToken;
import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFramePackage;

import java.util.List;

class PhotoFrameListReadTypeToken extends TypeToken<List<PhotoFramePackage>> {
}
