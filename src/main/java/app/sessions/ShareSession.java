package app.sessions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jaltatia.themeiconchanger.R;

import ui.VoucherExchangeListener;
import ui.widget.AdDialog;

/**
 * A confirmation dialog kept with what it confirms. Kind 9 asks whether a chosen material is to be
 * exchanged for a voucher: messageText shows the question, cancel and confirm go to a
 * VoucherExchangeListener (modes 0 and 1), and confirmInfo holds what the confirm acts on.
 */
public final class ShareSession {
    public final Object context;
    public final int kind;
    public final Object dialog;
    public Object messageText;
    public Object confirmInfo;

    public ShareSession(Context context, int kind) {
        this.context = context;
        this.kind = kind;
        AdDialog adDialog = new AdDialog(context, 1);
        this.dialog = adDialog;
        // Other kinds get a bare dialog with no content, and messageText stays null.
        if (kind == 9) {
            // Only the two buttons close it.
            adDialog.setCancelable(false);
            adDialog.setCanceledOnTouchOutside(false);
            // Inflated without a parent, because addContent places it in the dialog.
            View content = LayoutInflater.from(context).inflate(R.layout.mi_mater_dialog, null);
            this.messageText = content.findViewById(R.id.mi_tv_mater_info);
            // Mode 0 is cancel and 1 is confirm. Both listeners hold this session, which gives
            // them access to confirmInfo and the dialog.
            content.findViewById(R.id.mi_tv_mater_cancel).setOnClickListener(new VoucherExchangeListener(this, 0));
            content.findViewById(R.id.mi_tv_mater_confirm).setOnClickListener(new VoucherExchangeListener(this, 1));
            adDialog.addContent(content);
        }
    }

    /**
     * AdDialog itself skips showing over a finishing or destroyed activity.
     */
    public void show() {
        ((AdDialog) dialog).show();
    }

    public void close() {
        ((AdDialog) dialog).dismiss();
    }
}
