/*
 * Marker subclass of BaseWidget, adding no members, for the photo-frame widget type.
 */
package com.jaltatia.themeiconchanger.widget.module.photoframe;

import com.jaltatia.themeiconchanger.widget.BaseWidget;

public class PhotoFrameWidget extends BaseWidget {
}
