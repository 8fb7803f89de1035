/*
 * Bottom sheet in VoucherActivity that lists the user's materials and lets one be picked for
 * exchange. onCreate wires the cancel and confirm listeners, starts the loading animation and
 * requests the material list from the server, then pins the window to the bottom at full width.
 * Row taps, handled by MaterSelectListener, fill selectedMater and selectedIndex and enable the
 * confirm button, and VoucherDialogListener reads that selection.
 */
package ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback3.AccountHelper;
import app.wrapper.CancelCollectCallback;
import app.common.DeviceUtils;
import app.util2.ConfigInitializer;
import app.server.callback.VoucherCallbackAdapter;
import app.theme.list.ThemeAdapter;
import app.voucher.VoucherHolder;
import net.ellazo.ServerDataApiProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.sign.bean.MaterInfo;
import com.jaltatia.themeiconchanger.main.DismissListener;
import com.jaltatia.themeiconchanger.sign.activity.VoucherActivity;
import com.jaltatia.themeiconchanger.sub.data.UserInfo;
import com.jaltatia.themeiconchanger.tools.DeviceUtil;

import androidx.appcompat.app.AppCompatDialog;

public final class VoucherDialog
extends AppCompatDialog {
    public RecyclerView materList;
    public LottieAnimationView loadingView;
    public TextView confirmButton;
    public ThemeAdapter adapter;
    public MaterInfo selectedMater;
    /**
     * The caller sets this; the confirm listener uses its activity, and while it is null confirm
     * only dismisses.
     */
    public VoucherHolder callback;
    /**
     * Adapter index of the marked row, or -1 while nothing is selected.
     */
    public int selectedIndex = -1;

    public VoucherDialog(VoucherActivity voucherActivity) {
        super(voucherActivity, R.style.MITheme_CustomDialog_Minor);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.mi_voucher_dialog);
        this.materList = (RecyclerView) this.findViewById(R.id.mi_dialog_recycler);
        this.loadingView = (LottieAnimationView) this.findViewById(R.id.mi_dialog_mater_loading);
        // Listener mode 0 only dismisses; mode 1 dismisses and then opens the exchange
        // confirmation.
        this.findViewById(R.id.mi_bt_voucher_cancel).setOnClickListener(new VoucherDialogListener(this, 0));
        (this.confirmButton = (TextView) this.findViewById(R.id.mi_bt_voucher_confirm))
                .setOnClickListener(new VoucherDialogListener(this, 1));
        this.setOnDismissListener(new DismissListener(this, 3));
        if (this.getContext() != null) {
            View loadingView = this.loadingView;
            // The animation is made visible and resumed only when it was hidden, so an animation
            // that is already showing is left as it is.
            if (loadingView != null && loadingView.getVisibility() == View.GONE) {
                this.loadingView.setVisibility(View.VISIBLE);
                this.loadingView.resumeAnimation();
            }
            AccountHelper.getInstance(this.getContext());
            // The material list response is routed through VoucherCallbackAdapter mode 1 to this
            // CancelCollectCallback built on the dialog.
            CancelCollectCallback collectCallback = new CancelCollectCallback(this, 24);
            UserInfo userInfo = DeviceUtil.getUserInfo();
            String openId;
            if (userInfo == null) {
                openId = "";
            } else {
                openId = userInfo.openId;
            }
            String string2 = ConfigInitializer.getCurrentLanguageTag();
            String string3 = DeviceUtils.getUdid();
            // Without a stored openId no request is made, and the loading animation stays as it
            // was set above.
            if (!TextUtils.isEmpty(openId)) {
                ServerDataApiProvider.getServerDataApi().getAllMaterial(openId, string2, string3)
                        .enqueue(new VoucherCallbackAdapter(collectCallback, 1));
            }
        }
        this.setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Gravity 80 is Gravity.BOTTOM; the width is the real display width, so the sheet spans
        // the screen.
        attributes.gravity = 80;
        WindowManager windowManager = (WindowManager) this.getContext().getSystemService("window");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        attributes.width = displayMetrics.widthPixels;
        window.setAttributes(attributes);
    }

    @Override
    public final void show() {
        // Showing a dialog for an Activity that is finishing or destroyed fails when the window is
        // attached, so show returns early instead.
        if (this.getContext() instanceof Activity) {
            Activity activity = (Activity) this.getContext();
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        super.show();
    }
}
