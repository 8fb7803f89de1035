/*
 * Gathers static helpers of several kinds: Kotlin-style collection, coroutine-context, Result and
 * lazy utilities, Android helpers for main-thread posting and layout suppression, text reading
 * from files or streams, and loading of collage materials from storage folders and bundled assets.
 * The material code builds its paths through getMaterialDir and getImageDir, and loadMaterials and
 * isMaterialReady may delete image files that have no matching material entry. Shared static state
 * is limited to the suppressLayoutSupported flag and the two material lookup tables, which stay
 * null until their init method fills them once.
 */
package app.jigsaw.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import adjust.init.AdjustCore;

import app.support.util.BatteryUtils;

import kotlin.jvm.functions.Function2;

import com.applovin.impl.adview.t_2;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import app.util.AppUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.UnsafeLazyImpl;
import kotlin.jvm.functions.Function0;
import kotlin.Pair;

import app.template.CollageTemplate;
import app.template.ProductInfo2;

import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import math.MathUtils;

import kotlin.internal.PlatformImplementationsKt;


import app.widget.util.AlbumInfo;

public abstract class Collections2 {

    /**
     * Starts true and is cleared the first time suppressLayout throws NoSuchMethodError below API
     * 29, so later calls on that device skip the attempt.
     */
    public static boolean suppressLayoutSupported = true;

    /**
     * Maps numeric material ids to folder-style names; stays null until initMaterialIds runs.
     */
    public static SparseArray MATERIAL_BY_ID;
    /**
     * Maps a few of those names to AlbumInfo constants; stays null until initMaterialNames runs.
     */
    public static HashMap MATERIAL_BY_NAME;
    public static final Object LOCK = new Object();


    public static final <T> List<T> singletonList2(T element) {
        List<T> singletonList = Collections.singletonList(element);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(singletonList, "singletonList(element)");
        return singletonList;
    }

