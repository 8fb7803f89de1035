/*
 * A crop part with a transparent background and highlight, disabled through setEnabled(false) at
 * construction.
 */
package app.collage.picker;

import android.content.Context;
import android.graphics.Color;

import com.jaltatia.themeiconchanger.widget.view.CropPartWithUserEdit;

public final class StaticCropPart extends CropPartWithUserEdit {

    public StaticCropPart(Context context) {
        super(context, null);

        setBackgroundColor(Color.TRANSPARENT);
        setDefaultHighlightColor(Color.TRANSPARENT);
        setEnabled(false);
    }

}
