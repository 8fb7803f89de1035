/*
 * Multi-role helper: the kind field chooses the role an instance plays, and the two untyped slots
 * first and second hold whatever objects that role needs. Roles include a cross-process file lock,
 * sign-in logging and result handling, Glide encoder, bitmap-pool and stream wrappers, a bridge
 * from work Operation states to LiveData and a future, an analytics message router, and parallel
 * int and float arrays. Constructors fill the slots for a kind. The methods cast the slots without
 * checking kind, so callers must pair each method with a constructor that set up the matching
 * layout.
 */
package app.bus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import com.google.firebase.crashlytics.internal.Logger;
import androidx.work.Operation;
import androidx.work.impl.utils.futures.SettableFuture;

import app.support.util.BatteryUtils;

import com.bumptech.glide.load.ImageHeaderParser;
import com.google.gson.JsonIOException;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.picker.activity.CropPartForWidgetBGActivity;
import com.jaltatia.themeiconchanger.sub.data.BaseRes;
import com.jaltatia.themeiconchanger.sub.data.UserInfo;

import com.bumptech.glide.load.engine.Resource;


import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import androidx.core.view.OnApplyWindowInsetsListener;

import app.me.MeFragment;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import app.util.AppUtils;
import com.jaltatia.themeiconchanger.MyICONConfig;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import ui.LoginDialog;
import ui.widget.AdDialog;
import flip.FlipListener;
import app.prefs.DeviceInfoPrefs;
import app.callback3.AccountHelper;
import com.jaltatia.themeiconchanger.base.datapipe.DeviceIdManager;
import app.loginui.LoginCallback;
import com.jaltatia.themeiconchanger.base.config.MyIconSharedPrefs;
import kotlinx.coroutines.CoroutineScope;
import androidx.room.RoomDatabase;
import app.libraries.SignInCallback;
import app.listener.BundleKeyResultListener;
import app.widget.template.WidgetActionListener;
import app.widget.template.WidgetLayout;
import app.widget.model.WidgetDefaults;
import app.collage.picker.StateListener;
import javax.inject.Provider;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.SizeConfigStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.google.gson.internal.ObjectConstructor;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;
import com.bumptech.glide.util.MultiClassKey;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.google.android.datatransport.runtime.backends.MetadataBackendRegistry_Factory;
import androidx.collection.ArrayMap;
import com.jaltatia.themeiconchanger.tools.JsonFormat;

public final class SharedHelper implements ResourceEncoder, Provider, ObjectConstructor, StateListener, WidgetActionListener {
  // Selects which of the merged roles this instance plays.
  public final int kind;
  /**
   * Meaning and type depend on kind, for example a FileChannel for kind 22, a source name String
   * for the sign-in helper, or an int array for kind 1.
   */
  public Object first;
  public Object second;

  /**
   * Needs second to be the crop activity and first a View: the loading view is hidden and the
   * view is enabled again.
   */
  @Override
  public final void onRefresh() {
    ((CropPartForWidgetBGActivity) this.second).loadingView.setVisibility(View.GONE);
    ((View) this.first).setEnabled(true);
  }

  /**
   * This and the other widget and state callbacks below, apart from onRefresh, have empty bodies,
   * so those events are ignored here.
   */
  @Override
  public final void onShow() {}

  @Override
  public final void onHide() {}

  @Override
  public final void onSelect(final int position, final WidgetDefaults widgetDefaults, final WidgetLayout widgetLayout) {}

  @Override
  public final void onRemove(final int position, final WidgetDefaults widgetDefaults, final WidgetLayout widgetLayout) {}

