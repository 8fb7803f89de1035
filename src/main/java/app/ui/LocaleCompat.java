package app.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Adapter of an alert dialog's choice list: each row is the given item layout, its text in
 * android.R.id.text1.
 */
public final class LocaleCompat extends ArrayAdapter<CharSequence> {

    public LocaleCompat(Context context, int itemLayout) {
        // The adapter starts empty. Rows exist only for items added afterwards.
        super(context, itemLayout, android.R.id.text1);
    }
}
