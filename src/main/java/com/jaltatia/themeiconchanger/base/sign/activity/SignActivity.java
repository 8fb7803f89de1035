/*
 * Builds the sign-in calendar in onCreate and loads it with loadSignInfo, which shows a wait
 * dialog, parses the server's JSON into SignData and hands it to showSignData for the adapter and
 * the theme row. doSign posts today's sign-in for the account's openId and, on a "200" answer,
 * passes the SignResult to onSigned. onSigned then either posts message 0 to the main-thread
 * handler or opens MiSignSucActivity with a SignSucObj built from the result. showLoading and
 * dismissLoading share loadingDialog so at most one wait dialog is tracked, and onDestroy clears
 * both the dialog and any pending handler message.
 */
package com.jaltatia.themeiconchanger.base.sign.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.datapipe.DataPipeManager;
import com.jaltatia.themeiconchanger.base.datapipe.IDaySignInfoListener;
import com.jaltatia.themeiconchanger.base.datapipe.IPostSignListener;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;
import com.jaltatia.themeiconchanger.base.sign.adapter.SignAdapter;
import com.jaltatia.themeiconchanger.base.sign.bean.SignData;
import com.jaltatia.themeiconchanger.base.sign.bean.SignResult;
import com.jaltatia.themeiconchanger.base.sign.bean.SignThemeInfo;
import com.jaltatia.themeiconchanger.base.ui.MIToast;
import com.jaltatia.themeiconchanger.login.MiLoginManager;
import com.jaltatia.themeiconchanger.sign.manager.MiSignFinishManager;
import com.jaltatia.themeiconchanger.sign.report.SignReport;
import com.jaltatia.themeiconchanger.sign.suc.MiSignSucActivity;
import com.jaltatia.themeiconchanger.sub.data.BaseRes;
import com.jaltatia.themeiconchanger.sub.data.SignSucObj;
import com.jaltatia.themeiconchanger.sub.data.UserInfo;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;
import com.jaltatia.themeiconchanger.tools.DeviceUtil;
import com.jaltatia.themeiconchanger.tools.LanguageUtils;

import java.util.ArrayList;
import java.util.Collections;

import app.common.WaitDialog;
import app.me.MineThemeFragment;
import app.picker.AdSpanSizeLookup;
import sign.SignClickListener;
import sign.SignLifecycleHelper;
import sign.ThemePreviewHandler;

/**
 * The daily sign-in page: the calendar of sign-in days with their rewards, the theme the calendar
 * leads to, and the sign button. Everything shown comes from the server through DataPipeManager;
 * signing needs an account, so a user who is not logged in is asked to log in first.
 */