  /**
   * Drops the message when the bundle has no "name" entry. Otherwise it passes the params bundle
   * and the name to one of the two listener slots.
   */
  public final void dispatchAnalyticsMessage(final int i, final android.os.Bundle bundle) {
    Logger.getLogger().v(java.lang.String.format(java.util.Locale.US, "Analytics listener received message. ID: %d, Extras: %s", java.lang.Integer.valueOf(i), bundle));
    java.lang.String string = bundle.getString("name");
    if (string != null) {
      android.os.Bundle bundle2 = bundle.getBundle("params");
      // Missing params are replaced by an empty Bundle so the lookup below never sees null. Such
      // messages then route to second.
      if (bundle2 == null) {
        bundle2 = new android.os.Bundle();
      }
      // Params whose "_o" value is "clx" go to the listener in first; every other value, including
      // none, goes to second. A null listener in the chosen slot silently drops the message.
      final BundleKeyResultListener bundleKeyResultListener = "clx".equals(bundle2.getString("_o")) ? (BundleKeyResultListener) this.first : (BundleKeyResultListener) this.second;
      if (bundleKeyResultListener != null) {
        bundleKeyResultListener.onResultWithKey(bundle2, string);
      }
    }
  }

  /**
   * Needs kind 11, whose constructor puts a SizeConfigStrategy in second.
   */
  public final void put(final android.graphics.Bitmap bitmap) {
    ((SizeConfigStrategy) this.second).put(bitmap);
  }

  @Override
  public final EncodeStrategy getEncodeStrategy(final Options requestContext) {
    return ((ResourceEncoder) this.second).getEncodeStrategy(requestContext);
  }

  /**
   * Unwraps the resource's BitmapDrawable to its Bitmap and rewraps it as a BitmapResource tied to
   * the BitmapPool in first. The encoder in second then writes it to file, and its boolean result
   * is returned as is.
   */
  @Override
  public final boolean encode(final Object o, final File file, final Options requestContext) {
    return ((ResourceEncoder) this.second).encode(new BitmapResource(((BitmapDrawable) ((Resource) o).get()).getBitmap(), (BitmapPool) this.first), file, requestContext);
  }

  /**
   * Byte count as reported by Glide's Util for this bitmap.
   */
  public final int getSize(final android.graphics.Bitmap bitmap) {
    return Util.getBitmapByteSize(bitmap);
  }

  public final Bitmap getBitmap(final int width, final int height, final Bitmap.Config config) {
    return ((SizeConfigStrategy) this.second).get(width, height, config);
  }

  /**
   * Wraps the descriptor from the rewinder in first in a buffered stream whose buffer comes from
   * the ArrayPool in second, then returns the parser's image type. The finally block closes the
   * stream, ignoring close errors. It also rewinds the descriptor even on failure, so the next
   * reader starts from the beginning.
   */
  public final ImageHeaderParser.ImageType readType(final ImageHeaderParser imageReader) throws IOException {
    Object o = null;
    try {
      final RecyclableBufferedInputStream stream = new RecyclableBufferedInputStream(new FileInputStream(((ParcelFileDescriptorRewinder) this.first).rewindAndGet().getFileDescriptor()), (ArrayPool) this.second);
      o = stream;
      return imageReader.getType(stream);
    }
    finally {
      // o stays null when opening the stream threw, so there is nothing to close.
      if (o != null) {
        try {
          ((RecyclableBufferedInputStream) o).close();
        }
        catch (IOException ex) {}
      }
      ((ParcelFileDescriptorRewinder) this.first).rewindAndGet();
    }
  }

  /**
   * Same format as describeBitmap: a 100x50 ARGB_8888 bitmap gives "[100x50], ARGB_8888".
   */
  public final String bitmapLabel(final android.graphics.Bitmap bitmap) {
    return describeBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
  }

  /**
   * Resolves a Context from the provider in first and a value from the provider in second, then
   * builds the registry from both through its factory. Each call asks both providers again.
   */
  @Override
  public final Object get() {
    return MetadataBackendRegistry_Factory.newInstance((Context) ((Provider) this.first).get(), ((Provider) this.second).get());
  }

  /**
   * Only kind 11 has its own text, which prefixes the strategy's description with
   * "AttributeStrategy:" and a newline. Every other kind falls back to Object's default.
   */
  @Override
  public final String toString() {
    switch (this.kind) {
      default: {
        return super.toString();
      }
      case 11: {
        final SizeConfigStrategy uploadRequest = (SizeConfigStrategy) this.second;
        return "AttributeStrategy:\n  " + uploadRequest;
      }
    }
  }

