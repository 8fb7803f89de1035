/*
 * A dialog that inflates mi_wait_full_dialog and uses MITheme_CustomDialog unless another theme is
 * given. onCreate hides the wait_progress_text view and keeps the dialog open when the user taps
 * outside it.
 */
package com.jaltatia.themeiconchanger.tools;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;

import com.jaltatia.themeiconchanger.R;

public class NetDialog extends AppCompatDialog {

    public NetDialog(@NonNull Context context) {
        this(context, R.style.MITheme_CustomDialog);
    }

    public NetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_wait_full_dialog);
        //去除小圆点
        getWindow().findViewById(R.id.wait_progress_text).setVisibility(View.GONE);
        // 禁止点击外部消失
        setCanceledOnTouchOutside(false);
    }
}
