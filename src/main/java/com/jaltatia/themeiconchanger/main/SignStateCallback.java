/*
 * Serves SignHomeFragment as both a HomeStateListener and a day-sign info listener, with action
 * choosing how sign responses are handled. For action 0, a response with ret "200" and result true
 * opens SignActivity automatically. For any other action, ret "200" sets the popup's visibility
 * from result. In both cases any other ret hides the popup. onFail hides the popup only when
 * action is not 0.
 */
package com.jaltatia.themeiconchanger.main;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jaltatia.themeiconchanger.base.datapipe.IDaySignInfoListener;
import com.jaltatia.themeiconchanger.base.sign.activity.SignActivity;
import app.support.util.BatteryUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignStateCallback implements IDaySignInfoListener, HomeStateListener {
    public final int action;
    public final SignHomeFragment host;

    public SignStateCallback(SignHomeFragment host, int i) {
        this.action = i;
        this.host = host;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onError() {
        SignHomeFragment host = this.host;
        // INVISIBLE, unlike GONE, keeps the skeleton's layout space while the content is shown.
        host.skeletonView.setVisibility(View.INVISIBLE);
        host.contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onLoadStart2() {
        int i = MainActivity.DEFAULT_TAB_INDEX;
        // Each category request also refreshes the sign entrance.
        this.host.refreshSignEntrance();
    }

    @Override
    public final void onLoadSuccess() {
        SignHomeFragment host = this.host;
        host.skeletonView.setVisibility(View.INVISIBLE);
        host.contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onFail(Throwable th) {
        switch (this.action) {
            case 0:
                return;
            default:
                SignHomeFragment host = this.host;
                if (host.destroyed) {
                    return;
                }
                View view = host.signPopupLayout;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                return;
        }
    }

    @Override
    public final void onSuccess(String str) throws JSONException {
        // Starts as View.GONE (8) and becomes View.VISIBLE (0) only when result is true.
        int visibility = 8;
        switch (this.action) {
            case 0:
                // A destroyed fragment or a missing popup makes the response be ignored before any
                // JSON is parsed.
                if (this.host.destroyed || this.host.signPopupLayout == null) {
                    return;
                }
                JSONObject jSONObject = new JSONObject(str);
                // ret is compared as the string "200". A missing key throws JSONException to the
                // caller.
                if (TextUtils.equals("200", jSONObject.getString("ret"))) {
                    // When result is false with ret "200", the popup is left as it is.
                    if (jSONObject.getBoolean("result")) {
                        BatteryUtils.logDaySignDialog("auto");
                        Activity activity = this.host.getActivity();
                        int i = SignActivity.DEFAULT_VALUE2;
                        activity.startActivity(new Intent(activity, SignActivity.class));
                        return;
                    }
                    return;
                }
                this.host.signPopupLayout.setVisibility(View.GONE);
                return;
            default:
                SignHomeFragment host = this.host;
                if (host.destroyed || host.signPopupLayout == null) {
                    return;
                }
                JSONObject jSONObject2 = new JSONObject(str);
                if (TextUtils.equals("200", jSONObject2.getString("ret"))) {
                    // For example, ret "200" with result false hides the popup, and with result
                    // true shows it.
                    boolean z = jSONObject2.getBoolean("result");
                    View view = this.host.signPopupLayout;
                    if (z) {
                        visibility = 0;
                    }
                    view.setVisibility(visibility);
                    return;
                }
                // Any ret other than "200" hides the popup.
                this.host.signPopupLayout.setVisibility(View.GONE);
                return;
        }
    }
}
