/*
 * Multi-purpose adapter whose single value field holds a different object for each role, such as a
 * content provider client for queries, a MotionEvent for pointer reads, a set or queue, a Gson
 * EnumSet type, a ThemeListFragment, DIYActivity, ItemStore, SharedHelper or ad load request for
 * UI and ad callbacks. Every method casts value to the type its role needs, so an instance only
 * works for the methods matching the object it was built with, and other calls fail with
 * ClassCastException. onSuccess and onError share the "ad_config" preference.
 */
package app.libraries;

import fenrolio.ThemeListFragment;

import android.app.ActivityOptions;
import android.app.UiModeManager;
import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;

import app.collage.ui.LocaleCompat;

import app.support.util.BatteryUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.JsonIOException;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.advert.data.MIAdAttribute;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;
import com.jaltatia.themeiconchanger.diy.DIYActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import d8.AdConfigListener;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;

import app.bus.SharedHelper;
import app.loginui.LoginCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Queue;
import java.util.Set;

import wallpaper.download.SvgDecoder;

import lg.SystemServices;

import m8.ViewTracker;

import app.diy.ColorSelectionListener;
import app.diy.ImagePickerView;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.view.WindowInsetsControllerCompat;

import javax.inject.Provider;

import app.ads.FullScreenAdLoader;
import app.common.DeviceUtils;
import app.iconpack.DownloadCallback;
import app.json.view.ViewJsonExporter;
import app.server.callback.ServerPrefs;
import app.util.AppUtils;
import advert.config.AdAttributeCache;
import net.ellazo.ServerDataApiProvider;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import lifecycle.TrackerRegistry;
import com.jaltatia.themeiconchanger.diy.data.DIYIcon;
import com.jaltatia.themeiconchanger.diy.data.GradientColor;
import app.json.view.ExportTarget;
import r8.JsonHelper;
import r8.OutputTypeMap;
import u.IndexConverter;
import p6.AdListenerBase;
import z9.ItemSelectionListener;
import app.store.ItemStore;
import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;
import ue.AdLoadCallback;
import ue.AdUnit;
import we.AdRegistry;
import m0.AdLoadListener;
import m0.AdLoadRequest;
import i5.ResourceCloser;
import com.bumptech.glide.gifdecoder.GifHeaderParser;

public final class SignInCallback implements AdLoadListener, ResourceCloser, AdConfigListener, ViewJsonExporter, Provider, ItemSelectionListener, ColorSelectionListener, LocaleCompat, AdLoadCallback {
    public static volatile SignInCallback instance;
    /**
     * Its runtime type decides which methods can be called; it stays null after the no-argument
     * constructor and the code-23 constructor.
     */
    public Object value;

    public SignInCallback() {
    }

