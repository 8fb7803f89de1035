/*
 * Serves a fixed three-row action sheet: getItemViewType maps each position to a row kind,
 * onCreateViewHolder inflates that kind's layout, and onBindViewHolder reads the row's text and
 * click listener from the dialog through MiShareImportDialog's static getters. Nothing is cached
 * in the adapter, so each bind reflects what the dialog holds at that moment.
 */
package j4;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.share.MiShareImportDialog;

/**
 * The three rows of a MiShareImportDialog: the first action, the second action and cancel. A
 * row's text is the dialog's text for it when one was set, else the layout's label; a row whose
 * listener was not set just closes the sheet, as cancel does.
 */
public final class ShareImportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ROW_FIRST = 0;
    private static final int ROW_SECOND = 1;
    private static final int ROW_CANCEL = 2;

    private final MiShareImportDialog dialog;

    public ShareImportAdapter(MiShareImportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 are the actions; every other position, including 2, falls to cancel,
        // so getItemCount and this mapping must change together.
        if (position == 0) {
            return ROW_FIRST;
        } else if (position == 1) {
            return ROW_SECOND;
        }
        return ROW_CANCEL;
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int layout = viewType == ROW_FIRST ? R.layout.mi_share_content_pic_item
                : viewType == ROW_SECOND ? R.layout.mi_share_content_zip_item
                : R.layout.mi_share_content_cancel_item;
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; rows are
        // reached through itemView.
        return new RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // Both stay null for the cancel row, so it keeps its layout label and always gets the
        // dismiss listener.
        View.OnClickListener listener = null;
        String text = null;
        if (type == ROW_FIRST) {
            listener = MiShareImportDialog.getFirstClickListener(dialog);
            text = MiShareImportDialog.getFirstText(dialog);
        } else if (type == ROW_SECOND) {
            listener = MiShareImportDialog.getSecondClickListener(dialog);
            text = MiShareImportDialog.getSecondText(dialog);
        }
        TextView textView = holder.itemView.findViewById(R.id.share_item_text);
        // An empty text counts as unset, like null; a layout without share_item_text is left
        // untouched.
        if (textView != null && !TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        if (listener != null) {
            holder.itemView.setOnClickListener(listener);
        } else {
            // A listener is set on every bind, which replaces any listener left on a recycled
            // holder.
            holder.itemView.setOnClickListener(v -> dialog.dismiss());
        }
    }
}
