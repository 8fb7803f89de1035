/*
 * Click handler for the ShareSession voucher exchange confirmation. Mode 0 reports a failed
 * exchange with a toast, logs it and closes the session. Any other mode dismisses the session
 * dialog, unpacks the activity and material saved in confirmInfo, shows the activity's progress
 * dialog and posts an exchange request carrying the user's openId and the material's type and
 * product code. The server's reply reaches an UploadRequest built on the activity and the
 * material, through VoucherCallbackAdapter mode 2.
 */
package ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.callback3.AccountHelper;
import app.common.DeviceUtils;
import app.common.LockHolder;
import app.support.util.BatteryUtils;
import flip.FlipListener;
import app.theme.widget.ProductDetailsParamsBuilder;
import app.server.callback.VoucherCallbackAdapter;
import app.sessions.ShareSession;
import app.upload.UploadRequest;
import app.util.AppUtils;
import net.ellazo.ServerDataApiProvider;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.sign.bean.MaterInfo;
import com.jaltatia.themeiconchanger.base.sign.bean.VoucherMaterArrayInfo;
import com.jaltatia.themeiconchanger.base.sign.bean.VoucherMaterInfo;
import com.jaltatia.themeiconchanger.sign.activity.VoucherActivity;
import com.jaltatia.themeiconchanger.sub.data.UserInfo;
import com.jaltatia.themeiconchanger.tools.DeviceUtil;

import java.util.ArrayList;

import ui.widget.AdDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class VoucherExchangeListener
implements View.OnClickListener {
    public final int mode;
    public final ShareSession voucherDialog;

    public VoucherExchangeListener(ShareSession shareSession, int n) {
        this.mode = n;
        this.voucherDialog = shareSession;
    }

    @Override
    public final void onClick(View view) {
        // Stays empty unless a user with an openId is stored, and an empty value stops the request
        // below.
        String openId = "";
        switch (this.mode) {
            case 0: {
                AppUtils.showToastRes(R.string.mi_me_voucher_exchange_fail);
                Bundle bundle = new Bundle();
                bundle.putString("param_voucher_mater_fail", "");
                BatteryUtils.logEvent(bundle);
                this.voucherDialog.close();
                return;
            }
            default: {
                Dialog dialog = (AdDialog) this.voucherDialog.dialog;
                // Nothing happens unless the session has both a dialog and the confirmInfo pair
                // set by VoucherDialogListener.
                if (dialog != null && this.voucherDialog.confirmInfo != null) {
                    dialog.dismiss();
                    FlipListener flipListener = (FlipListener) this.voucherDialog.confirmInfo;
                    VoucherActivity voucherActivity = (VoucherActivity) flipListener.first;
                    MaterInfo materInfo = (MaterInfo) flipListener.second;
                    Bundle bundle = new Bundle();
                    bundle.putString("param_voucher_dialog_confirm_click", "");
                    BatteryUtils.logEvent(bundle);
                    // The progress dialog is created once per activity, on first use, and is
                    // skipped for a destroyed activity; it is shown only if it is not already
                    // showing, so repeated confirms do not stack it.
                    if (!voucherActivity.destroyed) {
                        if (voucherActivity.pendingTask == null) {
                            voucherActivity.pendingTask = new ProductDetailsParamsBuilder(voucherActivity);
                        }
                        if (!((Dialog) voucherActivity.pendingTask.primary).isShowing()) {
                            voucherActivity.pendingTask.show();
                        }
                    }
                    AccountHelper.getInstance(voucherActivity);
                    UploadRequest uploadRequest = new UploadRequest(voucherActivity, materInfo, 25);
                    VoucherMaterInfo voucherMaterInfo = new VoucherMaterInfo();
                    UserInfo userInfo = DeviceUtil.getUserInfo();
                    if (userInfo != null) {
                        openId = userInfo.openId;
                    }
                    // With no openId no request is sent, and nothing here hides the progress
                    // dialog shown above.
                    if (!TextUtils.isEmpty(openId)) {
                        // The request holds the openId and a materials list with a single entry,
                        // made of the chosen material's type and product code.
                        VoucherMaterArrayInfo arrayInfo = new VoucherMaterArrayInfo();
                        ArrayList<VoucherMaterArrayInfo> materials = new ArrayList<>();
                        voucherMaterInfo.openId = openId;
                        arrayInfo.type = materInfo.type;
                        arrayInfo.productCode = materInfo.productCode;
                        materials.add(arrayInfo);
                        voucherMaterInfo.materials = materials;
                        String json = LockHolder.lock.toJson(VoucherMaterInfo.class, voucherMaterInfo);
                        // The object is serialized to JSON and sent as an application/json body in
                        // UTF-8.
                        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                        ServerDataApiProvider.getServerDataApi().exchangeUser(body)
                                .enqueue(new VoucherCallbackAdapter(uploadRequest, 2));
                    }
                }
                return;
            }
        }
    }
}
