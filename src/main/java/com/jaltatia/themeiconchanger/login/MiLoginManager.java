/*
 * Runs a Google sign-in from a login dialog, then trades the account id with the server for the
 * app's user info. showDialog shows a LoginDialog. Its button runs invokeShowDialogBody, which
 * finds or adds a GoogleSignFragment and asks it to log in through a GoogleSignCallback. On
 * success, sendNetLogin enqueues the server call with a NetLoginCallback. That callback calls
 * onFinish and then either parseSuc or onFail, and parseSuc saves the user and starts follow-up
 * fetches. The tag from initTag picks the report bucket, and the result callback must be set
 * before any result arrives, since the failure and response paths use it without a null check.
 */
package com.jaltatia.themeiconchanger.login;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.jaltatia.themeiconchanger.MyICONConfig;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.config.DeviceInfoConfig;
import com.jaltatia.themeiconchanger.base.datapipe.DataPipeManager;
import com.jaltatia.themeiconchanger.base.datapipe.DeviceIdManager;
import com.jaltatia.themeiconchanger.base.ui.MIToast;
import com.jaltatia.themeiconchanger.retrofit.ServerDataClient;
import com.jaltatia.themeiconchanger.sign.dialog.LoginDialog;
import com.jaltatia.themeiconchanger.sign.fragment.GoogleSignFragment;
import com.jaltatia.themeiconchanger.sign.report.SignReport;
import com.jaltatia.themeiconchanger.sub.data.BaseRes;
import com.jaltatia.themeiconchanger.sub.data.UserInfo;
import com.jaltatia.themeiconchanger.tools.DeviceUtil;
import com.jaltatia.themeiconchanger.tools.JsonUtils;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MiLoginManager {
    /** Outcomes of a login as told to a LoginResultCallback listener. */
    public static final int LOGIN_RESULT_STATE_SUCCESS = 0;
    public static final int LOGIN_RESULT_STATE_FAILURE = 1;
    public static final int LOGIN_RESULT_USER_CANCEL = 2;

    /**
     * Listener for login progress. By default onFinish only logs and onFail shows a failed-login
     * toast, so onSuccess, which receives the server's openId, is the only method a caller must
     * write.
     */
    public abstract static class IOnWxLoginCallback {
        public void onStart() {
        }

        public void onFinish() {
            LogHelper.e("sign", "login_finish");
        }

        public abstract void onSuccess(String openId);

        public void onFail(@Nullable Throwable throwable) {
            MIToast.showShortToast(R.string.mi_login_failed);
        }

    }

    /**
     * Report tag: "MeFragment" reports under "me" and "SignActivity" under "day". Any other value,
     * null included, skips reporting, because TextUtils.equals returns false rather than throwing.
     */
    private String mTag;
    // 用于登录结果回调监听
    private IOnWxLoginCallback mCallback;

    /**
     * Stores only the report tag; no callback is set here.
     */
    public MiLoginManager initTag(String tag) {
        mTag = tag;
        return this;
    }

    /**
     * set google 登录回调.
     *
     * @return this.
     */
    public MiLoginManager setLoginResultCallback(IOnWxLoginCallback callback) {
        this.mCallback = callback;
        return this;
    }

    /**
     * show google登录dialog.
     *
     * @return this.
     */
    public MiLoginManager showDialog(FragmentActivity mActi) {
        // Pressing the dialog's login button starts the Google flow through invokeShowDialogBody.
        LoginDialog mLoginDialog = new LoginDialog(mActi, 1);
        mLoginDialog.setOnWxLoginListener(() -> {
            invokeShowDialogBody(mActi);
        });
        mLoginDialog.show();

        // The dialog is reported as shown right after show(), whether or not the user goes on to
        // log in.
        if (TextUtils.equals("MeFragment", mTag)) {
            SignReport.reportLoginDialog("me");
        } else if (TextUtils.equals("SignActivity", mTag)) {
            SignReport.reportLoginDialog("day");
        }

        return this;
    }

    private void invokeShowDialogBody(FragmentActivity mActi) {
        if (TextUtils.equals("MeFragment", mTag)) {
            SignReport.reportLoginDialogBtn("me");
        } else if (TextUtils.equals("SignActivity", mTag)) {
            SignReport.reportLoginDialogBtn("day");
        }

        // The sign-in fragment is looked up by tag, so repeated button presses reuse one instance
        // instead of stacking duplicates.
        FragmentManager fragmentManager = mActi.getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("GoogleSignFragment");
        GoogleSignFragment googleSignFragment;
        if (fragment == null) {
            googleSignFragment = new GoogleSignFragment();
            // commitNow attaches the fragment at once, so requestLogin below runs on a fragment
            // that is already added.
            fragmentManager.beginTransaction().add(googleSignFragment, "GoogleSignFragment").commitNow();
        } else {
            googleSignFragment = (GoogleSignFragment) fragment;
        }

        // The callback holds this manager, so the sign-in result comes back to sendNetLogin or to
        // the failure path here.
        googleSignFragment.requestLogin(new GoogleSignCallback(MiLoginManager.this));
    }

    /**
     * Calls run in this order so the tag and callback are set before showDialog reports and before
     * any result can arrive.
     */
    public static MiLoginManager createLoginAction(FragmentActivity activity, String logTag, IOnWxLoginCallback callback) {
        return new MiLoginManager()
                .initTag(logTag)
                .setLoginResultCallback(callback)
                .showDialog(activity);
    }

    private void logInfo(String msg) {
        LogHelper.e("sign", msg);
    }


    /**
     * Turns the fragment's single result call into the manager's success or failure paths.
     */
    public static final class GoogleSignCallback implements GoogleSignFragment.OnGoogleLoginResultListener {

        private final MiLoginManager mManager;

        private GoogleSignCallback(MiLoginManager manager) {
            this.mManager = manager;
        }

        /**
         * A signed-in account hands its id, as the login code, and its photo on; a failure its
         * reason.
         */
        @Override
        public void onLoginResult(GoogleSignInAccount account, boolean isSucceed, String reason) {
            // On failure the account is not touched; the reason string is wrapped in an
            // IllegalStateException for onFail.
            if (isSucceed) {
                onSuccess(account.getId(), account.getPhotoUrl());
            } else {
                onError(new IllegalStateException(reason));
            }
        }

        public void onSuccess(String code, Uri imgUri) {
            mManager.sendNetLogin(code, imgUri);
        }

        public void onError(Throwable throwable) {
            // onFinish comes before onFail, the same order the network callbacks use, so a loading
            // state is cleared before the failure shows.
            mManager.mCallback.onFinish();
            mManager.mCallback.onFail(throwable);

            mManager.reportLoginFail("dialog_autologinfail");
        }
    }

    private void reportLoginFail(String from) {
        if (TextUtils.equals("MeFragment", mTag)) {
            SignReport.reportLoginFail("me", from);
        } else if (TextUtils.equals("SignActivity", mTag)) {
            SignReport.reportLoginFail("day", from);
        }

    }

    private void sendNetLogin(String code, Uri imgUri) {
        // Only this path checks the callback for null; without one, onStart and the start log are
        // skipped but the request still goes out.
        if (mCallback != null) {
            mCallback.onStart();
            logInfo("login_start");
        }

        String pkgName = MyIconBaseApplication.getInstance().getPackageName();
        String versionCode = DeviceUtil.getVersionCode();
        String uniqueDeviceId = DeviceUtil.getUniqueDeviceId();

        // The Google account id is sent as the login code with provider "GOOGLE", plus package,
        // version code and device id. The reply is handled asynchronously by NetLoginCallback.
        ServerDataClient.getApi().getWXLoginCode(pkgName, code, "GOOGLE", versionCode, uniqueDeviceId)
                .enqueue(new NetLoginCallback(MiLoginManager.this, imgUri));
    }

    /**
     * Carries the Google photo URI across the async call so parseSuc can put it into the returned
     * user info.
     */
    public static final class NetLoginCallback implements Callback<ResponseBody> {

        private final MiLoginManager mMiLoginManager;
        private final Uri mImgUri;

        private NetLoginCallback(MiLoginManager mManager, Uri imgUri) {
            this.mMiLoginManager = mManager;
            this.mImgUri = imgUri;
        }

        @Override
        public void onResponse(@NonNull retrofit2.Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
            // 无论成功失败 都要进行回调隐藏loading
            mMiLoginManager.mCallback.onFinish();
            try {
                if (response.isSuccessful()) {
                    // The raw body text goes to parseSuc, which logs it and parses it.
                    String result = response.body().string();
                    mMiLoginManager.parseSuc(result, mImgUri);
                } else {
                    mMiLoginManager.mCallback.onFail(null);
                    mMiLoginManager.reportLoginFail("dialog_autologinfail");
                }
            } catch (Exception e) {
                mMiLoginManager.mCallback.onFail(e);
                mMiLoginManager.reportLoginFail("dialog_autologinfail");
            }
        }

        @Override
        public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
            // 无论成功失败 都要进行回调隐藏loading
            mMiLoginManager.mCallback.onFinish();
            // Transport errors such as no network or a timeout land here; the catch repeats the
            // failure calls if onFail or the report throws.
            try {
                mMiLoginManager.mCallback.onFail(t);
                mMiLoginManager.reportLoginFail("dialog_autologinfail");
            } catch (Exception e) {
                mMiLoginManager.mCallback.onFail(e);
                mMiLoginManager.reportLoginFail("dialog_autologinfail");
            }
        }
    }

    private void parseSuc(String body, Uri imgUri) throws Exception {
        // Success is logged and reported as soon as a body arrives, before ret is checked below.
        logInfo("login_suc:" + body);
        if (TextUtils.equals("MeFragment", mTag)) {
            SignReport.reportLoginSuc("me");
        } else if (TextUtils.equals("SignActivity", mTag)) {
            SignReport.reportLoginSuc("day");
        }

        BaseRes<UserInfo> userResp = JsonUtils.parseJson(body, UserInfo.class);
        UserInfo userInfo = userResp.result;

        // When Google gave a photo, it replaces the server's head image URL.
        if (imgUri != null) {
            userInfo.headImgUrl = imgUri.toString();
        }

        // Only ret "200" with a non-null result counts as a login. Any other ret, such as "500",
        // goes to onFail(null).
        if (TextUtils.equals("200", userResp.ret) && userInfo != null) {
            // User info is saved before onSuccess, so the listener can read the stored user.
            MyICONConfig.getInstance(MyIconBaseApplication.getInstance()).saveUserInfo(userInfo);
            mCallback.onSuccess(userInfo.openId);

            // After login, the favorite themes, received themes and vouchers are fetched for the
            // new user.
            DataPipeManager.getInstance(MyIconBaseApplication.getInstance()).getFavThemes();
            DataPipeManager.getInstance(MyIconBaseApplication.getInstance()).getReceiverTheme();
            DataPipeManager.getInstance(MyIconBaseApplication.getInstance()).getVoucher();

            boolean deviceBindState = DeviceInfoConfig.getInstance(MyIconBaseApplication.getInstance()).getDeviceBindState();
            // The bind success is reported only while the device is not yet marked as bound.
            if (!deviceBindState) {
                SignReport.reportBindSuc();
            }
            DeviceIdManager.INSTANCE.getDeviceId(MyIconBaseApplication.getInstance());
        } else {
            mCallback.onFail(null);
        }
    }

}
