/*
 * Purchase explanation screen that also drives a WeChat sign-in, order creation and account
 * binding flow. On creation it registers loginCallback with the WxPayManager singleton under this
 * page's payKey(), and onDestroy removes it under the same key. checkLoginAndBind shows a
 * SignInDialog whose callback asks WxPayManager for a login. When a stored user already has an
 * openId, it goes straight to the bind dialog instead. A successful login (code 0) creates a
 * WeChat order handled by PurchaseResultCallback on the presenter, and onVipPurchased stores the
 * resulting user and opens the bind dialog for VIP users that have an openId.
 */
package com.jaltatia.themeiconchanger.sub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.MIToolbar;
import com.jaltatia.themeiconchanger.sub.bean.UserInfo;

import common.app.core.App;
import common.app.core.UserManager;
import common.app.core.base.BaseActivity;
import common.app.core.base.util.ToastUtils;
import common.app.core.net.OrderService;
import common.app.core.purchase.PurchaseView;
import common.app.core.purchase.RefundClickListener;
import common.app.core.purchase.dialog.BindDialog;
import common.app.core.purchase.dialog.SignInDialog;
import common.app.core.purchase.pay.PayCallback;
import common.app.core.purchase.pay.WxPayManager;
import common.app.core.purchase.presenter.PurchasePresenter;
import common.app.core.purchase.presenter.PurchaseResultCallback;
import common.app.core.util.DeviceUtils;
import common.app.core.util.TipDialog;

/**
 * 购买说明页面
 */
public class PurchaseDeclareActivity extends BaseActivity implements PurchaseView {

    public PurchasePresenter presenter;
    public TipDialog   tipDialog   = null;
    public BindDialog  bindDialog  = null;
    public SignInDialog signInDialog;
    /**
     * Only code 0 acts: it shows loading, then sends the package name, returned openId, order type
     * "WECHAT", device id and app version to createWechatOrder. Any other code is ignored.
     */
    public final PayCallback loginCallback = new PayCallback() {
        @Override
        public void onResult(int code, String openId) {
            switch (code) {
                case 0:
                    presenter.startLoading();
                    String packageName = App.context.getPackageName();
                    String orderType = "WECHAT";
                    String imei = DeviceUtils.getDeviceId();
                    String appVersion = DeviceUtils.getAppVersion();
                    OrderService
                            .api()
                            .createWechatOrder(packageName, openId, orderType, imei, appVersion)
                            .enqueue(new PurchaseResultCallback(presenter));
                    break;
            }
        }
    };

    public static void start(Activity activity) {
        // Started for a result with request code 1; onVipPurchased sets result code 2 for the
        // caller.
        ActivityCompat.startActivityForResult(activity, new Intent(activity, PurchaseDeclareActivity.class), 1, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_activity_purchase_declare);

        AppCompatTextView vip_refund = findViewById(R.id.tv_vip_refund);
        MIToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackButtonVisible(true);
        toolbar.setTitle(R.string.mi_buy_explain);

        // setFlags replaces all of the paint's flags, including anti-aliasing, which is why
        // anti-aliasing is switched back on right after underlining.
        vip_refund.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        vip_refund.getPaint().setAntiAlias(true);
        vip_refund.setOnClickListener(new RefundClickListener(this));

        presenter = new PurchasePresenter(this);
        // Register this page's callback for login results, once per key.
        WxPayManager payManager = WxPayManager.Holder.INSTANCE;
        String key = payKey();
        if (!payManager.callbacks.containsKey(key)) {
            payManager.callbacks.put(key, loginCallback);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the entry by the same key used in onCreate, so the singleton no longer
        // references loginCallback and, through it, this activity's presenter.
        WxPayManager.Holder.INSTANCE.callbacks.remove(payKey());
        // Dismisses the SignInDialog's underlying Dialog only if it is showing, while tipDialog is
        // dismissed whenever it exists.
        if (signInDialog != null) {
            Dialog dialog = signInDialog.dialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        super.onDestroy();
    }

    public static void checkLoginAndBind(PurchaseDeclareActivity activity) {
        UserInfo userInfo = UserManager.get(activity).getUserInfo();
        // A missing user or an empty openId counts as not logged in.
        if (userInfo == null || TextUtils.isEmpty(userInfo.openId)) {
            if (activity.signInDialog == null) {
                // The sign-in dialog is created once and reused. Its callback requests a login
                // under the same payKey() that loginCallback is registered with.
                activity.signInDialog = new SignInDialog(activity, 0);
                activity.signInDialog.onSignInCallback = () -> activity.dispatchLogin();
            }
            activity.signInDialog.show();
        } else {
            activity.showBindDialog();
        }
    }

    public void onVipPurchased(UserInfo userInfo) {
        UserManager.get(this).saveUserInfo(userInfo);
        // Result code 2 is set before the check, so the caller receives it even when the toast
        // branch returns early.
        setResult(2);
        // A user who is not VIP or lacks an openId gets the no-order toast and no bind dialog.
        if (!userInfo.isVip || TextUtils.isEmpty(userInfo.openId)) {
            ToastUtils.showToast(R.string.mi_vip_refund_order_no);
            return;
        }
        showBindDialog();
    }

    public final void showBindDialog() {
        // Created lazily once. On confirm it rereads the stored user and binds that openId through
        // the presenter.
        if (bindDialog == null) {
            bindDialog = new BindDialog(this);
            bindDialog.onConfirmClickListener = () -> {
                UserInfo ui = UserManager.get(this).getUserInfo();
                presenter.bindOpenId(ui.openId);
            };
        }
        bindDialog.show();
    }

    public void showTipDialog() {
        if (tipDialog == null) {
            tipDialog = new TipDialog(this);
        }
        // Skips show() when the dialog is already visible.
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
    }

    public final void dispatchLogin() {
        // Uses the same payKey() as the registration in onCreate, which ties this request to
        // loginCallback.
        WxPayManager.Holder.INSTANCE.requestLogin(payKey());
    }

}
