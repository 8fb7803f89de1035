/*
 * Runs Google account sign-in from inside a fragment and reports the outcome through a callback.
 * requestLogin stores the listener, builds sign-in options that request the email address, and
 * launches the Google sign-in intent. The result comes back in onActivityResult, which matches the
 * request code and turns the returned task into an account or an ApiException. loginResult then
 * maps a null account to failure and a non-null one to success. The fragment must be attached
 * before requestLogin is called.
 */
package com.jaltatia.themeiconchanger.sign.fragment;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;

/**
 * google登录服务
 */
public class GoogleSignFragment extends Fragment {

    /**
     * Request code that ties onActivityResult back to the sign-in launch; results with any other
     * code are ignored.
     */
    private static final int RC_SIGN_IN = 9001;

    public interface OnGoogleLoginResultListener {

        void onLoginResult(GoogleSignInAccount account, boolean isSucceed, String reason);
    }

    private OnGoogleLoginResultListener mListener;

    public GoogleSignFragment() {
    }

    /**
     * A null account always reports failure with the given reason; a non-null one reports success,
     * with the empty reason supplied by handleSignInResult.
     */
    private void loginResult(GoogleSignInAccount account, String errorReason) {
        if (mListener == null) {
            return;
        }
        if (account == null) {
            mListener.onLoginResult(account, false, errorReason);
            return;
        }
        mListener.onLoginResult(account, true, errorReason);
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            loginResult(account, "");
        } catch (ApiException e) {
            LogHelper.e("sign-google", "signInResult:failed code=" + e.getStatusCode());
            // The reason is the status code, an underscore, then the status message; for example,
            // code 10 with message "x" gives "10_x".
            loginResult(null, e.getStatusCode() + "_" + e.getStatusMessage());
        }
    }

    public void requestLogin(OnGoogleLoginResultListener listener) {
        // The listener is stored before the context check, so if the fragment is not attached the
        // call returns silently and the listener is never invoked.
        mListener = listener;
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        Context context = getContext();
        if (context == null) {
            return;
        }
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(context, gso);
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // Launching through the fragment routes the result to this fragment's onActivityResult
        // rather than only to the host activity.
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

}
