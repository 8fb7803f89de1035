/*
 * Builds a login dialog whose login view proceeds only after an agreement checkbox is ticked. The
 * agreement sentence is joined from string resources, and its two document names get clickable,
 * underlined spans. On a login press, an unticked box shows a warning; otherwise the registered
 * listener is called and the dialog closes. resetState, reached through the static handleDismiss,
 * hides the warning and unticks the box. The tag chooses which title view is shown.
 */
package com.jaltatia.themeiconchanger.sign.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.MIDialog;
import com.jaltatia.themeiconchanger.main.DismissListener;

import l4.PrivacyPolicySpan;
import l4.UserAgreementSpan;

public class LoginDialog implements View.OnClickListener {

    private AppCompatTextView mTvLoginTitle;

    private final Context mContext;

    private AppCompatCheckBox mCbUserRule;

    private AppCompatTextView mTvChoiceWarn;

    private AppCompatTextView mTvLoginWx;

    private MIDialog mDialog;

    private int mTag;

    public LoginDialog(@NonNull Context context) {
        this(context, 0);
    }

    public LoginDialog(@NonNull Context context, int tag) {
        mContext = context;
        mTag = tag;
        initView();
    }

    // Entry points used by the listener and span classes.
    public static void handleCloseClick(LoginDialog dialog, View view) {
        dialog.onCancelClick(view);
    }

    public static void handleDismiss(LoginDialog dialog, DialogInterface dialogInterface) {
        dialog.resetState(dialogInterface);
    }

    public static Context getDialogContext(LoginDialog dialog) {
        return dialog.mContext;
    }

    public static Resources getDialogResources(LoginDialog dialog) {
        return dialog.getResources();
    }

    private Resources getResources(){
        return mContext.getResources();
    }

    private void initView() {
        // Without a context no dialog is made. show, dismiss and the login press then do nothing,
        // and isShowing returns false.
        if (mContext == null) {
            return;
        }
        mDialog = new MIDialog(mContext);
        // Neither the back key nor a touch outside the dialog can close it.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

        View view = LayoutInflater.from(mContext).inflate(R.layout.mi_login_layout, null);
        AppCompatImageView ivClose = view.findViewById(R.id.mi_tv_login_dialog_close);
        mCbUserRule = view.findViewById(R.id.mi_cb_user_rule);
        AppCompatTextView tvUserRule = view.findViewById(R.id.mi_tv_user_rule);
        AppCompatTextView tvLoginTitle = view.findViewById(R.id.mi_tv_login_title);
        mTvChoiceWarn = view.findViewById(R.id.mi_tv_choice_warn);
        mTvLoginWx = view.findViewById(R.id.mi_tv_login_wx);
        mTvLoginTitle = view.findViewById(R.id.mi_tv_login_dialog_title);
        // Tag 1 hides the first title and shows the second. Any other tag keeps the second title
        // invisible but still taking up space.
        if (mTag == 1) {
            mTvLoginTitle.setVisibility(View.GONE);
            tvLoginTitle.setVisibility(View.VISIBLE);
        }else{
            tvLoginTitle.setVisibility(View.INVISIBLE);
        }
        if (ivClose != null) {
            ivClose.setOnClickListener(new com.applovin.mediation.nativeAds.a_2(this, 24));
        }
        // If either text view is missing, the dismiss listener, the login click and the agreement
        // text are never set up. The inflated view is also never attached to the dialog.
        if (tvUserRule == null || mTvLoginWx == null) {
            return;
        }
        mDialog.setOnDismissListener(new DismissListener(this, 2));
        mTvLoginWx.setOnClickListener(this);
        String privacyPolicy = mContext.getString(R.string.mi_privacy_policy);
        String userAgreement = mContext.getString(R.string.mi_user_agreement);
        String userRule = mContext.getString(R.string.mi_agree_app) + userAgreement + mContext.getString(R.string.mi_and) + privacyPolicy;
        int privacyPolicyPosition = userRule.indexOf(privacyPolicy);
        int userAgreementPosition = userRule.indexOf(userAgreement);
        SpannableString spannableString = new SpannableString(userRule);
        spannableString.setSpan(new PrivacyPolicySpan(this), privacyPolicyPosition, privacyPolicyPosition + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), privacyPolicyPosition, privacyPolicyPosition + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UserAgreementSpan(this), userAgreementPosition, userAgreementPosition + userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), userAgreementPosition, userAgreementPosition + userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvUserRule.setText(spannableString);
        // LinkMovementMethod is what makes the clickable spans react to taps.
        tvUserRule.setMovementMethod(LinkMovementMethod.getInstance());
        mDialog.setView(view);
    }

    private void onCancelClick(View view) {
        if (null == mDialog){
            return;
        }
        mDialog.dismiss();
    }

    private void resetState(DialogInterface dialog) {
        // Clears the warning and the tick so a later showing starts fresh.
        mTvChoiceWarn.setVisibility(View.INVISIBLE);
        mCbUserRule.setChecked(false);
    }

    private IOnWxLoginListener listener;

    public void setLoginTitle(String title) {
        if (null != mTvLoginTitle) {
            mTvLoginTitle.setText(title);
        }
    }

    public void setOnWxLoginListener(IOnWxLoginListener listener) {
        this.listener = listener;
    }

    private void parseWxLogin() {
        if (null == mDialog) {
            return;
        }
        // An unticked box shows the warning and leaves the dialog open.
        if (!mCbUserRule.isChecked()) {
            mTvChoiceWarn.setVisibility(View.VISIBLE);
            return;
        }
        // With no listener registered the press does nothing and the dialog stays open.
        if (null == listener) {
            return;
        }
        // The listener runs before the dialog is dismissed.
        listener.onWxLoginPress();
        mDialog.dismiss();
    }

    public void dismiss() {
        if (null == mDialog) {
            return;
        }
        mDialog.dismiss();
    }

    public boolean isShowing() {
        if (null == mDialog) {
            return false;
        }
        return mDialog.isShowing();
    }

    @Override
    public void onClick(View v) {
        // In this class only the login view is given this click listener.
        switch (v.getId()) {
            case R.id.mi_tv_login_wx: {
                parseWxLogin();
                break;
            }
            default: {
                break;
            }
        }
    }

    public void show() {
        if (null != mDialog) {
            mDialog.show();
        }
    }

    public interface IOnWxLoginListener {
        void onWxLoginPress();
    }
}
