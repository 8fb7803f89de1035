/*
 * Handles the result of a Retrofit call in one of two ways picked by the tag: tag 0 treats the
 * response as an icon-pack download, and any other tag treats it as a login response. For a
 * download, onResponse works out a folder for the pack under the IconPack directory. It then hands
 * the body, path, pack info and call to a background task. A missing body or an unusable path is
 * sent to onFailure instead. For tag 0, onFailure sets the pack back to the Cloud state, then
 * notifies and clears the listeners the IconPackManager target holds for that pack id. For login,
 * the SharedHelper target's callback is finished when one is attached.
 */
package app.iconpack;

import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import com.applovin.impl.qu;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;
import com.jaltatia.themeiconchanger.tools.ExceptionUtil;

import java.util.Set;

import app.common.ImageUtils;
import app.threading.BackgroundExecutor;
import app.iconpicker.IconLoadCallback;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import app.bus.SharedHelper;
import app.loginui.LoginCallback;
import app.util.AppUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Retrofit callback that either saves a downloaded icon pack or handles a login response, chosen by its tag. */
public final class DownloadCallback implements Callback {
    /**
     * Selects the behaviour: 0 means icon-pack download, and every other value means login.
     */
    public final int tag;
    /**
     * For tag 0 an IconPackManager, which only onFailure reads; otherwise a SharedHelper whose
     * second field holds the LoginCallback.
     */
    public final Object target;
    /**
     * For tag 0 the IconPackageInfo being downloaded; otherwise a Uri passed on to the login
     * success handler.
     */
    public final Parcelable arg;

    public DownloadCallback(Object target, Parcelable ctx, int tag) {
        this.tag = tag;
        this.target = target;
        this.arg = ctx;
    }

    @Override
    public final void onResponse(Call call, Response res) {
        int tag = this.tag;
        Parcelable arg = this.arg;
        Object target = this.target;
        switch (tag) {
            case 0:
                // A null body goes through onFailure, so the pack's listeners still hear about it.
                ResponseBody body = (ResponseBody) res.body();
                if (body == null) {
                    onFailure(call, new RuntimeException("download body is null"));
                } else {
                    IconPackageInfo info = (IconPackageInfo) arg;
                    // A null folder name skips path building and falls through to the empty-path
                    // failure below.
                    String cacheDirName = IconPackManager.cacheDirName(info);
                    String path = null;
                    if (cacheDirName != null) {
                        try {
                            LogHelper.e("ipma", "saved file name:".concat(cacheDirName));

                            // The result looks like <IconPack dir>/<cacheDirName>; path stays null
                            // if the base folder is not found or the directory cannot be created.
                            String saveDir = AppUtils.findMyIconFile("/IconPack");
                            if (saveDir != null) {
                                path = saveDir + "/" + cacheDirName;
                                LogHelper.e("ipma", "saved file path:" + path);
                                if (!ImageUtils.ensureDirectory(path)) {
                                    path = null;
                                }
                            }
                        } catch (IndexOutOfBoundsException ignored) {
                            // An index error while building the path counts as a missing path
                            // instead of propagating.
                            path = null;
                        }
                    }
                    // isEmpty covers both null and an empty string, so every failed path lookup
                    // ends here.
                    if (TextUtils.isEmpty(path)) {
                        String msg = "path to save is null";
                        LogHelper.e("ipma", msg);

                        onFailure(call, new ExceptionUtil.DownloadFailedException(msg));

                    } else {
                        // Saving runs on the background executor, not on the thread that delivered
                        // the response.
                        BackgroundExecutor.execute(new qu(this, body, path, info, call));
                    }
                }
                return;

            default:
                SharedHelper loginHelper = (SharedHelper) target;
                // With no login callback attached the response is dropped: no parsing, no toast.
                if ((LoginCallback) loginHelper.second != null) {
                    try {
                        // Reading or handling the body may throw; any exception shows the
                        // login-failed toast, and the finally block calls onLoginFinished on every
                        // path.
                        String responseText = ((ResponseBody) res.body()).string();
                        SharedHelper.handleLoginSuccess(loginHelper, responseText, (Uri) arg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.showToastRes(R.string.mi_login_failed);
                    } finally {
                        ((LoginCallback) loginHelper.second).onLoginFinished();
                    }
                }
                return;
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        int tag = this.tag;
        Object target = this.target;
        switch (tag) {
            case 0:
                // The pack state returns to Cloud before any listener runs.
                IconPackageInfo ctx = (IconPackageInfo) this.arg;

                ctx.state = DownloadState.Cloud;
                IconPackManager manager = (IconPackManager) target;

                // Listeners are stored per pack id. Each gets its own DownloadFailedException
                // wrapping t. The set is then cleared so a later attempt does not notify stale
                // listeners.
                Set callbacks = (Set) manager.callbacksByPack.get(ctx.id);
                if (callbacks != null) {
                    for (IconPackLoadListener listener : (Set<IconPackLoadListener>) callbacks) {
                        String id = ctx.id;
                        ExceptionUtil.DownloadFailedException error = new ExceptionUtil.DownloadFailedException(t.getMessage(), t);
                        ((IconLoadCallback) listener).onFailure(id, error);
                    }
                    callbacks.clear();
                }
                return;

            default:
                SharedHelper loginHelper = (SharedHelper) target;
                LoginCallback loginCallback = (LoginCallback) loginHelper.second;
                // The toast and onLoginFinished depend on a callback being attached, but
                // handleLoginFailure is called with "service-error" in every case.
                if (loginCallback != null) {
                    AppUtils.showToastRes(R.string.mi_login_failed);
                    ((LoginCallback) loginHelper.second).onLoginFinished();
                }

                SharedHelper.handleLoginFailure("service-error", loginHelper);
                return;
        }
    }
}
