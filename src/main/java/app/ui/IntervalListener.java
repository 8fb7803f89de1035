package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

/**
 * What an alert dialog is built from, gathered before the dialog exists (MultiTypeHolder.buildDialog
 * reads it). A new set is cancelable and has no checked list item.
 */
public final class IntervalListener {
    public final Context context;
    public final LayoutInflater inflater;
    public View customTitleView;
    public CharSequence title;
    public Drawable icon;
    public CharSequence message;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public ListAdapter adapter;
    public DialogInterface.OnClickListener onClickListener;
    public boolean singleChoice;
    /**
     * -1 means no row of a single-choice list starts checked.
     */
    public int checkedItem = -1;
    /**
     * Dialogs built from this set are cancelable unless this is cleared first.
     */
    public boolean cancelable = true;
    public DialogInterface.OnKeyListener onKeyListener;

    public IntervalListener(Context context) {
        this.context = context;
        // The inflater is made once from the same context, for the dialog's views.
        this.inflater = LayoutInflater.from(context);
    }
}
