package app.ui;

import android.content.Context;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatDialog;

import com.jaltatia.themeiconchanger.R;

/**
 * An alert dialog: an AppCompatDialog whose title, message, buttons and list are kept in alert.
 */
public class LocaleListWrapper extends AppCompatDialog {
    public final AlertDialogHelper alert;

    public LocaleListWrapper(Context context, int themeResId) {
        // The theme is resolved before super() runs, so the dialog uses it from the start.
        super(context, resolveTheme(context, themeResId));
        this.alert = new AlertDialogHelper(getContext(), this, getWindow());
    }

    /**
     * A theme id with a package part (its top byte non-zero) is used as given; anything else
     * falls back to the theme's alertDialogTheme.
     */
    public static int resolveTheme(Context context, int themeResId) {
        // The top byte is the package part of a resource id. For example, 0x7f0a0001 has 0x7f and
        // is used as given, while 0 or any id below 0x01000000 falls back.
        if (((themeResId >>> 24) & 0xff) >= 1) {
            return themeResId;
        }
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.alertDialogTheme, outValue, true);
        // If the theme does not define alertDialogTheme, this is 0.
        return outValue.resourceId;
    }
}
