/*
 * Collects the settings that DividerItemDecoration copies in its constructor. Defaults are
 * orientation 1 (vertical), 1 dp for both thickness values, no first or last divider, and the
 * theme's listDivider drawable, with a log entry when the theme lacks it.
 */
package ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.common.DeviceUtils;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
public final class DividerBuilder {
    public final Context context;
    public int orientation;
    public Drawable divider;
    public int dividerHeight;
    public int dividerWidth;
    public boolean showFirstDivider;
    public boolean showLastDivider;
    
    public DividerBuilder(Context context) {
        this.context = context;
        this.orientation = 1;
        this.dividerHeight = DeviceUtils.dpToPx(context, 1.0F);
        this.dividerWidth = DeviceUtils.dpToPx(context, 1.0F);
        // A null drawable makes the decoration reserve no space and draw nothing.
        this.divider = context.obtainStyledAttributes(DividerItemDecoration.ATTRS).getDrawable(0);
        if (this.divider == null) {
            LogHelper.log("DividerItem", "@android:attr/listDivider was not set in the theme used for this DividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        
        this.showLastDivider = false;
        this.showFirstDivider = false;
    }
}
