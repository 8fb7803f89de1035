/*
 * Turns the result of request code 9001 into one callback call carrying the account, a success
 * flag and a message. callback is a public field set from outside; while it is null, results are
 * dropped.
 */
package app.signin;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import app.libraries.SignInCallback;

/** Receives the Google sign-in activity result and forwards it to the callback. */
public class GoogleSignInFragment extends Fragment {
    public  SignInCallback callback;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are left to the superclass alone.
        if (requestCode == 9001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task
                        .getResult(ApiException.class);
                if (callback != null) {
                    // A null account without an exception is reported as a failure with an empty
                    // message.
                    if (account == null)
                        callback.handleGoogleSignIn(null, false, "");
                    else
                        callback.handleGoogleSignIn(account, true, "");
                }
            } catch (ApiException e) {
                LogHelper.log("sign-google", "signInResult:failed code=" + e.getStatusCode());
                // The message joins code and text with an underscore; code 10 with a null message
                // gives "10_null".
                String msg = e.getStatusCode() + "_" + e.getStatusMessage();
                if (callback != null)
                    callback.handleGoogleSignIn(null, false, msg);
            }
        }
    }
}