  /**
   * Instance twin of describeBitmap: 32, 32 and RGB_565 give "[32x32], RGB_565".
   */
  public final String sizeLabel(final int i, final int j, final Bitmap.Config config) {
    final StringBuilder sb = new StringBuilder();
    sb.append("[");
    sb.append(i);
    sb.append("x");
    sb.append(j);
    sb.append("], ");
    sb.append(config);
    return sb.toString();
  }

  public final Bitmap removeLast() {
    return ((SizeConfigStrategy) this.second).removeLast();
  }

  @Override
  public final void onUpdate(final int position, final WidgetDefaults widgetDefaults, final WidgetLayout widgetLayout) {}

  @Override
  public final void onAdd(final int position, final WidgetDefaults widgetDefaults, final WidgetLayout widgetLayout) {}

  /**
   * Posts every state to the LiveData in first. It completes the future in second only on SUCCESS,
   * with that state, or on FAILURE, with the failure's throwable. IN_PROGRESS and any other state
   * leave the future pending.
   */
  public final void bindListener(final Operation.State state) {
    ((MutableLiveData) this.first).postValue(state);
    if (state instanceof Operation.State.SUCCESS) {
      ((SettableFuture) this.second).set(state);
    }
    else if (state instanceof Operation.State.FAILURE) {
      ((SettableFuture) this.second).setException(((Operation.State.FAILURE) state).getThrowable());
    }
  }

  /**
   * Kind 7 with both slots left null.
   */
  public SharedHelper() {
    this.kind = 7;
  }

  /**
   * Blocks until this process holds an exclusive lock on "generatefid.lock" in the app's files
   * directory. It then returns a kind-22 helper holding the channel in first and the lock in
   * second, to be given back through releaseFileLock. On an IOException, an Error, or an
   * overlapping lock already held in this JVM, it logs, releases whatever it acquired and returns
   * null, so callers must handle null.
   */
  public static SharedHelper acquireFileLock(final Context context) {
    FileChannel channel = null;
    FileLock lock = null;
    try {
      final File file = new File(context.getFilesDir(), "generatefid.lock");
      channel = new RandomAccessFile(file, "rw").getChannel();
      lock = channel.lock();
      return new SharedHelper(22, channel, lock);
    }
    catch (IOException | Error | OverlappingFileLockException ex) {
      Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", ex);
      if (lock != null) {
        try {
          lock.release();
        }
        catch (IOException ex2) {}
      }
      if (channel != null) {
        try {
          channel.close();
        }
        catch (IOException ex3) {}
      }
      return null;
    }
  }

  /**
   * Stores the source name s in first and the callback in second, which is the layout that
   * handleLoginSuccess and handleLoginFailure read. It then attaches the helper to the dialog's
   * listener and shows the dialog when one exists. Finally it logs the entry point: "me" for
   * MeFragment's simple name, "day" for "SignActivity", and nothing for any other source.
   */
  public static void showSignInDialog(final FragmentActivity activity, final String s, final LoginCallback contextHolder) {
    SharedHelper sharedHelper = new SharedHelper(27, null);
    sharedHelper.first = s;
    sharedHelper.second = contextHolder;
    final LoginDialog loginDialog = new LoginDialog(activity);
    loginDialog.fragmentInfo = new FlipListener(5, sharedHelper, activity);
    final AdDialog dialog = loginDialog.dialog;
    if (dialog != null) {
      dialog.show();
    }
    if (TextUtils.equals(MeFragment.class.getSimpleName(), (String) sharedHelper.first)) {
      BatteryUtils.logWxLoginDialog("me");
      return;
    }
    if (TextUtils.equals("SignActivity", (String) sharedHelper.first)) {
      BatteryUtils.logWxLoginDialog("day");
    }
  }

