package com.jaltatia.themeiconchanger.widget.db.converttype;

import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFramePackage;

import java.util.List;

/**
 * Subclassing keeps List<PhotoFramePackage> in the generic superclass despite erasure.
 */
class PhotoFramePackageListTypeToken extends g8.a_2<List<PhotoFramePackage>> {}
