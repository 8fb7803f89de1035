/*
 * Builds and drives the sign-in dialog: the constructor inflates the layout into an AdDialog,
 * makes the agreement text clickable and wires the sign-in button to onClick. Clicking the button
 * without the agreement box checked only shows a warning. With the box checked, the
 * caller-supplied fragmentInfo pair provides the request and the activity, and a
 * GoogleSignInFragment added without a view launches the Google sign-in screen. The fragment's
 * callback receives the request, so the sign-in result is tied back to the screen that opened the
 * dialog.
 */
package ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.support.util.BatteryUtils;
import flip.FlipListener;
import app.bus.SharedHelper;
import app.libraries.SignInCallback;
import app.me.MeFragment;
import app.signin.GoogleSignInFragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.main.DismissListener;

import ui.widget.AdDialog;

public final class LoginDialog
implements View.OnClickListener {
    public final Context context;
    public AppCompatCheckBox agreeBox;
    public AdDialog dialog;
    /**
     * The caller sets this pair before the button is pressed: first is the SharedHelper request
     * and second the FragmentActivity. While it is null, a checked click does nothing and the
     * dialog stays open.
     */
    public FlipListener fragmentInfo;
    public AppCompatTextView warnText;
    public AppCompatTextView wxButton;

    public LoginDialog(Context context) {
        this.context = context;
        // With no context no dialog is built, so dialog stays null and onClick ignores every
        // click.
        if (context == null) {
            return;
        }
        this.dialog = new AdDialog(context, 1);
        this.dialog.setCancelable(false);
        this.dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.mi_login_layout, null);
        View closeView = (AppCompatImageView) view.findViewById(R.id.mi_tv_login_dialog_close);
        this.agreeBox = (AppCompatCheckBox) view.findViewById(R.id.mi_cb_user_rule);
        TextView ruleText = (AppCompatTextView) view.findViewById(R.id.mi_tv_user_rule);
        View loginTitle = (AppCompatTextView) view.findViewById(R.id.mi_tv_login_title);
        this.warnText = (AppCompatTextView) view.findViewById(R.id.mi_tv_choice_warn);
        this.wxButton = (AppCompatTextView) view.findViewById(R.id.mi_tv_login_wx);
        ((AppCompatTextView) view.findViewById(R.id.mi_tv_login_dialog_title)).setVisibility(View.GONE);
        loginTitle.setVisibility(View.VISIBLE);
        if (closeView != null) {
            closeView.setOnClickListener(new com.applovin.mediation.nativeAds.a_2(this, 20));
        }
        // If the rule text or the sign-in button is missing, setup stops here: no dismiss
        // listener, no button listener and no content is added to the dialog.
        if (ruleText == null) return;
        if (this.wxButton == null) {
            return;
        }
        this.dialog.setOnDismissListener(new DismissListener(this, 2));
        this.wxButton.setOnClickListener(this);
        String privacyPolicy = context.getString(R.string.mi_privacy_policy);
        String string2 = context.getString(R.string.mi_user_agreement);
        String string3 = context.getString(R.string.mi_agree_app) + string2 + context.getString(R.string.mi_and) + privacyPolicy;
        int n = string3.indexOf(privacyPolicy);
        int n2 = string3.indexOf(string2);
        SpannableString spannableString = new SpannableString(string3);
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not
        // join the link; each title gets a LinkSpan and an UnderlineSpan over the same range.
        spannableString.setSpan(new LinkSpan(this, 0), n, privacyPolicy.length() + n, 33);
        spannableString.setSpan(new UnderlineSpan(), n, privacyPolicy.length() + n, 33);
        spannableString.setSpan(new LinkSpan(this, 1), n2, string2.length() + n2, 33);
        spannableString.setSpan(new UnderlineSpan(), n2, string2.length() + n2, 33);
        ruleText.setText(spannableString);
        ruleText.setMovementMethod(LinkMovementMethod.getInstance());
        this.dialog.addContent(view);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.mi_tv_login_wx && this.dialog != null) {
            if (!this.agreeBox.isChecked()) {
                this.warnText.setVisibility(View.VISIBLE);
            } else {
                FlipListener fragmentInfo = this.fragmentInfo;
                if (fragmentInfo != null) {
                    SharedHelper request = (SharedHelper) fragmentInfo.first;
                    FragmentActivity activity = (FragmentActivity) fragmentInfo.second;
                    // The first element of the request names the opening screen and picks which
                    // login source is logged.
                    if (TextUtils.equals(MeFragment.class.getSimpleName(), (String) request.first)) {
                        BatteryUtils.logLoginSource("me");
                    } else if (TextUtils.equals("SignActivity", (String) request.first)) {
                        BatteryUtils.logLoginSource("day");
                    }
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    // The fragment is found or added under its class's simple name, so repeated
                    // clicks reuse one instance; commitNow attaches it immediately, so its context
                    // is available below.
                    Fragment fragment = fragmentManager.findFragmentByTag(GoogleSignInFragment.class.getSimpleName());
                    GoogleSignInFragment signInFragment;
                    if (fragment == null) {
                        signInFragment = new GoogleSignInFragment();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.add(signInFragment, GoogleSignInFragment.class.getSimpleName());
                        transaction.commitNow();
                    } else {
                        signInFragment = (GoogleSignInFragment) fragment;
                    }
                    signInFragment.callback = new SignInCallback(request);
                    GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestEmail().build();
                    if (signInFragment.getContext() != null) {
                        // Request code 9001 routes the sign-in result back to this fragment's
                        // onActivityResult; if the fragment has no context the intent is not
                        // started, but the dialog is still dismissed.
                        signInFragment.startActivityForResult(
                                GoogleSignIn.getClient(signInFragment.getContext(), options).getSignInIntent(), 9001);
                    }
                    this.dialog.dismiss();
                }
            }
        }
    }
}
