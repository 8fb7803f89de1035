/*
 * Row holder for the footer entry of the share dialog. It looks up the row's text view and wires
 * the row to the dialog's secondary listener, which it reads once when the holder is created.
 */
package app.share;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;

public final class ShareFooterHolder extends RecyclerView.ViewHolder {
    public final TextView text;

    public ShareFooterHolder(ShareDialog shareDialog, View view) {
        super(view);
        this.text = (TextView) view.findViewById(R.id.share_item_text);
        View.OnClickListener onClickListener = shareDialog.secondaryListener;
        if (onClickListener != null) {
            view.setOnClickListener(onClickListener);
        } else {
            // With no secondary listener, tapping the row dismisses the dialog.
            view.setOnClickListener(v -> shareDialog.dismiss());
        }
    }
}
