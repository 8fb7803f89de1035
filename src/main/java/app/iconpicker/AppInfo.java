/*
 * Describes one app for the app picker: its label, the ResolveInfo it came from, and an icon that
 * getIcon loads on first request and caches in the icon field.
 */
package app.iconpicker;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;
import com.jaltatia.themeiconchanger.R;

public final class AppInfo {
    public String label;
    public ResolveInfo resolveInfo;
    public Drawable icon;

    /**
     * Loads the icon through the application context's PackageManager only when none is cached. If
     * that returns null, a bundled drawable is used instead, and either result is stored so later
     * calls skip the lookup. resolveInfo must be set before the first call.
     */
    public final Drawable getIcon(Context context) {
        if (icon == null) {
            icon = resolveInfo.loadIcon(context.getApplicationContext().getPackageManager());
            if (icon == null) {
                Resources resources = context.getResources();
                icon = ResourcesCompat.getDrawable(
                        resources, R.drawable.mi_app_name_edit_text_bg, null);
            }
        }
        return icon;
    }
}
