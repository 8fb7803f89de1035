package app.loginui;

/**
 * The screen waiting on a server login: kept in SharedHelper.second while the login request runs.
 * It is told when the request starts, when the login succeeded, and when the request is over,
 * whatever its outcome.
 */
public interface LoginCallback {
    void showProgress();

    void onLoginSuccess();

    /**
     * Called after success and failure alike, so progress is best hidden here.
     */
    void onLoginFinished();
}
