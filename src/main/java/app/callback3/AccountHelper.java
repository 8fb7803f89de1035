package app.callback3;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.base.datapipe.DataPipeManager;
import com.jaltatia.themeiconchanger.base.datapipe.ICategoryListener;
import com.jaltatia.themeiconchanger.base.datapipe.IDaySignInfoListener;
import com.jaltatia.themeiconchanger.diy.DIYActivity;
import com.jaltatia.themeiconchanger.sub.data.BaseRes;
import com.jaltatia.themeiconchanger.sub.data.UserInfo;
import com.jaltatia.themeiconchanger.tools.DeviceUtil;
import com.jaltatia.themeiconchanger.tools.JsonUtils;

import app.common.KeyboardVisibilityListener;
import app.diy.ColorSelectionListener;
import app.diy.ImagePickerView;
import app.diy.TextInputView;
import app.me.MeFragment;
import app.ads.RewardedAdListener;
import app.util.AppUtils;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import callback.ResultCallback;
import com.jaltatia.themeiconchanger.diy.data.DIYIcon;
import com.jaltatia.themeiconchanger.diy.data.GradientColor;

/**
 * The account singleton and a small callback object in one class.
 *
 * getInstance gives the account singleton. Its requests are those of DataPipeManager, which it
 * hands each call on to; it keeps no user state of its own, so who is signed in is always what
 * DeviceUtil.getUserInfo reads from storage.
 *
 * The other constructors make a callback whose kind picks the role and whose target is the owner:
 * 18 the DIY text colour picker of a DIYActivity, 19 the keyboard watcher of a TextInputView,
 * 20 the user info refresh of a MeFragment, 21 carries the SubVipActivity a purchase restore
 * reports to, 22 holds an animator in value, 24 the reward callback of a RewardedAdListener (a
 * reward earned is passed on to the listener's SCAR handler), 15 has no owner and
 * only fills the first slot of SharedHelper kind 24. A method called on a kind it is not meant for
 * does nothing.
 */
public final class AccountHelper implements IDaySignInfoListener, ColorSelectionListener, KeyboardVisibilityListener, OnUserEarnedRewardListener {

    /**
     * Kind of the singleton; no callback kind uses 0.
     */
    private static final int KIND_ACCOUNT = 0;

    /**
     * volatile, so the unlocked read in getInstance sees a fully built instance.
     */
    private static volatile AccountHelper instance;

    /**
     * 0 for the singleton, otherwise the kind the callback was made with; it never changes after
     * construction.
     */
    public final int kind;
    /**
     * The owner of a callback, or the application context of the singleton.
     */
    public final Object target;
    /**
     * Kind 22 only: the object the caller parks here (an AnimatorSet).
     */
    public Object value;

    private AccountHelper(Context context) {
        this.kind = KIND_ACCOUNT;
        // The application context is kept rather than the caller's, so the singleton does not hold
        // on to an activity. The caller's context is only a fallback if that is null.
        Context appContext = context.getApplicationContext();
        this.target = appContext != null ? appContext : context;
    }

    public AccountHelper(int kind) {
        this.kind = kind;
        // target stays null, so kinds that cast target (18, 19, 20, 24) must not be built this
        // way.
        this.target = null;
    }

    /**
     * The second value carries nothing; kind 22 is filled through value afterwards.
     */
    public AccountHelper(int kind, int unused) {
        this.kind = kind;
        this.target = null;
    }

    public AccountHelper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Double-checked creation under the AccountHelper.class lock, which ItemCache and ItemStore
     * share for their alternate instances. Only the first caller's context is kept.
     */
    public static AccountHelper getInstance(Context context) {
        // The first check, made without the lock, keeps later calls cheap. The second, under the
        // lock, stops two threads from each creating an instance.
        if (instance == null) {
            synchronized (AccountHelper.class) {
                if (instance == null) {
                    // Any later caller's context is ignored.
                    instance = new AccountHelper(context);
                }
            }
        }
        return instance;
    }

    private DataPipeManager dataPipe() {
        // Valid only on the singleton: a callback's target is its owner or null, not a Context.
        return DataPipeManager.getInstance((Context) this.target);
    }

    /**
     * Requests the signed-in user's info for listener. With nobody signed in no request is sent
     * and the listener hears nothing.
     */
    public static void requestUserInfo(IDaySignInfoListener listener) {
        // If the singleton does not exist yet, it is created with the application.
        getInstance(MyIconBaseApplication.getInstance()).refreshUserInfo(listener);
    }

    public void refreshUserInfo(IDaySignInfoListener listener) {
        dataPipe().getUserInfo(listener);
    }

    /**
     * Right after a sign-in: reloads the user's favourite themes (the first of the three
     * DataPipeManager refreshes MiLoginManager makes at the same point).
     */
    public void refreshUserInfo() {
        dataPipe().getFavThemes();
    }

    /**
     * Right after a sign-in: reloads the themes the user has received.
     */
    public void refreshVipState() {
        dataPipe().getReceiverTheme();
    }

    /**
     * Right after a sign-in: reloads the user's vouchers; nothing is sent without an open id.
     */
    public void refreshSignState() {
        dataPipe().getVoucher();
    }

    /**
     * After a sign-out has emptied the favourites cache: loads the favourites again, which now go
     * by device id since no user is stored.
     */
    public void clearUserInfo() {
        dataPipe().getFavThemes();
    }

    /**
     * After a sign-out has emptied the received-themes cache: loads them again by device id.
     */
    public void resetSignInfo() {
        dataPipe().getReceiverTheme();
    }

    /**
     * On opening theme details: loads the favourites the collect button is drawn from.
     */
    public void attach() {
        dataPipe().getFavThemes();
    }

