/*
 * Confirmation dialog with a cancel view and a confirm view, where the tag picks one of two
 * layouts. Cancel just closes the dialog. Confirm calls the registered listener and then closes,
 * but does nothing when no listener is set. A touch outside the dialog also closes it.
 */
package com.jaltatia.themeiconchanger.sign.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatTextView;

import com.jaltatia.themeiconchanger.R;

public class LoginOutDialog extends AppCompatDialog implements View.OnClickListener {

    private final int mTag;

    public LoginOutDialog(@NonNull Context context) {
        this(context, 0);
    }

    public LoginOutDialog(@NonNull Context context, int tag) {
        super(context, R.style.MITheme_CustomDialog_Minor);
        mTag = tag;
    }

    private Resources getResources() {
        return getContext().getResources();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tag 0 selects the first layout and any other value selects the sign layout. Each layout
        // needs both view ids for the clicks to be wired.
        setContentView(mTag == 0 ? R.layout.mi_login_out_layout : R.layout.mi_login_out_layout_sign);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        AppCompatTextView tvCancel = findViewById(R.id.mi_tv_login_out_cancel);
        AppCompatTextView tvConfirm = findViewById(R.id.mi_tv_login_out_confirm);
        // If either view is missing, neither view gets a click listener.
        if (tvCancel == null || tvConfirm == null) {
            return;
        }
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }


    private IOnWxLoginOutListener listener;

    public void setOnWxLoginListener(IOnWxLoginOutListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mi_tv_login_out_cancel: {
                dismiss();
                break;
            }
            case R.id.mi_tv_login_out_confirm: {
                parseWxLoginOut();
                break;
            }
            default: {
                break;
            }
        }
    }

    private void parseWxLoginOut() {
        // Without a listener, confirm leaves the dialog open.
        if (null == listener) {
            return;
        }
        // The listener runs before the dialog is dismissed.
        listener.onWxLoginOutPress();
        dismiss();
    }

    public interface IOnWxLoginOutListener {
        void onWxLoginOutPress();
    }
}
