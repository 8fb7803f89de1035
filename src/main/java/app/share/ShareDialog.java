/*
 * Bottom sheet that lists share choices in a vertical RecyclerView with dividers, and copies two
 * click listeners, a title and a message out of an ActionCallback. The row holders read the
 * listeners back from the dialog when they are created, and fall back to dismissing the dialog
 * when a listener is null.
 */
package app.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;

import action.ActionCallback;

import app.theme.icon.ShareAdapter;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.recyclerview.widget.DividerItemDecoration;

public final class ShareDialog extends BottomSheetDialog {
    public final View.OnClickListener primaryListener;
    public final View.OnClickListener secondaryListener;
    public final String title;
    public final String message;

    public ShareDialog(Context context, ActionCallback actionCallback) {
        super(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.mi_share_dialog_content, null);
        setContentView(inflate);
        ((View) inflate.getParent()).setBackgroundColor(0);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.share_dialog_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The adapter is created before the listener fields are assigned, so rows bound at this
        // point would still see null listeners and only close the dialog on a click.
        recyclerView.setAdapter(new ShareAdapter(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, RecyclerView.VERTICAL));
        // The callback's fields are cast without any check, so a value of another type throws
        // ClassCastException here and the dialog is never built.
        this.primaryListener = (View.OnClickListener) actionCallback.primaryListener;
        this.secondaryListener = (View.OnClickListener) actionCallback.secondaryListener;
        this.title = (String) actionCallback.title;
        this.message = (String) actionCallback.message;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final void show() {
        super.show();
    }
}