public class SignActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE2 = 0;

    /**
     * Created in onCreate before the list or any request uses it; showSignData replaces its days
     * each time a calendar loads.
     */
    public SignAdapter signAdapter;
    /**
     * The calendar as the server sent it; null until it has loaded.
     */
    public SignData signData;
    /**
     * The answer to the last sign-in.
     */
    public SignResult postResult;
    /**
     * The wait dialog now shown, or null; only showLoading sets it and only dismissLoading clears
     * it.
     */
    public WaitDialog loadingDialog;
    /**
     * Bound to the main looper, so a message sent from a network callback is handled on the UI
     * thread; onDestroy drops its pending messages.
     */
    public Handler handler;
    public View signButton;
    public View themeView;
    public TextView themeNameView;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SignActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_activity_sign);
        signAdapter = new SignAdapter(this);
        RecyclerView dayList = findViewById(R.id.sign_day_list);
        // The grid is SignAdapter.H_COUNT columns wide; how many columns each cell spans is left
        // to AdSpanSizeLookup.
        GridLayoutManager layoutManager = new GridLayoutManager(this, SignAdapter.H_COUNT);
        layoutManager.setSpanSizeLookup(new AdSpanSizeLookup(this, 2));
        dayList.setLayoutManager(layoutManager);
        dayList.setAdapter(signAdapter);

        signButton = findViewById(R.id.sign_button);
        // Each view gets a SignClickListener with its own index: 0 for the sign button, 1 for
        // close, 2 for the theme row.
        signButton.setOnClickListener(new SignClickListener(this, 0));
        findViewById(R.id.sign_close).setOnClickListener(new SignClickListener(this, 1));
        themeView = findViewById(R.id.sign_theme);
        themeView.setOnClickListener(new SignClickListener(this, 2));
        themeNameView = findViewById(R.id.sign_theme_name);
        // Message 0 opens the preview of a theme reward (ThemePreviewHandler).
        handler = new Handler(Looper.getMainLooper(), new ThemePreviewHandler(this));

        UserInfo userInfo = DeviceUtil.getUserInfo();
        // A missing user counts as not yet signed, so the button stays enabled; only cached info
        // with todaySign true disables it.
        signButton.setEnabled(userInfo == null || !userInfo.todaySign);
        // Loading starts right away, so the wait dialog shows over the empty calendar until the
        // server answers.
        loadSignInfo();
    }

    public final void loadSignInfo() {
        // Shown before the request; the listener's onFinish dismisses it.
        showLoading();
        DataPipeManager.getInstance(this).getDaySignInfo(new IDaySignInfoListener() {
            @Override
            public void onSuccess(String data) throws Exception {
                // The body is parsed as BaseRes wrapping SignData; TypeToken.getParameterized
                // supplies the generic type that a plain class literal would lose to erasure.
                BaseRes<SignData> res = new Gson().fromJson(data,
                        TypeToken.getParameterized(BaseRes.class, SignData.class).getType());
                // Only a ret of exactly "200" with a non-null result is shown; anything else,
                // including a body Gson parses to null, is rejected by throwing instead of being
                // displayed.
                if (res == null || !TextUtils.equals("200", res.ret) || res.result == null) {
                    throw new IllegalStateException("day sign info: " + (res == null ? null : res.ret));
                }
                showSignData(res.result);
            }

            @Override
            public void onFail(Throwable throwable) {
                // The throwable's string form goes to the report and the user sees only a short
                // toast; the calendar keeps whatever it showed before.
                SignReport.reportLoadSignFail(String.valueOf(throwable));
                MIToast.showShortToast(R.string.sign_load_failed);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

    public final void showSignData(SignData data) {
        // If the page is finishing or destroyed by the time the answer comes, nothing is stored
        // and no view is touched.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        signData = data;
        signAdapter.setData(data.getDaySigns());
        SignThemeInfo themeInfo = data.getThemeInfo();
        // With no theme in the data the theme row is hidden, so a calendar loaded earlier does not
        // leave a stale name showing.
        if (themeInfo == null) {
            themeView.setVisibility(View.GONE);
        } else {
            themeView.setVisibility(View.VISIBLE);
            themeNameView.setText(themeInfo.getThemeName());
        }
    }

    /**
     * Sends today's sign-in. Without an account the login dialog comes first; once it succeeds
     * SignLifecycleHelper checks the account's state, closing the page if today is already
     * signed. userChecked is true when the account has just been checked that way, so no second
     * login is asked for.
     */
    public final void doSign(boolean userChecked) {
        UserInfo userInfo = DeviceUtil.getUserInfo();
        // An empty openId counts the same as no user, since postSign needs it as the account key.
        if (userInfo == null || TextUtils.isEmpty(userInfo.openId)) {
            // When the account was just checked and still has no openId, the method returns
            // quietly instead of asking for login a second time.
            if (!userChecked) {
                MiLoginManager.createLoginAction(this, "SignActivity", new MiLoginManager.IOnWxLoginCallback() {
                    @Override
                    public void onSuccess(String openId) {
                        new SignLifecycleHelper(SignActivity.this, 0).onSuccess(openId);
                    }
                });
            }
            return;
        }
        // Same dialog handling as loadSignInfo: onFinish below dismisses it.
        showLoading();
        DataPipeManager.getInstance(this).postSign(userInfo.openId, LanguageUtils.getCurrentAppLanguageForAPI(), new IPostSignListener() {
            @Override
            public void onSuccess(String data) {
                BaseRes<SignResult> res = new Gson().fromJson(data,
                        TypeToken.getParameterized(BaseRes.class, SignResult.class).getType());
                // The report carries the server's ret, or "null" when nothing parsed; a "200"
                // answer without a result is reported with "200".
                if (res == null || !TextUtils.equals("200", res.ret) || res.result == null) {
                    SignReport.reportSignFail(res == null ? "null" : res.ret);
                    MIToast.showShortToast(R.string.sign_failed);
                    return;
                }
                onSigned(res.result);
            }

            @Override
            public void onFail(ServerDataException e) {
                // Network or server errors come here with their own message and are reported the
                // same way as a bad answer.
                SignReport.reportSignFail(e.errorMessage);
                MIToast.showShortToast(R.string.sign_failed);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

    /**
     * A theme reward opens the theme's preview (ThemePreviewHandler); any other sign-in shows the
     * sign-in result page. Either way this page closes.
     */
    public final void onSigned(SignResult result) {
        postResult = result;
        // The report and the MiSignFinishManager action come before the branch, so every
        // successful sign-in triggers them whichever page follows.
        SignReport.reportSignSuc(result.getContinuedDay());
        MiSignFinishManager.getInstance().sendAction();
        // The literal comes first in each comparison, so a null reward type is simply no match,
        // never a NullPointerException.
        if ("theme".equalsIgnoreCase(result.getCurRewardType())) {
            handler.sendEmptyMessage(0);
            return;
        }
        SignSucObj sucObj = new SignSucObj();
        sucObj.signDay = result.getContinuedDay();
        // For example curRewardType "Voucher" gives 1 and an empty type gives 0; awardType below
        // makes the same test for "theme" on the next reward.
        sucObj.nowAwardType = "voucher".equalsIgnoreCase(result.getCurRewardType()) ? 1 : 0;
        sucObj.curVoucherQty = result.getCurVoucherQty();
        sucObj.isReceiveAll = result.isReceiveAll();
        sucObj.needDay = result.getNeedDay();
        sucObj.awardType = "theme".equalsIgnoreCase(result.getNextRewardType()) ? 1 : 0;
        sucObj.themeName = result.getNextThemeName();
        Intent intent = new Intent(this, MiSignSucActivity.class);
        intent.putExtra("sign_suc_info", sucObj);
        startActivity(intent);
        // Finishing after starting the result page removes the calendar from the back stack.
        finish();
    }

    /**
     * Null in, null out; a theme the converter drops gives null too.
     */
    public final ThemeInfo toThemeInfo(SignThemeInfo info) {
        if (info == null) {
            return null;
        }
        // The converter takes a list, so the one theme is wrapped in a singleton list and the
        // first converted entry, if any, is returned.
        ArrayList list = MineThemeFragment.toThemeInfoList(Collections.singletonList(info));
        return list.isEmpty() ? null : (ThemeInfo) list.get(0);
    }

    public final void showLoading() {
        // Dismissing first keeps at most one dialog referenced, so a second showLoading never
        // leaves an older dialog open with no handle to close it.
        dismissLoading();
        loadingDialog = new WaitDialog(this, null);
        loadingDialog.dialog.show();
    }

    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
            // Clearing the field makes a second dismissLoading, as from onFinish followed by
            // onDestroy, do nothing.
            loadingDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        dismissLoading();
        // A pending message would otherwise still reach ThemePreviewHandler after the page is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