  /**
   * Copies two parallel lists into an int array in first and a float array in second, both sized
   * from list. list2 must be at least as long as list. Elements must be Integer and Float
   * respectively, or the casts fail.
   */
  public SharedHelper(final ArrayList list, final ArrayList list2) {
    this.kind = 1;
    final int size = list.size();
    this.first = new int[size];
    this.second = new float[size];
    for (int i = 0; i < size; ++i) {
      ((int[]) this.first)[i] = (int) list.get(i);
      ((float[]) this.second)[i] = (float) list2.get(i);
    }
  }

  /**
   * Sets only kind and leaves both slots null for the caller to fill, as showSignInDialog does.
   */
  public SharedHelper(final int n, final Object o) {
    this.kind = n;
  }

  /**
   * Pairs values i and j with fractions 0 and 1, in the same parallel int and float layout as the
   * list constructor.
   */
  public SharedHelper(final int i, final int j) {
    this.kind = 1;
    this.first = new int[] { i, j };
    this.second = new float[] { 0.0f, 1.0f };
  }

  /**
   * Three values at fractions 0, 0.5 and 1.
   */
  public SharedHelper(final int i, final int j, final int k) {
    this.kind = 1;
    this.first = new int[] { i, j, k };
    this.second = new float[] { 0.0f, 0.5f, 1.0f };
  }