    /**
     * An empty vararg array yields the shared EmptyList instance instead of a new list.
     */
    public static final <T> List<T> listOf(T...elements) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(elements, "elements");
        return elements.length > 0 ? ArraysKt.asList(elements) : EmptyList.INSTANCE;
    }

    /**
     * Picks an initial HashMap capacity large enough for expectedSize entries under the 0.75 load
     * factor. Negative sizes pass through unchanged, sizes below 3 get one extra slot, and sizes
     * at or above 2^30 saturate at Integer.MAX_VALUE. Example: 10 entries give 10 / 0.75 + 1 =
     * 14.33, truncated to 14, and 14 * 0.75 = 10.5 still holds all 10.
     */
    public static final int hashMapCapacity(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < 1073741824) {
            return (int) ((float) expectedSize / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Builds an immutable one-entry map from the pair's first and second values.
     */
    public static final Map singletonMapOf(Pair pair) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pair, "pair");
        Map singletonMap = Collections.singletonMap(pair.getFirst(), pair.getSecond());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(singletonMap, "singletonMap(pair.first, pair.second)");
        return singletonMap;
    }

    /**
     * Returns EmptyCoroutineContext.INSTANCE only when key equals this element's key. Otherwise this
     * element comes back unchanged.
     */
    public static CoroutineContext minusKey(CoroutineContext.Element $this, CoroutineContext.Key key) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        return kotlin.jvm.internal.Intrinsics.areEqual($this.getKey(), key) ? EmptyCoroutineContext.INSTANCE : $this;
    }

    /**
     * Always returns a new mutable ArrayList, even for an empty argument, unlike listOf, which
     * returns the shared EmptyList in that case.
     */
    public static final <T> ArrayList<T> arrayListOf(T...elements) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(elements, "elements");
        return elements.length == 0 ? new ArrayList<>() : new ArrayList<>(java.util.Arrays.asList(elements));
    }

    /**
     * Replaces a list with the cheapest equivalent: size 0 gives EmptyList, size 1 gives a
     * singleton of its only element, and larger lists come back as the same instance.
     */
    public static final <T> List<T> compactList(List<T> list) {
        int size = list.size();
        return size != 0 ? size != 1 ? list : singletonList2(list.get(0)) : EmptyList.INSTANCE;
    }

    public static CoroutineContext plusContext(CoroutineContext $this, CoroutineContext context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        // Adding EmptyCoroutineContext.INSTANCE leaves $this unchanged. Any other context is folded
        // into $this.
        return context != EmptyCoroutineContext.INSTANCE ?
                CoroutineContext.DefaultImpls.plus($this, context) : $this;
    }

    /**
     * The event name is always logged under the XhReport tag, and it is forwarded to the imported
     * event tracker only when that tracker reports itself enabled, with no extra parameters.
     */
    public static void logEvent(String event) {
        LogHelper.e("XhReport", "event = ".concat(event));
        if (AdjustCore.isEnabled()) {
            AdjustCore.trackEvent(event, null);
        }
    }

    /**
     * Clears the half-open range [startIndex, endIndex); when startIndex >= endIndex nothing is
     * written.
     */
    public static final void fillNulls(Object[] $this$fillNulls, int startIndex, int endIndex) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$fillNulls, "<this>");
        while (startIndex < endIndex) {
            $this$fillNulls[startIndex] = null;
            startIndex++;
        }
    }

    /**
     * Posts with zero delay on the main looper, so the runnable runs on a later pass of the main
     * thread's loop even when this is called from the main thread.
     */
    public static void postOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, 0L);
    }

    /**
     * On API 29 and up suppressLayout is called directly. Below that it is tried only while
     * suppressLayoutSupported is true, and a NoSuchMethodError clears the flag so the failing call
     * is never retried.
     */
    public static void suppressLayoutSafe(ViewGroup group, boolean suppress) {
        if (Build.VERSION.SDK_INT >= 29) {
            group.suppressLayout(suppress);
        } else if (suppressLayoutSupported) {
            try {
                group.suppressLayout(suppress);
            } catch (NoSuchMethodError e) {
                suppressLayoutSupported = false;
            }
        }
    }

    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /**
     * Only a kotlin.Result.Failure rethrows its stored exception, without wrapping. Any other value
     * passes through silently.
     */
    public static final void throwOnFailure(Object $this$throwOnFailure) {
        if ($this$throwOnFailure instanceof kotlin.Result.Failure) {
            throw sneakyThrow(((kotlin.Result.Failure) $this$throwOnFailure).exception);
        }
    }

    /**
     * Takes only the first entry in iteration order. An empty map makes iterator().next() throw
     * NoSuchElementException, and any entries after the first are dropped.
     */
    public static final <K, V> Map<K, V> toSingletonMap(LinkedHashMap<K, V> $this$toSingletonMap) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$toSingletonMap, "<this>");
        Map.Entry<K, V> single = $this$toSingletonMap.entrySet().iterator().next();
        Map<K, V> singletonMap = Collections.singletonMap(single.getKey(), single.getValue());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(singletonMap, "with(entries.iterator().\u2026ingletonMap(key, value) }");
        return singletonMap;
    }

    /**
     * Skips the case where both arguments are the same throwable, since Throwable.addSuppressed
     * rejects self-suppression. Otherwise it delegates to the platform implementation.
     */
    public static final void addSuppressedException(Throwable $this$addSuppressed, Throwable exception) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$addSuppressed, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exception, "exception");
        if ($this$addSuppressed != exception) {
            PlatformImplementationsKt.IMPLEMENTATIONS.addSuppressed($this$addSuppressed, exception);
        }
    }

    /**
     * A capacity of zero is allowed and gives an empty array; a negative capacity throws before
     * anything is allocated.
     */
    public static final Object[] createArray(int capacity) {
        if (!(capacity >= 0)) {
            throw new IllegalArgumentException("capacity must be non-negative.".toString());
        }
        return new Object[capacity];
    }

    public static final Map buildMap(Map builder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(builder, "builder");
        // MapBuilder.build() checks that the builder is still mutable, then makes it read-only.
        return ((kotlin.collections.builders.MapBuilder) builder).build();
    }

    public static final java.util.Set buildPersistentMap(kotlin.collections.builders.SetBuilder builder) {
        return builder.build();
    }

    /**
     * Euclidean distance between two integer points. Example: (0,0) to (3,4) gives sqrt(9 + 16) =
     * 5.0.
     */
    public static double distance(int x1, int y1, int x2, int y2) {
        return Math.sqrt((double) (((x1 - x2) * (x1 - x2)) + ((y1 - y2) * (y1 - y2))));
    }

    /**
     * Returns null when no handler is given. Otherwise it builds a dynamic proxy that implements
     * only itf, uses this class's class loader and routes every call to ih. itf must be an
     * interface, or newProxyInstance throws IllegalArgumentException.
     */
    public static Object createProxy(Class itf, InvocationHandler ih) {
        if (ih == null) return null;
        return itf.cast(Proxy.newProxyInstance(Collections2.class.getClassLoader(), new Class[]{itf}, ih));
    }

    /**
     * A null resource is ignored. With no pending cause, a close failure propagates. With a cause,
     * a close failure is attached to that cause as suppressed, so the original stays the primary
     * error. Anything thrown leaves through sneakyThrow without a checked-exception declaration.
     */
    public static final void closeFinally(Closeable $this$closeFinally, Throwable cause) {
        try {
            if ($this$closeFinally != null) {
                if (cause == null) {
                    $this$closeFinally.close();
                    return;
                }
                try {
                    $this$closeFinally.close();
                } catch (Throwable closeException) {
                    addSuppressedException(cause, closeException);
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Null sorts before any non-null value, and two nulls or the same instance compare as 0.
     * Otherwise the natural order of x decides.
     */
    public static final int compareNullable(Comparable x, Comparable y) {
        if (x == y) {
            return 0;
        }
        if (x == null) {
            return -1;
        }
        if (y == null) {
            return 1;
        }
        return x.compareTo(y);
    }

    /**
     * Only the upper bound is checked, so toIndex equal to size passes as an exclusive end.
     */
    public static final void checkToIndex(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    /**
     * Copies until read returns -1, writing exactly the n bytes read each time and adding them to
     * the total that is returned. Neither stream is closed here.
     */
    public static final long copyStream(InputStream input, FileOutputStream output, int bufferSize) throws IOException {
        long totalBytes = 0;
        byte[] buffer = new byte[bufferSize];
        int n = input.read(buffer);
        while (n >= 0) {
            output.write(buffer, 0, n);
            totalBytes += n;
            n = input.read(buffer);
        }
        return totalBytes;
    }

    /**
     * Casts the function object to BaseContinuationImpl to start a fresh continuation carrying
     * value; a function of another type throws ClassCastException.
     */
    public static final Continuation create(Object value, Continuation completion, Function2 $this$create) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
        return ((kotlin.coroutines.jvm.internal.BaseContinuationImpl) $this$create).create(value, completion);
    }

    /**
     * Wraps the exception in the Result failure marker that throwOnFailure recognises and
     * rethrows.
     */
    public static final Object createFailure(Throwable exception) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exception, "exception");
        return kotlin.ResultKt.createFailure(exception);
    }

    /**
     * A lone context element acts as a one-entry context: it returns itself for its own key and
     * null for any other key.
     */
    public static CoroutineContext.Element getElementOrNull(CoroutineContext.Element $this, CoroutineContext.Key key) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        if (!kotlin.jvm.internal.Intrinsics.areEqual($this.getKey(), key)) {
            return null;
        }
        return $this;
    }

    /**
     * Returns null when the path does not exist or an IOException occurs. Every line gets a
     * trailing newline, so the result ends with one even if the file does not, and \r\n line
     * endings come back as \n. The reader uses the platform default charset.
     */
    public static String readFileText(String path) {
        if (!new File(path).exists()) return null;
        try {
            StringBuilder stringBuilder = new StringBuilder();
            InputStream inputStream = new FileInputStream(path);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            while (true) {
                String nextLine = bufferedReader.readLine();
                if (nextLine != null) {
                    stringBuilder.append(nextLine);
                    stringBuilder.append('\n');
                } else {
                    inputStream.close();
                    return stringBuilder.toString();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the text the same way as readFileText, but from a stream that is already open. A null
     * stream gives null, and after a complete read this method closes the stream it was given.
     */
    public static String readStreamText(InputStream inputStream) {
        if (inputStream == null) return null;
        try {
            StringBuilder stringBuilder = new StringBuilder();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            while (true) {
                String nextLine = bufferedReader.readLine();
                if (nextLine != null) {
                    stringBuilder.append(nextLine);
                    stringBuilder.append('\n');
                } else {
                    inputStream.close();
                    return stringBuilder.toString();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * An empty list gives -1.
     */
    public static final int lastIndex(List<?> $this$lastIndex) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$lastIndex, "<this>");
        return $this$lastIndex.size() - 1;
    }

    /**
     * Collects CollageTemplate entries for one album type from two sources: downloaded files
     * first, then bundled assets. Each entry is marked free and not visible, and its fromAssets
     * flag records which source it came from.
     */
    public static ArrayList loadMaterials(AlbumInfo temInfo, Context context) {
        ArrayList arrayList = new ArrayList();
        // Images are listed from the _img form of the type's folder, and each image's file name
        // doubles as its product id.
        String materialDir = getMaterialDir(temInfo);
        String str = temInfo.value;
        String imageDir = getImageDir(temInfo, true);
        File[] listFiles = new File(imageDir).listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                // An image is kept only if a same-named entry exists under materialDir; otherwise
                // the image file is deleted from storage.
                File file2 = new File(t_2.g(materialDir).append(file.getName()).toString());
                if (file2.exists()) {
                    ProductInfo2 createFileSource = BatteryUtils.createTemplate(temInfo, file.getPath());
                    try {
                        // A file name that does not parse as an integer skips this image but
                        // leaves the file in place.
                        createFileSource.productId = Integer.valueOf(file.getName());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        continue;
                    }
                    createFileSource.productType = temInfo;
                    createFileSource.lastModified = file.lastModified();
                    createFileSource.isFree = true;
                    createFileSource.visible = false;
                    createFileSource.fromAssets = false;
                    // Non-collage templates are dropped. Downloaded collages must pass both
                    // isAvailable and hasImageNum(context, 0), and then they are added with type
                    // 0.
                    if (createFileSource instanceof CollageTemplate) {
                        CollageTemplate collageTemplate = (CollageTemplate) createFileSource;
                        collageTemplate.loadConfig(context);
                        if (collageTemplate.isAvailable() && collageTemplate.hasImageNum(context, 0)) {
                            collageTemplate.type = 0;
                            arrayList.add(collageTemplate);
                        }
                    }
                } else {
                    file.delete();
                }
            }
            if (arrayList.size() > 0) {
                // Uses the templates' natural order and covers only the downloaded entries. Asset
                // entries appended below keep the order in which AssetManager lists them.
                Collections.sort(arrayList);
            }
        }
        AssetManager assets = context.getAssets();
        try {
            // Bundled items are named by the entries of collage/<value>, while their images are
            // resolved under collage/<value>_img/.
            String[] list = assets.list("collage/" + str);
            if (list != null && list.length > 0) {
                for (String str2 : list) {
                    if (!TextUtils.isEmpty(str2)) {
                        ProductInfo2 createFileSource2 = BatteryUtils.createTemplate(temInfo, "collage/" + str + "_img/" + str2);
                        createFileSource2.productId = Integer.valueOf(str2);
                        createFileSource2.productType = temInfo;
                        createFileSource2.isFree = true;
                        createFileSource2.visible = false;
                        // Asset-backed entries set fromAssets true, unlike downloaded ones.
                        createFileSource2.fromAssets = true;
                        if (!(createFileSource2 instanceof CollageTemplate)) {
                            continue;
                        } else {
                            CollageTemplate collageTemplate2 = (CollageTemplate) createFileSource2;
                            collageTemplate2.loadConfig(context);
                            // Asset collages skip the isAvailable check and only need
                            // hasImageNum(context, 0).
                            if (collageTemplate2.hasImageNum(context, 0)) {
                                collageTemplate2.type = 0;
                                arrayList.add(collageTemplate2);
                            }
                        }
                    }
                }
            }
        } catch (IOException e3) {
            e3.printStackTrace();
        }
        return arrayList;
    }

    public static String getMaterialDir(AlbumInfo temInfo) {
        // Passes the base folder from AppUtils.findMyIconFile, the type's value and a "/" suffix
        // to MathUtils.appendToString. loadMaterials and isMaterialReady both rely on this path.
        return MathUtils.appendToString(new StringBuilder().append(AppUtils.findMyIconFile("/JigsawImage/Material/")), temInfo.value, "/");
    }

    /**
     * The flag chooses the "_img/" suffix when true and ".charge_img/" when false, under the same
     * base folder; loadMaterials always passes true.
     */
    public static String getImageDir(AlbumInfo temInfo, boolean b) {
        if (b) {
            return MathUtils.appendToString(new StringBuilder().append(AppUtils.findMyIconFile("/JigsawImage/Material/")), temInfo.value, "_img/");
        }
        return MathUtils.appendToString(new StringBuilder().append(AppUtils.findMyIconFile("/JigsawImage/Material/")), temInfo.value, ".charge_img/");
    }

    /**
     * Returns the last value actually reached when stepping from start toward end. It subtracts
     * from end the gap (end - start) mod step, with every remainder normalised to be non-negative.
     * Example: start 0, end 10, step 3 give endRem 1, startRem 0 and diff 1, so the result is 9
     * (0, 3, 6, 9). If start is already at or past end in the step's direction, end is returned
     * unchanged.
     */
    public static final int progressionLast(int start, int end, int step) {
        if (step > 0) {
            if (start < end) {
                int rem = end % step;
                int endRem = rem >= 0 ? rem : rem + step;
                int startRem = start % step;
                if (startRem < 0) {
                    startRem += step;
                }
                int diff = endRem - startRem;
                int modDiff = diff % step;
                return end - (modDiff >= 0 ? modDiff : modDiff + step);
            }
        } else if (step < 0) {
            if (start > end) {
                // A negative step works with its magnitude. Example: start 10, end 0, step -3 give
                // startRem2 1 and endRem2 0, so the result is end + 1 = 1 (10, 7, 4, 1).
                int rem2 = -step;
                int startRem2 = start % rem2;
                if (startRem2 < 0) {
                    startRem2 += rem2;
                }
                int endRem2 = end % rem2;
                if (endRem2 < 0) {
                    endRem2 += rem2;
                }
                int diff2 = startRem2 - endRem2;
                int modDiff2 = diff2 % rem2;
                return end + (modDiff2 >= 0 ? modDiff2 : modDiff2 + rem2);
            }
        }
        else {
            throw new IllegalArgumentException("Step is zero.");
        }
        return end;
    }

    /**
     * Fills the id-to-name table on the first call; every later call returns at the null check.
     */
    public static void initMaterialIds() {
        if (MATERIAL_BY_ID != null) {
            return;
        }
        MATERIAL_BY_ID = new SparseArray();
        MATERIAL_BY_ID.put(39, "recommand");
        MATERIAL_BY_ID.put(1111, "picks");
        MATERIAL_BY_ID.put(37, "all");
        MATERIAL_BY_ID.put(1, "accessory");
        MATERIAL_BY_ID.put(5, "sticker");
        MATERIAL_BY_ID.put(45, "purchased_decoration");
        MATERIAL_BY_ID.put(3, "text");
        MATERIAL_BY_ID.put(6, "hot");
        MATERIAL_BY_ID.put(11, "jigsaw_bg");
        MATERIAL_BY_ID.put(13, "jigsaw_frame");
        MATERIAL_BY_ID.put(23, "jigsaw_poster");
        MATERIAL_BY_ID.put(25, "collage_free");
        MATERIAL_BY_ID.put(51, "collage_simple");
        MATERIAL_BY_ID.put(56, "collage_simple11");
        MATERIAL_BY_ID.put(55, "collage_simple34");
        MATERIAL_BY_ID.put(52, "jigsaw_sticker");
        MATERIAL_BY_ID.put(53, "collage_joint");
        MATERIAL_BY_ID.put(54, "collage_classic");
        MATERIAL_BY_ID.put(41, "nb_mv");
        MATERIAL_BY_ID.put(42, "nb_ktv");
        MATERIAL_BY_ID.put(43, "nb_news");
        MATERIAL_BY_ID.put(7, "frame_n");
        MATERIAL_BY_ID.put(9, "frame_hv");
        MATERIAL_BY_ID.put(61, "bubble");
        MATERIAL_BY_ID.put(71, "mosaic");
        MATERIAL_BY_ID.put(81, "scrawl");
        MATERIAL_BY_ID.put(121, "collage/font");
        MATERIAL_BY_ID.put(91, "effect_portrait");
        MATERIAL_BY_ID.put(92, "effect_classic");
        MATERIAL_BY_ID.put(93, "effect_scene");
        MATERIAL_BY_ID.put(94, "effect_art");
        MATERIAL_BY_ID.put(111, "makeup_festival");
        MATERIAL_BY_ID.put(112, "makeup_movie");
        MATERIAL_BY_ID.put(113, "makeup_cartoon");
        MATERIAL_BY_ID.put(114, "makeup_others");
    }

    /**
     * Only four names get an AlbumInfo constant, so looking up any other name returns null.
     */
    public static void initMaterialNames() {
        if (MATERIAL_BY_NAME != null) {
            return;
        }
        MATERIAL_BY_NAME = new HashMap();
        MATERIAL_BY_NAME.put("collage_simple", AlbumInfo.JIGSAW_SIMPLE);
        MATERIAL_BY_NAME.put("collage_simple11", AlbumInfo.JIGSAW_SIMPLE_1_1);
        MATERIAL_BY_NAME.put("collage_classic", AlbumInfo.JIGSAW_CLASSIC);
        MATERIAL_BY_NAME.put("collage/font", AlbumInfo.FONT);
    }

    public static final Continuation intercepted(Continuation $this$intercepted) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$intercepted, "<this>");
        // Falls back to the argument itself when it is not a ContinuationImpl or when it has no
        // interceptor.
        kotlin.coroutines.jvm.internal.ContinuationImpl syncWorker = $this$intercepted instanceof kotlin.coroutines.jvm.internal.ContinuationImpl ? (kotlin.coroutines.jvm.internal.ContinuationImpl) $this$intercepted : null;
        if (syncWorker != null) {
            Continuation intercepted = syncWorker.intercepted();
            if (intercepted != null) {
                return intercepted;
            }
        }
        return $this$intercepted;
    }

    /**
     * A subType of -4 counts as ready without touching storage. Otherwise a config entry named
     * after subType must exist in the _conf/ or .charge_conf/ folder, chosen by isJigsaw. Then at
     * least one image in getMaterialDir(tempInfo) + "7/7_img/" (for subType 7) must have a
     * same-named entry in getMaterialDir(tempInfo) + "7/7/". Images without a match are deleted
     * while scanning, and the scan stops at the first match.
     */
    public static boolean isMaterialReady(AlbumInfo tempInfo, int subType, boolean isJigsaw) {
        String confDir;
        if (subType == -4) {
            return true;
        }
        if (isJigsaw) {
            confDir = MathUtils.appendToString(new StringBuilder().append(AppUtils.findMyIconFile("/JigsawImage/Material/")), tempInfo.value, "_conf/");
        }
        else {
            confDir = MathUtils.appendToString(new StringBuilder().append(AppUtils.findMyIconFile("/JigsawImage/Material/")), tempInfo.value, ".charge_conf/");
        }
        File confFile = new File(confDir + subType);
        if (confFile.exists()) {
            String materialDir = getMaterialDir(tempInfo) + subType + "/";
            String configDir = materialDir + subType + "/";
            String mDir = getMaterialDir(tempInfo) + subType + "/";
            String imageDir = mDir + subType + "_img/";
            File[] imgList = new File(imageDir).listFiles();
            if (imgList != null) {
                for (File imgFile : imgList) {
                    File file2 = new File(t_2.g(configDir).append(imgFile.getName()).toString());
                    if (file2.exists()) {
                        return true;
                    } else {
                        imgFile.delete();
                    }
                }
            }
        }
        return false;
    }

    public static final Lazy createLazy(LazyThreadSafetyMode mode, Function0 initializer) {
        // Ordinals 0, 1 and 2 map to the synchronized, publication and unsafe lazies. Any other ordinal
        // throws.
        int ordinal = mode.ordinal();
        if (ordinal == 0) {
            return LazyKt.lazy(initializer);
        }
        if (ordinal == 1) {
            return LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, initializer);
        }
        if (ordinal != 2) {
            throw new NoWhenBranchMatchedException();
        }
        return new UnsafeLazyImpl(initializer);
    }

    public static final Lazy createSynchronizedLazy(Function0 initializer) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(initializer, "initializer");
        return LazyKt.lazy(initializer);
    }

    // 不声明受检异常地重新抛出任意异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged while callers
        // need no throws clause. The RuntimeException return type lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }

}
