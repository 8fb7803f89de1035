/*
 * Captures List<PhotoFramePackage> as a runtime generic type; JsonListConverter parses package
 * lists with this token.
 */
package com.jaltatia.themeiconchanger.widget.db.converttype;

import com.google.gson.reflect.TypeToken;

import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFramePackage;

import java.util.List;

class PhotoFramePackageListTypeToken extends TypeToken<List<PhotoFramePackage>> {}