  public SharedHelper(final int kind, final Object first, final Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  /**
   * Like the constructor above, but second is passed before first and kind comes last, so callers
   * must mind the argument order.
   */
  public SharedHelper(final Object second, final Object first, final int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  /**
   * Kinds other than 5 use an identity set, so entries compare by reference, not equals.
   */
  public SharedHelper(final RoomDatabase appDatabase, final int kind) {
    this.kind = kind;
    // For kind 5 both slots stay null and the database is not kept.
    if (kind != 5) {
      this.first = appDatabase;
      final Set set = Collections.newSetFromMap(new IdentityHashMap<>());
      this.second = set;
      return;
    }
  }

  /**
   * Fills the slots by kind: 24 gets an account helper and its sign-in callback, 20 two counters,
   * 14 an atomic reference and an ArrayMap, and 11 a SizeConfigStrategy. Kinds 15 and 21 leave
   * both slots null. Every other kind becomes the Operation bridge.
   */
  public SharedHelper(final int kind) {
    this.kind = kind;
    switch (kind) {
      default: {
        this.first = new MutableLiveData();
        this.second = SettableFuture.create();
        // Starts the bridge in IN_PROGRESS, which only posts to the LiveData and leaves the future
        // pending.
        this.bindListener(Operation.IN_PROGRESS);
        break;
      }
      case 24: {
        final AccountHelper accountHelper = new AccountHelper(15);
        // first is assigned inside the argument, so the callback receives the same AccountHelper
        // that first holds.
        this.second = new SignInCallback(this.first = accountHelper);
        break;
      }
      case 20: {
        this.first = new AtomicInteger();
        this.second = new AtomicInteger();
        break;
      }
      case 15:
      case 21: {
        break;
      }
      case 14: {
        this.first = new AtomicReference();
        this.second = new ArrayMap();
        break;
      }
      case 11: {
        this.second = new SizeConfigStrategy();
        break;
      }
    }
  }

  /**
   * Never builds an object: it always throws JsonIOException carrying the message String held in
   * first.
   */
  @Override
  public final Object construct() {
    throw new JsonIOException((String) this.first);
  }

  /**
   * A null config prints as "null", for example "[10x10], null".
   */
  public static String describeBitmap(final int i, final int j, final Bitmap.Config config) {
    final StringBuilder sb = new StringBuilder();
    sb.append("[");
    sb.append(i);
    sb.append("x");
    sb.append(j);
    sb.append("], ");
    sb.append(config);
    return sb.toString();
  }

  /**
   * Logs the failure text under a key chosen by the source in first: "wx_login_fail_me" for
   * MeFragment and "wx_login_fail_day" for "SignActivity". Any other source logs nothing.
   */
  public static void handleLoginFailure(final String s, final SharedHelper sharedHelper) {
    final String simpleName = MeFragment.class.getSimpleName();
    if (TextUtils.equals(simpleName, (String) sharedHelper.first)) {
      final Bundle bundle = new Bundle();
      bundle.putString("wx_login_fail_me", s);
      BatteryUtils.logUserEvent(bundle);
      return;
    }
    if (TextUtils.equals("SignActivity", (String) sharedHelper.first)) {
      final Bundle bundle2 = new Bundle();
      bundle2.putString("wx_login_fail_day", s);
      BatteryUtils.logUserEvent(bundle2);
    }
  }

  /**
   * Logs success per source, then parses the response as a BaseRes of UserInfo, and a non-null uri
   * replaces the head image URL. Only ret "200" with a non-null result counts as success. On
   * success it saves the user info, notifies the callback in second, refreshes user, VIP and sign
   * state, and fetches the device id. Any other response shows the login-failed toast.
   */
  public static void handleLoginSuccess(final SharedHelper sharedHelper, final String response, final Uri uri) {
    LogHelper.log("sign", "login_suc:" + response);
    if (TextUtils.equals(MeFragment.class.getSimpleName(), (String) sharedHelper.first)) {
      BatteryUtils.logWxLoginSuccess("me");
    } else if (TextUtils.equals("SignActivity", (String) sharedHelper.first)) {
      BatteryUtils.logWxLoginSuccess("day");
    }
    final BaseRes res = BatteryUtils.parseBaseRes(UserInfo.class, response);
    final UserInfo result = (UserInfo) res.result;
    if (uri != null && result != null) {
      result.headImgUrl = uri.toString();
    }
    if (TextUtils.equals("200", res.ret) && result != null) {
      final MyIconSharedPrefs prefs = MyICONConfig.getInstance(MyIconBaseApplication.getInstance());
      String json;
      // A String result is stored as is. Anything else is serialised, and a serialisation failure
      // leaves an empty string to be saved.
      if ((Object) result instanceof String) {
        json = (String) (Object) result;
      } else {
        json = "";
        try {
          json = JsonFormat.toJson(result);
        } catch (Exception ex) {}
      }
      prefs.putString("user_wx_info", json);
      ((LoginCallback) sharedHelper.second).onLoginSuccess();
      AccountHelper.getInstance(MyIconBaseApplication.getInstance()).refreshUserInfo();
      AccountHelper.getInstance(MyIconBaseApplication.getInstance()).refreshVipState();
      AccountHelper.getInstance(MyIconBaseApplication.getInstance()).refreshSignState();
      // The bind event is logged only while "mi_device_bind_state" is false or unset.
      if (!DeviceInfoPrefs.getInstance(MyIconBaseApplication.getInstance()).getBoolean("mi_device_bind_state", false)) {
        final Bundle bundle = new Bundle();
        bundle.putString("par_bind_suc", "");
        BatteryUtils.logUserEvent(bundle);
      }
      final DeviceIdManager dispatchers = DeviceIdManager.INSTANCE;
      dispatchers.getDeviceId(MyIconBaseApplication.getInstance(), null);
    } else {
      AppUtils.showToastRes(R.string.mi_login_failed);
    }
  }

  /**
   * Needs the kind 14 layout. It stores the list under a key of the three classes and locks the
   * ArrayMap itself, because ArrayMap does no locking of its own.
   */
  public final void putMultiKeyCache(final Class dataClass, final Class resourceClass, final Class targetClass, final List list) {
    synchronized ((ArrayMap) this.second) {
      ((ArrayMap) this.second).put(new MultiClassKey(dataClass, resourceClass, targetClass), list);
    }
  }

  /**
   * Releases the lock and then closes its channel. If release throws, close is skipped. An
   * IOException from either call is logged and not rethrown.
   */
  public final void releaseFileLock() {
    try {
      ((FileLock) this.second).release();
      ((FileChannel) this.first).close();
    }
    catch (IOException cause) {
      Log.e("CrossProcessLock", "encountered error while releasing, ignoring", cause);
    }
  }
}
