/*
 * Bundles unrelated helper roles in one class: a loading dialog with a Lottie animation, a queue
 * that pins icon shortcuts, a transport backend lookup, an SVG inline style reader, Room
 * preference access, write-lock release, RecyclerView bounds checks, a value pair and several
 * callbacks. The constructor used decides what lands in primary and secondary. Every method casts
 * those two fields to the types its role needs, so calling a method on an instance built for
 * another role can throw ClassCastException or NullPointerException. Of the instance methods, only
 * equals, hashCode, toString and construct read kind.
 */
package app.theme.widget;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.View;
import android.view.Window;
import android.webkit.WebMessagePort;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.t0_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.v1_2;
import androidx.work.impl.WorkDatabase;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.gson.JsonIOException;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.main.SignHomeFragment;
import com.jaltatia.themeiconchanger.widget.view.DownloadProgressButton;

import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.SourceGeneratorAccess;

import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactoryAccess;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.Key;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import wallpaper.download.SvgDecoder;

import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.xml.sax.Attributes;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.work.impl.model.Preference;
import adapters.InsertAdapter;
import app.callback3.SignInCallback;
import app.descriptor.FieldDescriptor;
import app.iconpack.IconItem;
import com.jaltatia.themeiconchanger.tools.ShortcutUtil;
import com.jaltatia.themeiconchanger.base.deviceadapt.DeviceModelManager;
import app.wrapper.CancelCollectCallback;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;
import cache.LoaderCache;
import callback.ResultCallback;
import com.bumptech.glide.util.Preconditions;
import app.picker.OnlinePickerFragment;
import androidx.core.util.Pair;
import androidx.core.util.Pools;
import lock.WriteLock;
import com.jaltatia.themeiconchanger.widget.retrofit.response.allimages.ImageCategoryResponse;
import java.lang.annotation.Annotation;
import adapters.TabPagerAdapter;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.persistence.FileStore;
import style.InlineStyle;

/**
 * Shared holder whose {@code kind} decides what {@code primary} and {@code secondary} hold.
 */
public final class ProductDetailsParamsBuilder implements DataFetcher.DataCallback, Continuation, ObjectConstructor, ResultCallback, SignInCallback {
    /**
     * One lazily created shared instance, built with kind 0, so primary is a synchronized list and
     * secondary an AtomicInteger for the shortcut queue.
     */
    public static ProductDetailsParamsBuilder instance;
    /**
     * Value 6 turns on pair behaviour in equals, hashCode and toString, and 22 turns on instance
     * allocation in construct; any other value gets Object's methods or a JsonIOException from
     * construct.
     */
    public int kind;
    /**
     * Main object of the current role, such as the dialog, entry list, database, inline style,
     * name or loader factory; its type depends on the constructor used.
     */
    public Object primary;
    /**
     * Companion object of the current role, such as the animation view, position counter, backend
     * map, array pool or fragment; withProperty and getBackendFactory fill it lazily when it is
     * null.
     */
    public Object secondary;

    /**
     * Both fields stay null, and kind 7 falls to the default branch of every kind switch.
     */
    public ProductDetailsParamsBuilder() {
        this.kind = 7;
    }

    /**
     * The null check is repeated inside the class lock, so two threads racing on first use still
     * build only one instance.
     */
    public static ProductDetailsParamsBuilder getInstance() {
        if (instance == null) {
            synchronized (ProductDetailsParamsBuilder.class) {
                if (instance == null) {
                    instance = new ProductDetailsParamsBuilder(0, null);
                }
            }
        }
        return instance;
    }

    /**
     * resumeAnimation() runs only while isAnimating() returns false. The dialog is shown either way.
     */
    public final void show() {
        LottieAnimationView animationView = (LottieAnimationView) this.secondary;
        if (animationView != null && !animationView.isAnimating()) {
            ((LottieAnimationView) this.secondary).resumeAnimation();
        }
        ((Dialog) this.primary).show();
    }

    /**
     * Synchronized with tryTransports, so the list does not change during a pass: the old entries
     * and counter are cleared, the new entries appended, and the first pass starts at index 0.
     */
    public final synchronized void resetAndStart(Context context, List list) {
        clearEntries();
        ((List) this.primary).addAll(list);
        tryTransports(context);
    }

