/*
 * Bottom-anchored dialog holding a single logout view, stretched to the full display width.
 * onCreate sets the layout, gives that view a click listener built with this dialog, then moves
 * and resizes the window. The static handleLogoutClick closes the dialog.
 */
package com.jaltatia.themeiconchanger.sign.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatTextView;

import com.jaltatia.themeiconchanger.R;

public class LogoutDialog extends AppCompatDialog {
    public LogoutDialog(@NonNull Context context) {
        this(context, R.style.MITheme_CustomDialog_Minor, 0);
    }

    public LogoutDialog(@NonNull Context context, int themeResId, int tag) {
        super(context, themeResId);
    }

    // Entry point used by the click listener class.
    public static void handleLogoutClick(LogoutDialog dialog, View view) {
        dialog.onCancelClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_logout_layout);
        // initView expects the layout to contain the logout view. Window placement is applied only
        // after the content is set.
        initView();
        setWindowBottomAndFullScreenWidth();
    }

    private void initView() {
        AppCompatTextView appCompatTextView = findViewById(R.id.mi_bt_logout);
        appCompatTextView.setOnClickListener(new com.applovin.mediation.nativeAds.a_2(this, 25));
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void setWindowBottomAndFullScreenWidth() {
        final Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Gravity BOTTOM anchors the window to the bottom edge. Its height is left as the theme
        // sets it.
        layoutParams.gravity = Gravity.BOTTOM;
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics reports the full physical display size, system bar areas included, so the
        // window spans edge to edge.
        manager.getDefaultDisplay().getRealMetrics(dm);
        layoutParams.width = dm.widthPixels;
        window.setAttributes(layoutParams);
    }
}