    public SignInCallback(Context context, Uri uri) {
        // acquireUnstableContentProviderClient returns null when no provider answers the uri,
        // which is why close and query both check for null first.
        this.value = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    public SignInCallback(Object obj) {
        this.value = obj;
    }

    public SignInCallback(ActivityOptions activityOptions) {
        this.value = activityOptions;
    }

    public SignInCallback(int i) {
        // Code 10 gives an empty ArrayDeque for recycle, 23 leaves value null, and any other code
        // gives a HashSet for snapshot; e.g. code 0 yields a HashSet.
        switch (i) {
            case 10:
                this.value = new ArrayDeque(0);
                return;
            case 23:
                return;
            default:
                this.value = new HashSet();
                return;
        }
    }

    public SignInCallback(Window window, View view) {
        this.value = new WindowInsetsControllerCompat(window, view);
    }

    @Override
    public final JSONObject getState(View view) {
        boolean noOutputDevice = false;
        JSONObject jSONObject = JsonHelper.createViewState(0, 0, 0, 0);
        UiModeManager uiModeManager = SystemServices.uiModeManager;
        // Trace: a TV mode type (4) sets deviceType 1 and takes outputType from
        // AdListenerBase.outputDeviceType; normal mode (1), any other mode, or a missing
        // UiModeManager all end with outputType 2.
        int defaultType = 2;
        int deviceType = 3;
        if (uiModeManager != null) {
            int currentModeType = uiModeManager.getCurrentModeType();
            if (currentModeType != 1) {
                // 4 is the television mode type
                if (currentModeType == 4) {
                    deviceType = 1;
                }
            } else {
                deviceType = 2;
            }
        }
        int outputType = deviceType == 1 ? AdListenerBase.outputDeviceType : defaultType;
        // outputType is turned into an index into OutputTypeMap.MAPPING, and only a mapped value
        // of 1 marks the output device as absent.
        switch (OutputTypeMap.MAPPING[IndexConverter.ordinal(outputType)]) {
            case 1:
                noOutputDevice = true;
                break;
            default:
                break;
        }
        try {
            // A failed put is only logged; the state object is still returned, just without the
            // noOutputDevice key.
            jSONObject.put("noOutputDevice", noOutputDevice);
        } catch (JSONException e) {
            SvgDecoder.logError("Error with setting output device status", e);
        }
        return jSONObject;
    }

    /**
     * Folds multi-touch actions onto single-pointer ones: pointer-up codes 6 and 262 (second
     * pointer) return 1, the ACTION_UP value, and pointer-down codes 5 and 261 return 0,
     * ACTION_DOWN; anything else, including a third pointer's up such as 518, is returned
     * unchanged.
     */
    public final int getPointerAction() {
        if (((MotionEvent) this.value).getAction() != 6 && ((MotionEvent) this.value).getAction() != 262) {
            if (((MotionEvent) this.value).getAction() == 5 || ((MotionEvent) this.value).getAction() == 261) {
                return 0;
            }
            return ((MotionEvent) this.value).getAction();
        }
        return 1;
    }

    public final Set snapshot() {
        // Locks on the set itself, but unmodifiableSet returns a live view rather than a copy, so
        // later changes to value show through and iterating the result still needs the same lock.
        synchronized ((Set) this.value) {
            return Collections.unmodifiableSet((Set) this.value);
        }
    }

    @Override
    public final void close() {
        Object obj = this.value;
        // Does nothing when no client was acquired; release is the counterpart of the acquire in
        // the constructor.
        if (((ContentProviderClient) obj) != null) {
            ((ContentProviderClient) obj).release();
        }
    }

    @Override
    public final void onError(ServerDataException e) {
        // Falls back to the last config saved under "ad_config"; an empty value leaves the cache
        // untouched, and a parse failure is swallowed so a bad stored value does not throw.
        String string = ServerPrefs.getInstance(MyIconBaseApplication.getInstance()).getString("ad_config", "");
        if (TextUtils.isEmpty(string)) {
            return;
        }
        try {
            AdAttributeCache.getInstance().updateAttributes((ArrayList) BatteryUtils.parseList(MIAdAttribute.class, string));
        } catch (Exception unused) {
        }
    }

    @Override
    public final Cursor query(Uri uri, String[] strArr, String[] strArr2) {
        Object obj = this.value;
        if (((ContentProviderClient) obj) == null) {
            return null;
        }
        try {
            // The selection "query = ?" takes its value from strArr2, with no sort order or
            // cancellation signal; a RemoteException from the provider yields null instead of
            // propagating.
            return ((ContentProviderClient) obj).query(uri, strArr, "query = ?", strArr2, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    public final float getX2() {
        return ((MotionEvent) this.value).getX();
    }

    public final float getY2() {
        return ((MotionEvent) this.value).getY();
    }

    @Override
    public final Object get() {
        // value must be a Provider yielding a Context; a null package name throws rather than
        // being returned.
        Context context = (Context) ((Provider) this.value).get();
        String packageName = context.getPackageName();
        if (packageName != null) {
            return packageName;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public final void showLoadThemeError(ServerDataException exception) {
        ThemeListFragment themeListFragment = (ThemeListFragment) this.value;
        // Once the fragment's view is gone neither the event nor the toast fires.
        if (themeListFragment.viewDestroyed) {
            return;
        }
        String enCategory = themeListFragment.category.getEnCategory();
        int i = exception.errorCode;
        Bundle bundle = new Bundle();
        // The event value joins category and error code, e.g. category "Anime" with code 500 gives
        // "home_page_Anime_500".
        bundle.putString("load_theme_category_failed", "home_page_" + enCategory + "_" + i);
        BatteryUtils.logThemeEvent(bundle);
        AppUtils.showAppToast(MyIconBaseApplication.getInstance().getString(R.string.mi_request_data_error));
    }

    public final void refreshLoadState() {
        SmartRefreshLayout smartRefreshLayout;
        ThemeListFragment themeListFragment = (ThemeListFragment) this.value;
        int i = ThemeListFragment.NO_VALUE;
        // Only pages after the first call finishLoadMore() on the refresh layout, and only when it exists.
        if ((themeListFragment.page == 1) == false && (smartRefreshLayout = themeListFragment.refreshLayout) != null) {
            smartRefreshLayout.finishLoadMore();
        }
        ThemeListFragment themeListFragment2 = (ThemeListFragment) this.value;
        if (!themeListFragment2.viewDestroyed) {
            // An empty adapter shows state 4 and a non-empty one state 1; nothing is shown once
            // the view is destroyed.
            if (themeListFragment2.adapter.items.isEmpty()) {
                themeListFragment2.stateLayout.showState(4);
            } else {
                themeListFragment2.stateLayout.showState(1);
            }
        }
    }

    public final void handleGoogleSignIn(GoogleSignInAccount account, boolean isSigned, String message) {
        if (isSigned) {
            // account is dereferenced only on this branch, so a null account is tolerated when
            // isSigned is false.
            LogHelper.log("sign-google", isSigned + "\n" + account.getDisplayName() + "\n" + account.getId() + "\n" + account.getPhotoUrl());
            SharedHelper sharedHelper = (SharedHelper) this.value;
            String id = account.getId();
            Uri photoUrl = account.getPhotoUrl();
            // The progress indicator is optional: the LoginCallback in sharedHelper.second may be
            // absent, and the login request is sent either way.
            LoginCallback contextHolder = (LoginCallback) sharedHelper.second;
            if (contextHolder != null) {
                contextHolder.showProgress();
                LogHelper.log("sign", "login_start");
            }
            // Sends package name, Google account id, the provider tag "GOOGLE", app version code
            // and device id; the asynchronous reply goes to a DownloadCallback carrying
            // sharedHelper and the photo URL.
            ServerDataApiProvider.getServerDataApi().login(MyIconBaseApplication.getInstance().getPackageName(), id, "GOOGLE", DeviceUtils.getAppVersionCode(), DeviceUtils.getUdid()).enqueue(new DownloadCallback(sharedHelper, photoUrl, 1));
            return;
        }
        AppUtils.showToastRes(R.string.mi_login_failed);
        // On failure the login-failed toast is shown first, then the message is handed to
        // SharedHelper.
        SharedHelper.handleLoginFailure(message, (SharedHelper) this.value);
    }

    @Override
    public final boolean isSelected(PickerInfo mediaItem) {
        // A store with null items counts as nothing selected; membership uses the items' equals.
        return ((ItemStore) this.value).items != null && ((ItemStore) this.value).items.contains(mediaItem);
    }

    public final synchronized void recycle(GifHeaderParser pooledObject) {
        // Runs under this instance's lock so concurrent recycles do not interleave on the queue;
        // the parser is cleared before being offered so the next taker starts empty.
        pooledObject.clear();
        ((Queue) this.value).offer(pooledObject);
    }

    @Override
    public final Object newInstance() {
        Object obj = this.value;
        // Only a parameterized EnumSet whose first argument is a concrete class works, e.g.
        // EnumSet<Color> gives EnumSet.noneOf(Color.class), while a raw EnumSet or EnumSet<T>
        // throws JsonIOException.
        if (!(((Type) obj) instanceof ParameterizedType)) {
            throw new JsonIOException("Invalid EnumSet type: " + ((Type) this.value).toString());
        }
        Type type = ((ParameterizedType) obj).getActualTypeArguments()[0];
        if (type instanceof Class) {
            return EnumSet.noneOf((Class) type);
        }
        throw new JsonIOException("Invalid EnumSet type: " + ((Type) this.value).toString());
    }

    @Override
    public final void onAdLoaded() {
        // Registers the loader that just finished under its ad unit id in the registry's loaders,
        // so later lookups by that id find it.
        AdLoadRequest adLoadRequest = (AdLoadRequest) this.value;
        ((AdRegistry) adLoadRequest.cache).loaders.put(((AdUnit) adLoadRequest.source).id, (FullScreenAdLoader) adLoadRequest.loader);
    }

    @Override
    public final void onRelease() {
    }

    @Override
    public final void onSuccess(String str) {
        // The raw string is saved before parsing, so onError, called below on failure, reads back
        // this same string.
        LogHelper.log("ad_tag", "ad-result:" + str);
        ServerPrefs.getInstance(MyIconBaseApplication.getInstance()).putString("ad_config", str);
        try {
            AdAttributeCache.getInstance().updateAttributes((ArrayList) BatteryUtils.parseList(MIAdAttribute.class, str));
        } catch (Exception e) {
            // Parse failures are wrapped with error code 4101 and the original exception attached,
            // then routed through onError.
            ServerDataException serverDataException = new ServerDataException(4101);
            serverDataException.errorMessage = "JSON data parsing exceptions";
            serverDataException.sourceError = e;
            onError(serverDataException);
        }
    }

    @Override
    public final int indexOf(PickerInfo mediaItem) {
        Object obj = this.value;
        // Returns -1 both when the store has no list and when the item is absent.
        return ((ItemStore) obj).items == null ? -1 : ((ItemStore) obj).items.indexOf(mediaItem);
    }

    @Override
    public final void onModeChanged(int i) {
        DIYActivity dIYActivity = (DIYActivity) this.value;
        int i2 = DIYActivity.REQUEST_CODE;
        // The preview is refreshed before the branch, so it updates even when the empty
        // placeholder is selected.
        dIYActivity.refreshPreview();
        // Compares by reference, so only the exact emptyImage object counts as no selection; the
        // filter-colour event is reported only for mode 1 with a real image.
        if (((DIYActivity) this.value).currentImage == ((DIYActivity) this.value).emptyImage) {
            ((DIYActivity) this.value).handleEmptySelection();
        } else if (i == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("select_diy_filter_color", "select_diy_filter_color");
            AppUtils.reportEvent(bundle);
        }
    }

    @Override
    public final void exportView(View view, JSONObject jSONObject, ExportTarget exportTarget, boolean z, boolean z2) {
        ArrayList arrayList = new ArrayList();
        TrackerRegistry trackerRegistry = TrackerRegistry.INSTANCE;
        if (trackerRegistry != null) {
            Collection<ViewTracker> activeViews = trackerRegistry.getActiveViews();
            // A capacity of twice the tracker count plus three covers every distinct root, and the
            // map dedupes roots by identity, not equals.
            IdentityHashMap identityHashMap = new IdentityHashMap((activeViews.size() * 2) + 3);
            for (ViewTracker viewTracker : activeViews) {
                View view2 = viewTracker.viewRef.get();
                if (view2 != null) {
                    View view3 = view2;
                    // a view counts only if it and all its parents are shown and not fully transparent
                    boolean z3 = view2.isAttachedToWindow() && view2.isShown();
                    // The walk ends at the first non-View parent, when view3 becomes null and z3
                    // stays true, or at the first ancestor with alpha 0.
                    while (z3) {
                        if (view3 == null) {
                            break;
                        } else if (view3.getAlpha() == 0.0f) {
                            z3 = false;
                            break;
                        } else {
                            ViewParent parent = view3.getParent();
                            view3 = parent instanceof View ? (View) parent : null;
                        }
                    }
                    if (z3) {
                        View rootView = view2.getRootView();
                        if (rootView != null && !identityHashMap.containsKey(rootView)) {
                            identityHashMap.put(rootView, rootView);
                            float z4 = rootView.getZ();
                            int size = arrayList.size();
                            // Insertion sort by ascending Z that steps left only past strictly
                            // greater Z, so ties keep discovery order; e.g. existing Z values [0,
                            // 2] and a new root at Z 1 move size from 2 to 1, inserting at index 1
                            // for [0, 1, 2].
                            while (size > 0 && ((View) arrayList.get(size - 1)).getZ() > z4) {
                                size--;
                            }
                            arrayList.add(size, rootView);
                        }
                    }
                }
            }
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            // Roots are written lowest Z first, each passing value as the exporter for its
            // contents; with a null registry the list is empty and nothing is written.
            exportTarget.write((View) it.next(), (ViewJsonExporter) this.value, jSONObject, z2);
        }
    }

    @Override
    public final void onColorSelected(GradientColor colorSpec, boolean z) {
        DIYActivity dIYActivity = (DIYActivity) this.value;
        // The apply-to-all flag is stored before the empty-image check, so it is kept even when no
        // colour is applied.
        dIYActivity.currentTab.applyToAll = z;
        if (dIYActivity.currentImage == dIYActivity.emptyImage) {
            return;
        }
        if (z) {
            // With applyToAll, every icon in the current tab's group gets the colour and the whole
            // picker list is redrawn; otherwise only the current image changes and only it is
            // refreshed, and in both cases the preview background takes the colour.
            Iterator iterator = dIYActivity.currentTab.iconGroup.getIcons().iterator();
            while (iterator.hasNext()) {
                ((DIYIcon) iterator.next()).setFilterColor(colorSpec);
            }
            ImagePickerView imagePickerView = ((DIYActivity) this.value).imagePickerView;
            if (imagePickerView != null) {
                imagePickerView.adapter.notifyDataSetChanged();
            }
        } else {
            ((DIYActivity) this.value).currentImage.setFilterColor(colorSpec);
            ImagePickerView imagePickerView2 = ((DIYActivity) this.value).imagePickerView;
            if (imagePickerView2 != null) {
                imagePickerView2.refreshCurrentImage();
            }
        }
        ((DIYActivity) this.value).previewView.setBgFilterColor(colorSpec);
    }
}
