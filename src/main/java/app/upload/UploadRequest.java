package app.upload;

import android.app.Dialog;
import android.os.Bundle;

import app.support.util.BatteryUtils;
import app.theme.widget.ProductDetailsParamsBuilder;
import app.util.AppUtils;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.sign.bean.MaterInfo;
import com.jaltatia.themeiconchanger.sign.activity.VoucherActivity;

import com.jaltatia.themeiconchanger.base.datapipe.IVoucherListener;

/**
 * Result of a server request made for a screen, with the item it was made for; kind picks the
 * request. 25: exchanging a voucher for a material, made from a VoucherActivity (target) for a
 * MaterInfo (arg).
 */
public final class UploadRequest implements IVoucherListener {
    public final Object target;
    public final Object arg;
    public final int kind;

    public UploadRequest(Object target, Object arg, int kind) {
        this.target = target;
        this.arg = arg;
        this.kind = kind;
    }

    /**
     * Kind 25: the exchange went through; it is reported with the material's product code.
     */
    @Override
    public void onSuccess(String body) {
        // Kinds other than 25 ignore the result.
        if (kind == 25) {
            Bundle bundle = new Bundle();
            // For kind 25, arg must be a MaterInfo or the cast throws. A product code P is logged
            // as value_voucher_mater_suc_P.
            bundle.putString("param_voucher_mater_suc", "value_voucher_mater_suc_" + ((MaterInfo) arg).productCode);
            BatteryUtils.logEvent(bundle);
        }
    }

    /**
     * Kind 25: the exchange failed; the user is told and the failure reported.
     */
    @Override
    public void onFail(Exception e) {
        if (kind == 25) {
            AppUtils.showToastRes(R.string.mi_me_voucher_exchange_fail);
            Bundle bundle = new Bundle();
            // The failure event carries only its key, with an empty value.
            bundle.putString("param_voucher_mater_fail", "");
            BatteryUtils.logEvent(bundle);
        }
    }

    /**
     * Kind 25: the loading dialog the exchange showed on the screen is closed, whatever the result.
     */
    @Override
    public void onFinish() {
        if (kind == 25) {
            // For kind 25, target must be the VoucherActivity. Its pendingTask holds the loading
            // dialog in primary and is null when none was shown.
            ProductDetailsParamsBuilder loading = ((VoucherActivity) target).pendingTask;
            // Only a showing dialog is dismissed, so a finish arriving after it closed does
            // nothing.
            if (loading != null && ((Dialog) loading.primary).isShowing()) {
                ((Dialog) loading.primary).dismiss();
            }
        }
    }
}