    /**
     * On opening theme or icon details: loads the received themes the unlock state is read from.
     */
    public void refresh() {
        dataPipe().getReceiverTheme();
    }

    /**
     * Forgets the stored user, so every later read sees nobody signed in.
     */
    public void logout() {
        DeviceUtil.setUserInfo(null);
    }

    public void loadCategory(String lang, ICategoryListener listener) {
        dataPipe().getCategory(lang, listener);
    }

    /**
     * Used while nobody is signed in: reports the device's own id, the identity the sign requests
     * then go by, or an empty string when the device has none.
     */
    public void checkToken(ResultCallback callback) {
        String deviceId = DeviceUtil.getUniqueDeviceId();
        // A null id becomes "", so the callback never receives null.
        callback.onSuccess(deviceId == null ? "" : deviceId);
    }

    /**
     * Used while a user is stored: reports the stored user's open id, or an empty string when no
     * user (or one without an open id) is stored. Nothing here signs anyone in.
     */
    public void getLoginConf(ResultCallback callback) {
        UserInfo userInfo = DeviceUtil.getUserInfo();
        // A missing user and a user without an open id both end up as "".
        String openId = userInfo == null ? null : userInfo.openId;
        callback.onSuccess(openId == null ? "" : openId);
    }

    /**
     * At app start: loads the ad attributes.
     */
    public void restoreSubscription() {
        dataPipe().getAdvAttribute();
    }

    /**
     * At app start: loads the feature switch config that getSwitch reads back.
     */
    public void fetchAdSwitch() {
        dataPipe().getSwitchAttribute();
    }

    /**
     * Kind 20: a user info reply. Only a "200" reply with a user updates the MeFragment header;
     * the stored user is left as it is.
     */
    @Override
    public void onSuccess(String data) {
        switch (this.kind) {
            case 20: {
                // A kind 20 callback must have been built with its MeFragment as target.
                MeFragment fragment = (MeFragment) this.target;
                BaseRes<UserInfo> res = JsonUtils.parseJson(data, UserInfo.class);
                // A missing reply, a reply without a result, or a null ret all fail this test.
                // TextUtils.equals never matches null with "200".
                if (res != null && TextUtils.equals("200", res.ret) && res.result != null) {
                    MeFragment.showUserInfo(fragment, res.result);
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Kind 20: a failed refresh keeps the header the fragment already shows.
     */
    @Override
    public void onFail(Throwable throwable) {
    }

    @Override
    public void onFinish() {
    }

    /**
     * Kind 18: the text colour goes to every icon of the current tab when apply-to-all is checked,
     * otherwise only to the current one, and the preview shows it. The empty placeholder is never
     * changed.
     */
    @Override
    public void onColorSelected(GradientColor color, boolean applyToAll) {
        switch (this.kind) {
            case 18: {
                DIYActivity activity = (DIYActivity) this.target;
                // An identity check against the placeholder object, not an equality test.
                if (activity.currentImage == activity.emptyImage) {
                    return;
                }
                ImagePickerView picker = activity.imagePickerView;
                if (applyToAll) {
                    // Every element of the current tab's icon group is cast to DIYIcon.
                    for (Object image : activity.currentTab.iconGroup.getIcons()) {
                        ((DIYIcon) image).setTextColor(color);
                    }
                    // picker may be null. The colour is still stored, and only the list refresh is
                    // skipped.
                    if (picker != null) {
                        // The whole list is redrawn because every icon changed; the single-icon
                        // path below redraws only the current one.
                        picker.adapter.notifyDataSetChanged();
                    }
                } else {
                    activity.currentImage.setTextColor(color);
                    if (picker != null) {
                        picker.refreshCurrentImage();
                    }
                }
                // The preview follows the new colour on both paths.
                activity.previewView.setTextColor(color);
                return;
            }
            default:
                return;
        }
    }

    /**
     * Kind 18: refreshes the preview; with nothing selected the empty state is shown, otherwise a
     * colour tap (mode 1) is reported with the current tab.
     */
    @Override
    public void onModeChanged(int mode) {
        switch (this.kind) {
            case 18: {
                DIYActivity activity = (DIYActivity) this.target;
                // The preview is refreshed first, for every mode, even when nothing is selected.
                activity.refreshPreview();
                if (activity.currentImage == activity.emptyImage) {
                    activity.handleEmptySelection();
                } else if (mode == 1) {
                    // Only the colour tab reports "tab_color"; any other tab counts as
                    // "tab_localImg".
                    AppUtils.reportSelectDiyTextColor(activity.currentTab == activity.colorTab ? "tab_color" : "tab_localImg");
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Kind 19: nothing to do when the keyboard opens.
     */
    @Override
    public void onKeyboardShown() {
    }

    /**
     * Kind 19: once the keyboard is seen to close, the input method is also told to hide for the
     * text field's window.
     */
    @Override
    public void onKeyboardHidden() {
        switch (this.kind) {
            case 19: {
                TextInputView view = (TextInputView) this.target;
                // getSystemService may return null; then nothing is hidden.
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // The token comes from editText, not the outer view. A flag of 0 applies no
                    // HIDE_IMPLICIT_ONLY restriction.
                    imm.hideSoftInputFromWindow(view.editText.getWindowToken(), 0);
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Kind 24: the rewarded ad's reward is passed on to the SCAR handler of the RewardedAdListener.
     */
    @Override
    public void onUserEarnedReward(RewardItem reward) {
        switch (this.kind) {
            case 24:
                ((RewardedAdListener) this.target).handler.onUserEarnedReward();
                return;
            default:
                return;
        }
    }
}
