/*
 * Click handler for the voucher dialog buttons. Mode 0 only dismisses. Any other mode also
 * dismisses and, when a material is selected and the dialog has a callback, logs the click and
 * opens a ShareSession confirmation that asks whether to exchange that material. The session's
 * confirmInfo pair carries the activity and the material on to VoucherExchangeListener, which
 * performs the exchange.
 */
package ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.util2.ConfigInitializer;
import app.support.util.BatteryUtils;
import flip.FlipListener;
import app.sessions.ShareSession;
import app.voucher.VoucherHolder;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.sign.bean.MaterInfo;
import com.jaltatia.themeiconchanger.sign.activity.VoucherActivity;

public final class VoucherDialogListener
implements View.OnClickListener {
    public final int mode;
    public final VoucherDialog dialog;

    public VoucherDialogListener(VoucherDialog voucherDialog, int n) {
        this.mode = n;
        this.dialog = voucherDialog;
    }

    @Override
    public final void onClick(View view) {
        int n = this.mode;
        VoucherDialog voucherDialog = this.dialog;
        switch (n) {
            case 0:
                voucherDialog.dismiss();
                return;
            default: {
                // The dialog is dismissed before anything is checked, so a confirm with no
                // selection or no callback simply closes it.
                voucherDialog.dismiss();
                MaterInfo materInfo = voucherDialog.selectedMater;
                if (materInfo != null) {
                    VoucherHolder callback = voucherDialog.callback;
                    if (callback != null) {
                        VoucherActivity activity = callback.activity;
                        Bundle bundle = new Bundle();
                        bundle.putString("param_voucher_dialog_voucher_click", "");
                        BatteryUtils.logEvent(bundle);
                        ShareSession session = new ShareSession(activity, 9);
                        // The message is filled in only when the session has both a message view
                        // and a context; otherwise the session is still shown, without this text.
                        if (session.messageText != null) {
                            Context context = (Context) session.context;
                            if (context != null) {
                                String typeName = context.getString(TextUtils.equals("icon", materInfo.type)
                                        ? R.string.mi_my_icon_group : R.string.mi_theme_info);
                                // The type label is the icon group string when type is "icon" and
                                // the theme string otherwise; the name is name when the language
                                // is Simplified Chinese and enName in any other language.
                                String materName = ConfigInitializer.isSimplifiedChinese() ? materInfo.name : materInfo.enName;
                                ((TextView) session.messageText)
                                        .setText(((Context) session.context)
                                        .getString(R.string.mi_me_voucher_sure_exchange, typeName, materName));
                            }
                        }
                        // First holds the activity and second the material, which is the order
                        // VoucherExchangeListener reads them in.
                        session.confirmInfo = new FlipListener(8, activity, materInfo);
                        session.show();
                    }
                }
                return;
            }
        }
    }
}