    /**
     * The map is created on first use. The key is the value's annotation type, so a second value
     * of the same type replaces the first.
     */
    public final void withProperty(Annotation value) {
        if (this.secondary == null) {
            this.secondary = new HashMap<>();
        }
        ((Map) this.secondary).put(value.annotationType(), value);
    }

    @Override
    public final void onStart() {}

    /**
     * The name comes from primary, and the annotations are copied into an unmodifiable map, so
     * later withProperty calls leave a built descriptor unchanged; with no annotations, the empty
     * map is used.
     */
    public final FieldDescriptor build() {
        return new FieldDescriptor((String) this.primary,
                this.secondary == null ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap<>((Map) this.secondary)));
    }

    @Override
    public final void onLoadFailed(Exception e) {
        // Forwards the exception and the LoadData in primary to SourceGeneratorAccess, with
        // secondary as its first argument; nothing else changes here.
        SourceGeneratorAccess.onLoadFailed(this.secondary, (LoadData) this.primary, e);
    }

    /**
     * Creates an empty file named by primary among the FileStore's common files; an IOException is
     * only logged, and an existing marker makes createNewFile return false, which is ignored.
     */
    public final void createMarker() {
        try {
            FileStore fileStore = (FileStore) this.secondary;
            String name = (String) this.primary;
            fileStore.getCommonFile(name).createNewFile();
        } catch (IOException e) {
            Logger.getLogger().e("Error creating marker: " + (String) this.primary, e);
        }
    }

    /**
     * cancel() after dismiss() also notifies a registered cancel listener. pauseAnimation() runs
     * only while isAnimating() returns false.
     */
    public final void hide() {
        LottieAnimationView animationView = (LottieAnimationView) this.secondary;
        if (animationView != null && !animationView.isAnimating()) {
            ((LottieAnimationView) this.secondary).pauseAnimation();
        }
        ((Dialog) this.primary).dismiss();
        ((Dialog) this.primary).cancel();
    }

    @Override // java.lang.Object
    public final boolean equals(java.lang.Object obj) {
        // Only kind 6 compares like a pair; every other kind keeps identity equality from Object.
        switch (this.kind) {
            case 6:
                if (!(obj instanceof Pair)) {
                    return false;
                }
                Pair pair = (Pair) obj;
                // Null-safe comparison of first with primary and second with secondary: two nulls
                // match, otherwise the Pair element's equals decides, so a Pair of two nulls
                // equals a kind 6 holder whose fields are both null.
                if (pair.first == this.primary || (pair.first != null && pair.first.equals(this.primary))) {
                    return pair.second == this.secondary || (pair.second != null && pair.second.equals(this.secondary));
                }
                return false;
            default:
                return super.equals(obj);
        }
    }

    /**
     * Walks children from fromIndex toward toIndex, leaving out toIndex, in steps of 1 or -1. It
     * returns the first child passing the preferred flags, or failing that the last child passing
     * the acceptable flags. For example fromIndex 3 and toIndex 0 checks 3, 2 and 1, and equal
     * indices return null at once.
     */
    public final View findViewWithinBounds(int fromIndex, int toIndex, int preferredFlags, int acceptableFlags) {
        t0_2 callback = (t0_2) this.primary;
        int parentStart;
        // Id 0 takes the start from the layout manager's left padding, and any other id takes it
        // from the top padding.
        switch (callback.id) {
            case 0:
                parentStart = ((RecyclerView.LayoutManager) callback.target).getPaddingLeft();
                break;
            default:
                parentStart = ((RecyclerView.LayoutManager) callback.target).getPaddingTop();
                break;
        }
        int parentEnd = ((t0_2) this.primary).c();
        int step = toIndex > fromIndex ? 1 : -1;
        View acceptableMatch = null;
        for (; fromIndex != toIndex; fromIndex += step) {
            t0_2 current = (t0_2) this.primary;
            View child;
            switch (current.id) {
                case 0:
                    child = ((RecyclerView.LayoutManager) current.target).getChildAt(fromIndex);
                    break;
                default:
                    child = ((RecyclerView.LayoutManager) current.target).getChildAt(fromIndex);
                    break;
            }
            int childStart = ((t0_2) this.primary).b(child);
            int childEnd = ((t0_2) this.primary).a(child);
            // The one flag object in secondary is refilled for each child, so no values carry over
            // from the previous child; a flag argument of 0 skips that test.
            v1_2 flags = (v1_2) this.secondary;
            flags.b = parentStart;
            flags.c = parentEnd;
            flags.d = childStart;
            flags.e = childEnd;
            if (preferredFlags != 0) {
                flags.a = preferredFlags;
                if (flags.a()) {
                    return child;
                }
            }
            if (acceptableFlags != 0) {
                flags.a = acceptableFlags;
                if (flags.a()) {
                    // Not returned yet: the scan goes on in case a later child passes the
                    // preferred flags, and a later acceptable child replaces this one.
                    acceptableMatch = child;
                }
            }
        }
        return acceptableMatch;
    }

    @Override // SignInCallback
    public final void onError(String message) {
        OnlinePickerFragment fragment = (OnlinePickerFragment) this.secondary;
        // Returns quietly once the fragment has no context or activity, so a reply that arrives
        // after detaching does nothing.
        if (fragment.getContext() == null) {
            return;
        }
        if (fragment.getActivity() == null) {
            return;
        }
        if (!fragment.getActivity().isFinishing() && !fragment.getActivity().isDestroyed()) {
            // Without a category list, setTabs gets null, the same fallback onSuccess uses for a
            // bad reply.
            OnlinePickerFragment.setTabs(fragment, (TabPagerAdapter) this.primary, null);
        }
    }

    @Override
    public final void onDataReady(Object data) {
        // Forwards the fetched data and the LoadData in primary to SourceGeneratorAccess, with
        // secondary as the first argument, in the same way as onLoadFailed.
        SourceGeneratorAccess.onDataReady(this.secondary, (LoadData) this.primary, data);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        switch (this.kind) {
            case 6:
                // XOR of the two hash codes with null counted as 0. This matches equals, so equal
                // pairs give equal codes, and a holder with both fields null hashes to 0.
                return (this.primary == null ? 0 : this.primary.hashCode()) ^ (this.secondary != null ? this.secondary.hashCode() : 0);
            default:
                return super.hashCode();
        }
    }

    /**
     * The first call builds a map from backend name to class name out of the
     * TransportBackendDiscovery service metadata and caches it in secondary, even when it is
     * empty, so the metadata is read once. The named class is then made through its no-arg
     * constructor. Null comes back when the name is unknown or creation fails.
     */
    public final CctBackendFactory getBackendFactory(String name) {
        if (this.secondary == null) {
            Context context = (Context) this.primary;
            BaseBundle bundle;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                    bundle = null;
                } else {
                    // Without GET_META_DATA, metaData is not filled in.
                    ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context,
                            TransportBackendDiscovery.class), PackageManager.GET_META_DATA);
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData;
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                        bundle = null;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("BackendRegistry", "Application info not found.");
                bundle = null;
            }
            Map<String, String> backends;
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
                backends = Collections.emptyMap();
            } else {
                HashMap<String, String> found = new HashMap<>();
                for (String key : bundle.keySet()) {
                    Object value = bundle.get(key);
                    // Only String values under keys starting with "backend:" count. Each
                    // comma-separated, trimmed, non-empty name maps to the key minus that
                    // 8-character prefix, so key "backend:Foo" with value "a, ,b" gives a to Foo
                    // and b to Foo. A name listed under two keys keeps the key the bundle yields
                    // last.
                    if (value instanceof String && key.startsWith("backend:")) {
                        String[] parts = ((String) value).split(",", -1);
                        for (String part : parts) {
                            String trimmed = part.trim();
                            if (!trimmed.isEmpty()) {
                                found.put(trimmed, key.substring(8));
                            }
                        }
                    }
                }
                backends = found;
            }
            this.secondary = backends;
        }
        String className = (String) ((Map) this.secondary).get(name);
        if (className == null) {
            return null;
        }
        try {
            // A class that does not extend CctBackendFactory makes asSubclass throw
            // ClassCastException, which none of the catches below handle.
            return (CctBackendFactory) Class.forName(className).asSubclass(CctBackendFactory.class).getDeclaredConstructor()
                    .newInstance();
        } catch (ClassNotFoundException e) {
            Log.w("BackendRegistry", String.format("Class %s is not found.", className), e);
        } catch (IllegalAccessException e) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s.", className), e);
        } catch (InstantiationException e) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s.", className), e);
        } catch (NoSuchMethodException e) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s", className), e);
        } catch (InvocationTargetException e) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s", className), e);
        }
        return null;
    }

    @Override // ResultCallback
    public final void onFailure(Throwable th) {
        // Runs the stored Runnable only while the fragment is not destroyed and a Runnable was
        // given; otherwise the failure is dropped.
        if (!((SignHomeFragment) this.secondary).destroyed && this.primary != null) {
            ((Runnable) this.primary).run();
        }
    }

    /**
     * A value found under name in the parsed inline style wins. Without a style, or without that
     * declaration, the plain attribute of the same name from secondary is used.
     */
    public final String getStyleValue(String name) {
        InlineStyle style = (InlineStyle) this.primary;
        String value;
        if (style != null) {
            value = (String) ((HashMap) style.declarations).get(name);
        } else {
            value = null;
        }
        return value == null ? SvgDecoder.getAttribute(name, (Attributes) this.secondary) : value;
    }

    /**
     * Synchronized on this holder, so concurrent lookups through the factory in primary run one at
     * a time.
     */
    public final synchronized ArrayList getAllOf(Class cls) {
        return MultiModelLoaderFactoryAccess.getDataClasses((MultiModelLoaderFactory) this.primary, cls);
    }

    /**
     * Returns null both when the value is missing and when it does not parse as a float, so
     * callers cannot tell the two cases apart.
     */
    public final Float getFloat(String name) {
        String value = getStyleValue(name);
        if (value == null) {
            return null;
        }
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override // ObjectConstructor
    public final Object construct() {
        switch (this.kind) {
            // Allocates an instance of the Class in primary without running any constructor; any
            // failure becomes a RuntimeException naming the class.
            case 22:
                try {
                    return UnsafeAllocator.INSTANCE.newInstance((Class) this.primary);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create instance of " + (Class) this.primary
                            + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                            e);
                }
            // Every other kind treats primary as an error message and throws JsonIOException on
            // each call.
            default:
                throw new JsonIOException((String) this.primary);
        }
    }

    public final Integer getColor(String name) {
        String value = getStyleValue(name);
        // Only values starting with "#" are read, as hex digits after it, and short forms are not
        // expanded: "#ff8800" gives 16746496 and "#fff" gives 4095. Eight digits such as
        // "#ffffffff" exceed int range, so parseInt throws and null is returned.
        if (value != null && value.startsWith("#")) {
            try {
                return Integer.parseInt(value.substring(1), 16);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    @Override // SignInCallback
    public final void onSuccess(Object obj) {
        ImageCategoryResponse result = (ImageCategoryResponse) obj;
        OnlinePickerFragment fragment = (OnlinePickerFragment) this.secondary;
        // Acts only while the fragment is attached and its activity is neither finishing nor
        // destroyed.
        if (fragment.getContext() != null && fragment.getActivity() != null
                && !fragment.getActivity().isFinishing() && !fragment.getActivity().isDestroyed()) {
            // Only ret 200 with a non-empty category list fills the tabs; any other code, or a
            // null or empty list, falls through to setTabs with null.
            if (result.ret == 200) {
                List<ImageCategoryResponse.ImageCategory> entries = result.result;
                if (entries != null && !entries.isEmpty()) {
                    OnlinePickerFragment.setTabs(fragment, (TabPagerAdapter) this.primary, result.result);
                    return;
                }
            }
            OnlinePickerFragment.setTabs(fragment, (TabPagerAdapter) this.primary, null);
        }
    }

    public final Long getLongValue(String key) {
        // Pooled Room query with one bound argument for the key; the result is null when there is
        // no row or its long_value is NULL.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);
        query.bindString(1, key);
        ((RoomDatabase) this.primary).assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query((RoomDatabase) this.primary, query, false);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            // Closing the cursor and releasing the query in finally returns the pooled query even
            // when reading throws.
            cursor.close();
            query.release();
        }
    }

    public final int getOrientation(ImageHeaderParser parser) throws IOException {
        RecyclableBufferedInputStream stream = null;
        try {
            // The descriptor is rewound before reading, and the array pool in secondary backs the
            // stream's buffer.
            stream = new RecyclableBufferedInputStream(new FileInputStream(((ParcelFileDescriptorRewinder) this.primary).rewindAndGet().getFileDescriptor()),
                    (ArrayPool) this.secondary);
            return parser.getOrientation(stream, (ArrayPool) this.secondary);
        } finally {
            // The stream is closed with close errors ignored, and the descriptor is then rewound
            // again, whether or not parsing succeeded, so the next reader starts from the
            // beginning.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
            ((ParcelFileDescriptorRewinder) this.primary).rewindAndGet();
        }
    }

    /**
     * setTransactionSuccessful is reached only when insert does not throw, so endTransaction in
     * finally either commits the row or rolls it back.
     */
    public final void insertPreference(Preference preference) {
        ((RoomDatabase) this.primary).assertNotSuspendingTransaction();
        ((RoomDatabase) this.primary).beginTransaction();
        try {
            ((EntityInsertionAdapter) this.secondary).insert(preference);
            ((RoomDatabase) this.primary).setTransactionSuccessful();
        } finally {
            ((RoomDatabase) this.primary).endTransaction();
        }
    }

    /**
     * Same bounds check as findViewWithinBounds for a single view, but with the fixed flag value
     * set below in place of caller-supplied flags and with no preferred or acceptable split.
     */
    public final boolean isViewWithinBounds(View view) {
        v1_2 flags = (v1_2) this.secondary;
        t0_2 callback = (t0_2) this.primary;
        int parentStart;
        switch (callback.id) {
            case 0:
                parentStart = ((RecyclerView.LayoutManager) callback.target).getPaddingLeft();
                break;
            default:
                parentStart = ((RecyclerView.LayoutManager) callback.target).getPaddingTop();
                break;
        }
        int parentEnd = ((t0_2) this.primary).c();
        int childStart = ((t0_2) this.primary).b(view);
        int childEnd = ((t0_2) this.primary).a(view);
        flags.b = parentStart;
        flags.c = parentEnd;
        flags.d = childStart;
        flags.e = childEnd;
        flags.a = 0x6003;
        return flags.a();
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) throws Exception {
        // Ignores the finished task and runs the Callable in primary; whatever it throws passes on
        // to the Task chain.
        return ((Callable) this.primary).call();
    }

    @Override // java.lang.Object
    public final String toString() {
        switch (this.kind) {
            case 6:
                // For kind 6, prints both fields, for example "Pair{a b}", with nulls printed as
                // "null".
                return "Pair{" + this.primary + " " + this.secondary + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Resumes the shortcut queue at the counter in secondary. An empty list, or a counter past the
     * end, clears the queue and resets the counter to 0, so a call after a finished pass does only
     * that reset.
     */
    public final synchronized void tryTransports(Context context) {
        List entries = (List) this.primary;
        AtomicInteger position = (AtomicInteger) this.secondary;
        if (entries.isEmpty() || position.get() >= entries.size()) {
            clearEntries();
            return;
        }
        int i = position.get();
        IconItem item = (IconItem) entries.get(i);
        String brand = DeviceModelManager.getModel().getDeviceName();
        // On vivo with Android 13+, every item is requested; elsewhere the loop stops at the first accepted one.
        if (Build.VERSION.SDK_INT < 33 || !TextUtils.equals(brand, "vivo")) {
            // Skips items the shortcut call rejects and stops at the first accepted one, leaving
            // the counter on it. With three items where item 0 is rejected and item 1 accepted,
            // the counter ends at 1 and the increment below moves it to 2, so the next call tries
            // item 2. If all three are rejected, it ends at 3, then 4, and the next call clears
            // the queue.
            while (item != null && !ShortcutUtil.addOrUpdateShortcutToScreen(context, item.path, item.name, null, ShortcutUtil.FROM_THEME_DETAIL)) {
                int nextIndex = position.incrementAndGet();
                if (nextIndex < entries.size()) {
                    item = (IconItem) entries.get(nextIndex);
                } else {
                    item = null;
                }
            }
        } else {
            while (item != null) {
                ShortcutUtil.addOrUpdateShortcutToScreen(context, item.path, item.name, null, ShortcutUtil.FROM_THEME_DETAIL);
                int nextIndex = position.incrementAndGet();
                if (nextIndex < entries.size()) {
                    item = (IconItem) entries.get(nextIndex);
                } else {
                    item = null;
                }
            }
        }
        // Steps past the item just handled; on the vivo path the counter ends one beyond the list
        // size.
        position.incrementAndGet();
    }

    /**
     * Without a pool in secondary, a new array of exactly size bytes is made; otherwise the array
     * comes from the pool.
     */
    public final byte[] obtainByteArray(int size) {
        ArrayPool arrayPool = (ArrayPool) this.secondary;
        if (arrayPool == null) {
            return new byte[size];
        }
        return arrayPool.get(size, byte[].class);
    }

    /**
     * The dialog is dismissed only if it is showing. cancelAnimation() runs regardless.
     */
    public final void dismiss() {
        Dialog dialog = (Dialog) this.primary;
        if (dialog != null && dialog.isShowing()) {
            ((Dialog) this.primary).dismiss();
        }
        LottieAnimationView animationView = (LottieAnimationView) this.secondary;
        if (animationView != null) {
            animationView.cancelAnimation();
        }
    }

    /**
     * Drops one holder of the write lock for safeKey under this holder's monitor. A missing key
     * fails the null check, and a count below 1 throws IllegalStateException. A count of 2 becomes
     * 1 and the lock stays mapped, while 1 becomes 0 and the lock is removed and recycled into the
     * CancelCollectCallback in secondary.
     */
    public final void release(String safeKey) {
        WriteLock writeLock;
        synchronized (this) {
            Object found = ((Map) this.primary).get(safeKey);
            Preconditions.checkNotNull(found);
            writeLock = (WriteLock) found;
            int interested = writeLock.interestedThreads;
            if (interested < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + safeKey
                        + ", interestedThreads: " + writeLock.interestedThreads);
            }
            writeLock.interestedThreads = interested - 1;
            if (writeLock.interestedThreads == 0) {
                WriteLock removed = (WriteLock) ((Map) this.primary).remove(safeKey);
                // The removed entry must be the very lock just counted down; otherwise
                // IllegalStateException reports both.
                if (!removed.equals(writeLock)) {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + writeLock
                            + ", but actually removed: " + removed + ", safeKey: " + safeKey);
                }
                ((CancelCollectCallback) this.secondary).recycle(removed);
            }
        }
        // Unlocked after leaving the synchronized block, so this holder's monitor is not held
        // during the unlock.
        writeLock.lock.unlock();
    }

    /**
     * Not synchronized itself; resetAndStart and tryTransports call it while holding the lock.
     */
    public final void clearEntries() {
        ((List) this.primary).clear();
        ((AtomicInteger) this.secondary).set(0);
    }

    /**
     * The card keeps its shadow insets itself: its content padding is applied again, and the card
     * then pads itself by the shadow insets it works out from its background plus that content
     * padding. The four values are not read.
     */
    public final void setCardInsets(int i, int i2, int i3, int i4) {
        CardView cardView = (CardView) this.secondary;
        cardView.setContentPadding(cardView.getContentPaddingLeft(), cardView.getContentPaddingTop(), cardView.getContentPaddingRight(), cardView.getContentPaddingBottom());
    }

    /**
     * Here secondary comes before primary in the argument order, unlike the (Object, Object, int)
     * constructor.
     */
    public ProductDetailsParamsBuilder(int kind, Object secondary, Object primary) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Kind 4, with the port in primary and secondary left null.
     */
    public ProductDetailsParamsBuilder(WebMessagePort port) {
        this.kind = 4;
        this.primary = port;
    }

    public ProductDetailsParamsBuilder(DownloadProgressButton button, int i) {
        this(button);
    }

    /**
     * Secondary starts null, which withProperty and obtainByteArray both accept.
     */
    public ProductDetailsParamsBuilder(Object primary, int kind) {
        this.kind = kind;
        this.secondary = null;
        this.primary = primary;
    }

    public ProductDetailsParamsBuilder(Object primary, Object secondary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Also kind 4, but the support library boundary interface for the handler goes into secondary,
     * and primary stays null.
     */
    public ProductDetailsParamsBuilder(InvocationHandler handler) {
        this.kind = 4;
        this.secondary = BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessagePortBoundaryInterface.class, handler);
    }

    @Override // ResultCallback
    public final void onSuccess(String str) {
        if (!((SignHomeFragment) this.secondary).destroyed) {
            if (TextUtils.isEmpty(str)) {
                ((SignHomeFragment) this.secondary).hideSignPopup();
            } else if (this.primary != null) {
                ((Runnable) this.primary).run();
            }
        }
    }

    /**
     * Delegates through (Context, Object) to (Context, int), so it builds the kind 27 loading
     * dialog.
     */
    public ProductDetailsParamsBuilder(Context context) {
        this(context, null);
    }

    /**
     * Sets the initial fields by kind: 6, 14 and 20 leave both null. 11 sets a lock map and the
     * CancelCollectCallback that release recycles into. 16 sets the annotation map for
     * withProperty. Any other kind, 0 included, sets a synchronized list and an AtomicInteger at 0
     * for the shortcut queue.
     */
    public ProductDetailsParamsBuilder(int kind, Object extra) {
        this.kind = kind;
        switch (kind) {
            case 6:
            case 14:
            case 20:
                return;
            case 11:
                this.primary = new HashMap<>();
                this.secondary = new CancelCollectCallback(9);
                return;
            case 16:
                this.secondary = new HashMap<>();
                return;
            default:
                this.primary = Collections.synchronizedList(new ArrayList<>());
                this.secondary = new AtomicInteger();
        }
    }

    public ProductDetailsParamsBuilder(Context context, Object extra) {
        // The literal 0 resolves to the (Context, int) dialog constructor rather than to (Object,
        // int).
        this(context, 0);
    }

    public ProductDetailsParamsBuilder(WorkDatabase workDatabase) {
        this.kind = 5;
        this.primary = workDatabase;
        // The insertion adapter is given this holder and the database, and insertPreference uses
        // it inside a database transaction.
        this.secondary = new InsertAdapter(this, workDatabase, 1);
    }

    /**
     * The dialog can be cancelled with back but not by touching outside it.
     */
    public ProductDetailsParamsBuilder(Context context, int i) {
        this.kind = 27;
        // The window is set up and the dialog created before the loading layout is set; the Lottie
        // view taken from that layout goes into secondary for show, hide and dismiss.
        Dialog dialog = new Dialog(context, R.style.MITheme_CustomDialog);
        this.primary = dialog;
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        ((Dialog) this.primary).setCanceledOnTouchOutside(false);
        ((Dialog) this.primary).setCancelable(true);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((Dialog) this.primary).create();
        window.setContentView(R.layout.mi_loading);
        this.secondary = (LottieAnimationView) window.findViewById(R.id.mi_dialog_loading);
    }

    public ProductDetailsParamsBuilder(Pools.Pool pool) {
        this(new MultiModelLoaderFactory(pool));
    }

    /**
     * Kind 12: primary is the loader factory that getAllOf uses, and secondary is a new
     * LoaderCache.
     */
    public ProductDetailsParamsBuilder(MultiModelLoaderFactory factory) {
        this.kind = 12;
        this.secondary = new LoaderCache(1);
        this.primary = factory;
    }

    public ProductDetailsParamsBuilder(DownloadProgressButton button) {
        // Kind 28: the button goes into secondary, and primary gets an empty HashMap.
        this.kind = 28;
        this.secondary = button;
        this.primary = new HashMap<>();
    }

    public ProductDetailsParamsBuilder(t0_2 callback) {
        // Kind 3: one v1_2 flag object is created here and reused by every bounds check, so bounds
        // calls on one holder must not overlap.
        this.kind = 3;
        this.primary = callback;
        this.secondary = new v1_2();
    }

    public ProductDetailsParamsBuilder(CardView cardView) {
        // Kind 1 with only secondary set, holding the card that setCardInsets uses.
        this.kind = 1;
        this.secondary = cardView;
    }

    public ProductDetailsParamsBuilder(Attributes attributes) {
        // Kind 24: primary gets a parsed InlineStyle only when the attributes carry a style
        // attribute; otherwise it stays null, and lookups use the attributes alone.
        this.kind = 24;
        this.primary = null;
        this.secondary = attributes;
        String style = SvgDecoder.getAttribute("style", attributes);
        if (style != null) {
            this.primary = new InlineStyle(style, 0);
        }
    }

    public ProductDetailsParamsBuilder(Attributes attributes, int i) {
        this(attributes);
    }
}
