/*
 * Gson type token for List<PhotoFramePackage>, which PhotoFrameListConvert uses to write lists as
 * JSON.
 */
package com.jaltatia.themeiconchanger.widget.db.converttype;

import com.google.gson.reflect.TypeToken;
import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFramePackage;

import java.util.List;

class PhotoFrameListWriteTypeToken extends TypeToken<List<PhotoFramePackage>> {
}
