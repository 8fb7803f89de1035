/*
 * Shows a non-cancelable confirmation dialog for exchanging a voucher for one material item, built
 * on MIDialog. The constructor inflates the layout and wires both buttons right away, so the
 * caller can call setMaterInfo and then show in either order before the user acts. Cancel counts
 * as a failed exchange: it shows a failure toast, reports it through SignReport, and closes the
 * dialog. Confirm closes the dialog and hands control back through IOnMaterListener.
 */
package com.jaltatia.themeiconchanger.sign.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.sign.bean.MaterInfo;
import com.jaltatia.themeiconchanger.base.ui.MIDialog;
import com.jaltatia.themeiconchanger.base.ui.MIToast;
import com.jaltatia.themeiconchanger.sign.report.SignReport;
import com.jaltatia.themeiconchanger.tools.LanguageUtils;

public class MaterDialog {

    /**
     * Receives the confirm press; while it is null, pressing confirm does nothing and the dialog
     * stays open.
     */
    private IOnMaterListener listener;

    public void setOnMaterListener(IOnMaterListener listener) {
        this.listener = listener;
    }

    private final Context mContext;

    private MIDialog mDialog;

    private TextView mTvMaterInfo;
    private TextView mTvMaterCancel;
    private TextView mTvMaterConfirm;

    /**
     * All views are built here rather than in show, so setMaterInfo works on a dialog that has not
     * been shown yet.
     */
    public MaterDialog(@NonNull Context context) {
        mContext = context;
        initView();
    }

    private Resources getResources() {
        return mContext.getResources();
    }

    private void initView() {
        if (mContext == null) {
            return;
        }

        mDialog = new MIDialog(mContext);
        // With both flags off, the dialog closes only through its two buttons or an explicit
        // dismiss().
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.mi_mater_dialog, null);
        mTvMaterInfo = contentView.findViewById(R.id.mi_tv_mater_info);
        mTvMaterCancel = contentView.findViewById(R.id.mi_tv_mater_cancel);
        mTvMaterConfirm = contentView.findViewById(R.id.mi_tv_mater_confirm);
        mTvMaterCancel.setOnClickListener(v -> cancelExchange(v));
        mTvMaterConfirm.setOnClickListener(v -> confirmExchange(v));

        mDialog.setView(contentView);
    }

    /**
     * Any cancel is treated as a failed exchange, so the failure toast and report are always
     * issued before the dialog closes.
     */
    private void cancelExchange(View view) {
        MIToast.showShortToast(R.string.mi_me_voucher_exchange_fail);
        SignReport.reportVoucherFail();
        dismiss();
    }

    private void confirmExchange(View view) {
        parseMater();
    }

    private void parseMater() {
        if (mDialog == null) {
            return;
        }
        if (listener == null) {
            return;
        }
        // The dialog is closed before the listener runs, so the callback already sees it
        // dismissed.
        mDialog.dismiss();
        listener.onMaterPress();
    }

    public void dismiss() {
        if (mDialog == null) {
            return;
        }
        mDialog.dismiss();
    }

    public boolean isShowing() {
        if (mDialog == null) {
            return false;
        } else
            return mDialog.isShowing();
    }

    public void setMaterInfo(MaterInfo info) {
        if (mTvMaterInfo == null || mContext == null) {
            return;
        }
        // Any type other than exactly "icon", including null, gets the theme label; for example,
        // type "theme" selects the theme string.
        String type = mContext.getString(TextUtils.equals("icon", info.type) ? R.string.mi_my_icon_group : R.string.mi_theme_info);
        // A Chinese locale shows the name field, and every other locale shows enName.
        String name = LanguageUtils.isChina() ? info.name : info.enName;
        mTvMaterInfo.setText(mContext.getString(R.string.mi_me_voucher_sure_exchange, type, name));
    }

    public void show() {
        // Showing a dialog on a finishing or destroyed activity would fail for lack of a valid
        // window, so the call is dropped; contexts that are not an Activity skip this check.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        if (mDialog != null)
            mDialog.show();
    }

    public interface IOnMaterListener {

        /**
         * 点击了物料
         */
        void onMaterPress();
    }
}
