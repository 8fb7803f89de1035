/*
 * Static helpers grouped in one place: locale lookup against a table of language rows, conversion
 * of a Drawable into a Glide BitmapResource, a pre-API-28 key-event dispatch path, a list of this
 * app's running processes, image checks and sampled decoding with rotation, and saving a collage
 * bitmap under a unique name. The locale methods all read the same app string resource and the
 * same table, so they agree on one current row. Shared mutable state is limited to the lazily
 * filled reflection caches and the cached resource-configuration key.
 */
package app.util2;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.google.android.gms.common.util.ProcessUtils;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.exception.OtherException;
import com.jaltatia.themeiconchanger.widget.exception.SDCardFullException;
import com.jaltatia.themeiconchanger.widget.tools.ImageFileUtils;
import com.jaltatia.themeiconchanger.widget.ui.CollageEditorActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import androidx.core.view.KeyEventDispatcher;
import media.ImageQuery;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import app.widget.util.ContextHolder;
import com.google.firebase.sessions.ProcessDetails;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import util2.Converters;

/**
 * Declared abstract and holding only static members, so it works as a namespace and is not
 * instantiated directly.
 */
public abstract class ConfigInitializer {

    /**
     * Each row is {display name, language code, region suffix}; a row matches the app's
     * current-language string when code plus suffix equals it, so "zh"+"cn" must appear as "zhcn"
     * while English matches as plain "en".
     */
    public static final String[][] languages = new String[][]{
            {"Azərbaycan", "az", ""},
            {"Bahasa Indonesia", "in", ""},
            {"Bahasa Melayu", "ms", ""},
            {"čeština", "cs", ""},
            {"Deutsch", "de", ""},
            {"English", "en", ""},
            {"Español", "es", ""},
            {"Filipino", "fil", ""},
            {"Français", "fr", ""},
            {"Italiano", "it", ""},
            {"Magyar", "hu", ""},
            {"Nederlands", "nl", ""},
            {"Polski", "pl", ""},
            {"Português", "pt", ""},
            {"Română", "ro", ""},
            {"Tiếng Việt", "vi", ""},
            {"Türkçe", "tr", ""},
            {"Ελληνικά", "el", ""},
            {"ру́сский", "ru", ""},
            {"українська", "uk", ""},
            {"فارسی", "fa", ""},
            {"हिन्दी", "hi", ""},
            {"ภาษาไทย", "th", ""},
            {"বাংলা", "bn", ""},
            {"العربية", "ar", ""},
            {"한국어", "ko", ""},
            {"日本語", "ja", ""},
            {"简体中文", "zh", "cn"},
            {"繁體中文", "zh", "tw"},
    };

    /**
     * Compares against the display-name column, because getCurrentLanguageCode returns column 0; a
     * caller must pass a name such as "Deutsch", not a code such as "de".
     */
    public static boolean isCurrentLocaleCode(String code) {
        return TextUtils.equals(getCurrentLanguageCode(), code);
    }

    public static String getCurrentLanguageTag() {
        String currentLanguage = MyIconBaseApplication.getInstance().getResources().getString(R.string.mi_current_language);
        for (int i = 0; i < languages.length; ++i) {
            String[] language = languages[i];
            // Concatenation with an empty suffix leaves just the code, so rows without a region
            // match on the code alone.
            if (TextUtils.equals(language[1] + language[2], currentLanguage)) {
                // Rows with a region become hyphenated tags, e.g. {"繁體中文","zh","tw"} yields
                // "zh-tw", while {"Deutsch","de",""} yields "de".
                if (TextUtils.isEmpty(language[2])) {
                    return language[1];
                } else {
                    return language[1] + "-" + language[2];
                }
            }
        }
        // With no matching row the result is the word "English", the same fallback as the
        // display-name lookup.
        return "English";
    }

    /**
     * Returns column 0, the native display name, e.g. "Français" for a current-language string of
     * "fr".
     */
    public static String getCurrentLanguageCode() {
        String currentLanguage = MyIconBaseApplication.getInstance().getResources().getString(R.string.mi_current_language);
        for (int i = 0; i < languages.length; ++i) {
            String[] language = languages[i];
            if (TextUtils.equals(language[1] + language[2], currentLanguage)) {
                return language[0];
            }
        }
        return "English";
    }


    public static final BitmapPoolAdapter fallbackPool = new BitmapPoolAdapter();

    /**
     * Overrides put to do nothing, so releasing a BitmapResource built with this pool leaves the
     * bitmap intact instead of handing it back to a pool that may recycle it.
     */
    private static final BitmapPoolAdapter keepingPool = new BitmapPoolAdapter() {
        @Override
        public void put(Bitmap bitmap) {
            // The bitmap stays with its drawable and is not recycled.
        }
    };

    /**
     * Width and height of Integer.MIN_VALUE mean original size; the drawable's intrinsic size,
     * when positive, replaces the requested one, so a 48x48 shape asked for at 100x100 is drawn at
     * 48x48; animated drawables and size failures give a null bitmap, which BitmapResource.obtain
     * turns into a null result.
     */
    public static BitmapResource drawableToBitmap(BitmapPool pool, Drawable drawable, int width,
                                                 int height) {
        Bitmap bitmap = null;
        Drawable current = drawable.getCurrent();
        // Only a bitmap drawn here may go back to the given pool.
        boolean drawnBitmap = false;

        if (current instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) current).getBitmap();
        } else if (current instanceof Animatable) {
            // Animated drawables are not converted.
        } else {
            // Original-size width with no intrinsic width cannot be resolved, so nothing is drawn;
            // a positive intrinsic width lets the next branch replace MIN_VALUE.
            if (width == Integer.MIN_VALUE && current.getIntrinsicWidth() <= 0) {
                if (Log.isLoggable("DrawableToBitmap", Log.WARN)) {
                    Log.w("DrawableToBitmap",
                            "Unable to draw "
                                    + current
                                    + " to Bitmap with Target.SIZE_ORIGINAL because the Drawable has no"
                                    + " intrinsic width");
                }
                bitmap = null;
            } else if (height != Integer.MIN_VALUE || current.getIntrinsicHeight() > 0) {
                if (current.getIntrinsicWidth() > 0) {
                    width = current.getIntrinsicWidth();
                }
                if (current.getIntrinsicHeight() > 0) {
                    height = current.getIntrinsicHeight();
                }
                // Drawing is serialized on Glide's shared bitmap drawable lock, and the pool bitmap is fetched
                // while it is held.
                Lock lock = TransformationUtils.getBitmapDrawableLock();
                lock.lock();

                // The target comes from the caller's pool so the drawn bitmap can later be
                // returned to that same pool.
                bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);

                try {
                    Canvas canvas = new Canvas(bitmap);
                    current.setBounds(0, 0, width, height);
                    current.draw(canvas);
                    // Detaching the bitmap stops the Canvas from keeping a reference to it after
                    // drawing.
                    canvas.setBitmap(null);
                } finally {
                    lock.unlock();
                }
            } else {
                if (Log.isLoggable("DrawableToBitmap", Log.WARN)) {
                    Log.w("DrawableToBitmap",
                            "Unable to draw "
                                    + current
                                    + " to Bitmap with Target.SIZE_ORIGINAL because the Drawable has no"
                                    + " intrinsic height");
                }
                bitmap = null;
            }
            // Set on every non-bitmap, non-animated path, including the failure paths where bitmap
            // is null.
            drawnBitmap = true;
        }
        // A bitmap taken from a BitmapDrawable belongs to that drawable, so its holder releases to
        // a pool that keeps it and never to the caller's pool.
        return BitmapResource.obtain(bitmap, drawnBitmap ? pool : keepingPool);
    }

    /**
     * Lookup flags and their results form a one-time reflection cache: the flag records that a
     * lookup was tried even when it failed, so a null Method or Field afterwards means unavailable
     * and the lookup is not repeated.
     */
    public static boolean menuKeyLookupDone;
    public static Method onMenuKeyEventMethod;
    public static boolean keyListenerLookupDone;
    public static Field onKeyListenerField;

    /**
     * Below API 28 the Activity or Dialog path repeats the platform's dispatch order by hand:
     * action-bar menu handling or the dialog key listener, then the window, then listeners before
     * the view hierarchy, then the callback's own key methods; any step returning true stops
     * dispatch.
     */
    public static boolean dispatchKeyEventCompat(KeyEventDispatcher.Component fragmentRootView,
                                                 View viewPagerDescendantRootView,
                                                 Window.Callback callback, KeyEvent event) {

        // Without a component root nothing can handle the event, so it is reported as not
        // consumed.
        if (fragmentRootView == null) {
            return false;
        }

        // From API 28 the component's own super dispatch is used and the manual path below is
        // skipped entirely.
        if (Build.VERSION.SDK_INT >= 28) {
            return fragmentRootView.superDispatchKeyEvent(event);
        }

        if (callback instanceof Activity) {
            Activity activity = (Activity) callback;
            // User interaction is reported before any handler sees the key, even if a later step
            // consumes it.
            activity.onUserInteraction();
            Window window = activity.getWindow();
            if (window.hasFeature(Window.FEATURE_ACTION_BAR)) {
                ActionBar actionBar = activity.getActionBar();
                // Only the menu key with an existing action bar goes through the reflective
                // onMenuKeyEvent hook.
                if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && actionBar != null) {
                    if (!menuKeyLookupDone) {
                        try {
                            onMenuKeyEventMethod = actionBar.getClass().getMethod("onMenuKeyEvent", KeyEvent.class);
                        } catch (NoSuchMethodException ignored) {
                        }
                        menuKeyLookupDone = true;
                    }
                    boolean consumed = false;
                    if (onMenuKeyEventMethod != null) {
                        try {
                            Object retVal = onMenuKeyEventMethod.invoke(actionBar, event);
                            // Only a returned true consumes the event; a null result or a failed
                            // invoke counts as not consumed.
                            consumed = retVal != null ? (boolean) retVal : false;
                        } catch (IllegalAccessException | InvocationTargetException ignored) {
                        }
                    }
                    if (consumed) {
                        return true;
                    }
                }
            }
            // The window gets the event before the decor-level listeners and before the activity's
            // own key methods.
            if (window.superDispatchKeyEvent(event)) {
                return true;
            }
            View decor = window.getDecorView();
            if (KeyEventDispatcher.dispatchBeforeHierarchy(decor, event)) {
                return true;
            }
            // Hands the event to the activity's key callbacks, using the decor view's dispatcher
            // state, when present, to track key down/up and long-press sequences.
            return event.dispatch(activity, decor != null ? decor.getKeyDispatcherState() : null,
                    activity);
        } else if (callback instanceof Dialog) {
            Dialog dialog = (Dialog) callback;
            if (!keyListenerLookupDone) {
                try {
                    // The listener field is looked up on Dialog itself, so a subclass's own fields
                    // are not found here; a missing field leaves the cache null and the listener
                    // step is skipped.
                    onKeyListenerField = Dialog.class.getDeclaredField("mOnKeyListener");
                    onKeyListenerField.setAccessible(true);
                } catch (NoSuchFieldException ignored) {
                }
                keyListenerLookupDone = true;
            }
            DialogInterface.OnKeyListener onKeyListener = null;
            if (onKeyListenerField != null) {
                try {
                    onKeyListener = (DialogInterface.OnKeyListener) onKeyListenerField.get(dialog);
                } catch (IllegalAccessException ignored) {
                }
            }
            // A listener that returns true consumes the event before the dialog window sees it.
            if (onKeyListener != null && onKeyListener.onKey(dialog, event.getKeyCode(), event)) {
                return true;
            }
            Window window = dialog.getWindow();
            if (window.superDispatchKeyEvent(event)) {
                return true;
            }
            View decor = window.getDecorView();
            if (KeyEventDispatcher.dispatchBeforeHierarchy(decor, event)) {
                return true;
            }
            return event.dispatch(dialog, decor != null ? decor.getKeyDispatcherState() : null,
                    dialog);
        } else if (viewPagerDescendantRootView != null &&
                KeyEventDispatcher.dispatchBeforeHierarchy(viewPagerDescendantRootView, event)) {
            return true;
        } else if (fragmentRootView.superDispatchKeyEvent(event)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Keeps only processes sharing this app's uid and marks the one whose name equals the
     * application's main process name; with a main process plus one secondary process of the same
     * uid, two entries result and only the first is flagged main.
     */
    public static ArrayList<ProcessDetails> getRunningProcessesForApp(Context context) {
        int packageUid = context.getApplicationInfo().uid;
        String packageProcessName = context.getApplicationInfo().processName;

        Object service = context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager activityManager = service instanceof ActivityManager ? (ActivityManager) service : null;
        // A missing ActivityManager or a null process list both end as an empty list, so the
        // result is never null.
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = activityManager != null ? activityManager.getRunningAppProcesses() : null;
        if (runningAppProcessInfos == null) {
            runningAppProcessInfos = (List) CollectionsKt.emptyList();
        }
        // Copies into a mutable list before filtering, so later steps do not work on the list
        // returned by the system.
        ArrayList runningAppProcessInfos1
                = (ArrayList) CollectionsKt.toMutableList((Iterable) runningAppProcessInfos);

        List processList = runningAppProcessInfos1;
        Collection sameUidProcesses = new ArrayList();
        for (Object element : processList) {
            boolean sameUid = ((ActivityManager.RunningAppProcessInfo) element).uid == packageUid;
            if (sameUid) {
                sameUidProcesses.add(element);
            }
        }
        List<ActivityManager.RunningAppProcessInfo> appProcesses = (List) sameUidProcesses;
        // Presized to the number of same-uid processes, since collectionSizeOrDefault returns the
        // size for a Collection and 10 only otherwise.
        Collection result = new ArrayList(CollectionsKt.collectionSizeOrDefault(appProcesses, 10));
        for (Object item : appProcesses) {
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = (ActivityManager.RunningAppProcessInfo) item;
            String processName = runningAppProcessInfo.processName;
            // A process entry without a name throws here instead of producing a ProcessDetails
            // with a null name.
            Intrinsics.checkNotNull(processName, "runningAppProcessInfo.processName");
            int pid = runningAppProcessInfo.pid;
            int importance = runningAppProcessInfo.importance;
            boolean mainProcess = Intrinsics.areEqual(runningAppProcessInfo.processName, packageProcessName);
            result.add(new ProcessDetails(processName, pid, importance, mainProcess));
        }
        return (ArrayList<ProcessDetails>) result;
    }

    /**
     * Decodes bounds only, reading no pixel data, and rejects images whose longer side is more
     * than three times the shorter: 1000x3000 passes, 1000x3100 fails at 3.1, and a zero dimension
     * fails.
     */
    public static boolean isReasonableImageAspect(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        boolean success = true;
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        float w = (float) options.outWidth;
        float h = (float) options.outHeight;
        if (h == 0 || w == 0 || (h / w) > 3 || (w / h) > 3) {
            success = false;
        }
        return success;
    }

    public static boolean isSimplifiedChinese() {
        return isCurrentLocaleCode("简体中文");
    }

    /**
     * Key of the resource configuration last read by init(): the locale the app's resources use,
     * so locale-dependent data built for one key can be rebuilt when it changes.
     */
    private static volatile String currentKey;

    /**
     * Reads the current key from the application's resources. Widget renderers call it on
     * creation, so a locale change is picked up by the next renderer.
     */
    public static void init() {
        // String.valueOf turns the locale into its toString form such as "en_US", or into the text
        // "null" if none is set, so currentKey is never null once this has run.
        currentKey = String.valueOf(MyIconBaseApplication.getInstance().getResources().getConfiguration().locale);
    }

    /**
     * Initializes lazily on first read; later reads keep the cached key until init is called
     * again.
     */
    public static String getCurrentKey() {
        if (currentKey == null) {
            init();
        }
        return currentKey;
    }

    public static boolean isCurrentKey(String key) {
        return TextUtils.equals(key, getCurrentKey());
    }

    /**
     * Prefers the newest platform API for the current process name, falls back to the API 28
     * method, then to the Play services helper, and returns an empty string when all fail.
     */
    public static String getCurrentProcessName() {
        int sdkVer = Build.VERSION.SDK_INT;
        if (sdkVer >= 33) {
            String s = android.os.Process.myProcessName();
            Intrinsics.checkNotNull(s, "myProcessName()");
            return s;
        }
        if (sdkVer >= 28) {
            String s = Application.getProcessName();
            if (s != null) {
                return s;
            }
        }
        String s = ProcessUtils.getMyProcessName();
        if (s != null) {
            return s;
        }
        return "";
    }

    public static final String[] imageMimeTypes = {
            "image/jpeg",
            "image/png",
            "image/gif"
    };

    /**
     * Column order matters to positional readers: _ID, DATE_TAKEN, DATE_ADDED, ORIENTATION, DATA
     * at indexes 0 to 4.
     */
    public static final String[] mediaColumns = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.ORIENTATION,
            MediaStore.Images.Media.DATA,
    };

    /**
     * Two decoding passes: bounds first to pick a sample size, then pixels; the result is resized
     * to the request and rotated by EXIF data for file URIs or by the media store orientation
     * otherwise.
     */
    public static Bitmap decodeSampledBitmap(Context context, Uri uri,
               int reqWidth, int reqHeight) throws OtherException, FileNotFoundException {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        InputStream inputStream = context.getContentResolver().openInputStream(uri);
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);
        int height = options.outHeight;
        int width = options.outWidth;
        // After this swap bigOne holds the shorter side and width the longer, whatever the image's
        // orientation.
        int bigOne = height;
        if (height > width) {
            bigOne = width;
            width = height;
        }
        int mScale = 1;
        // Stops at one less than the first factor n where the short side fits n times reqHeight
        // and the long side n times reqWidth; for a 4000x3000 image and a 1000x800 request, n=4
        // first fits, so mScale is 3.
        while (true) {
            int next = mScale + 1;
            if (bigOne <= next * reqHeight && width <= next * reqWidth) {
                break;
            }
            ++mScale;
        }

        try {
            inputStream.close();
        } catch (IOException e1) {
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        // The first stream was consumed by the bounds pass, so a fresh stream is opened for the
        // pixel decode.
        inputStream = context.getContentResolver().openInputStream(uri);
        options.inJustDecodeBounds = false;
        // The decoder may round this sample size down to a power of two, so the decoded bitmap can
        // be larger than the scale suggests.
        options.inSampleSize = mScale;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        bitmap = BitmapFactory.decodeStream(inputStream, null, options);

        try {
            inputStream.close();
        } catch (IOException e1) {
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // A failed pixel decode becomes OtherException, which callers treat like a failed resize.
        if (bitmap == null) {
            throw new OtherException();
        }
        try {
            // Portrait bitmaps get the requested dimensions swapped, so the target box follows the
            // bitmap's own orientation.
            if (bitmap.getWidth() > bitmap.getHeight()) {
                bitmap = com.jaltatia.themeiconchanger.tools.BitmapUtils.resizeBitmap(bitmap, reqWidth, reqHeight);
            } else {
                bitmap = com.jaltatia.themeiconchanger.tools.BitmapUtils.resizeBitmap(bitmap, reqHeight, reqWidth);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new OtherException();
        }

        ContentResolver resolver = context.getContentResolver();
        int rotation = 0;
        // Only file URIs have a filesystem path that ExifInterface can read; content URIs skip
        // straight to the media store lookup.
        if (uri.getScheme().startsWith("file")) {
            String path = uri.getPath();
            try {
                // A missing Orientation tag makes Integer.valueOf throw, which the generic catch
                // turns into -1 like any read error.
                int imageOrientation = Integer.valueOf(new ExifInterface(path).getAttribute("Orientation"));
                if (ExifInterface.ORIENTATION_ROTATE_90 == imageOrientation) {
                    rotation = 90;
                } else if (ExifInterface.ORIENTATION_ROTATE_180 == imageOrientation) {
                    rotation = 180;
                } else if (ExifInterface.ORIENTATION_ROTATE_270 == imageOrientation) {
                    rotation = 270;
                } else {
                    rotation = 0;
                }
            } catch (IOException e) {
                // Unable to read orientation flag.
                rotation = -1;
                e.printStackTrace();
            } catch (Exception e) {
                rotation = -1;
                e.printStackTrace();
            }
        }

        // Without an EXIF rotation, fall back to the orientation stored in the media store.
        Cursor cursor = null;
        // A rotation of -1 from a failed EXIF read skips this lookup, and only 0 triggers it, so
        // an EXIF-found rotation is never overridden by the media store.
        if (rotation == 0) {
            try {
                // File URIs are matched to media store rows by path; other URIs are queried
                // directly and restricted to the three image MIME types.
                if (uri.getScheme().startsWith("file")) {
                    String path = uri.getPath();
                    cursor = MediaStore.Images.Media.query(
                            resolver,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            ImageQuery.COLUMNS,
                            "(_data=?)",
                            new String[]{path},
                            MAIN_SORT);
                } else {
                    cursor = MediaStore.Images.Media.query(
                            resolver,
                            uri,
                            ImageQuery.COLUMNS,
                            "(mime_type in (?, ?, ?))",
                            ImageQuery.MIME_TYPES, MAIN_SORT);
                }
            } catch (Exception e) {

            }
        }

        if (cursor != null) {
            try {
                // On an empty cursor getInt throws and is swallowed, so rotation stays at 0.
                cursor.moveToFirst();
                rotation = cursor.getInt(3);
            }  catch (Exception e) {

            }finally {
                try {
                    cursor.close();
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Only positive angles rotate; both 0 and the -1 failure marker return the bitmap
        // unrotated.
        if (rotation > 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
        }
        return bitmap;
    }

    /**
     * Newest first: datetaken is in milliseconds while date_modified is in seconds, so the latter
     * is multiplied by 1000 when datetaken is missing or zero, and ties fall back to the highest
     * _id.
     */
    private static final String MAIN_SORT =
            "case ifnull(datetaken,0) when 0 then date_modified*1000 else datetaken end DESC, _id DESC";


    /*<p>0代表jpg; 1代表png</p>*/
    public static Uri saveJigsawImage(CollageEditorActivity context, Bitmap bitmap) throws OtherException, SDCardFullException, IOException {
        // Builds names of the form IMG_<yyyyMMdd>_<n> and probes n upward from 1 until no file
        // with the current save type's extension exists; if _1.jpg and _2.jpg already exist for
        // today, the image is saved as _3.
        String fileName;
        Date date = new Date(System.currentTimeMillis());
        String tempName = "IMG_" + (new SimpleDateFormat("yyyyMMdd")).format(date);

        String rootPath;
        int index = 1;
        while (true) {
            rootPath = AppUtils.findMyIconFile("/JigsawImage/");
            fileName = tempName + "_" + index;
            // The save type is read on every probe, so the extension checked matches the one
            // saveBitmap is later asked to write: 1 for png, 0 for jpg.
            int saveType = ContextHolder.getSaveType();
            String note = saveType == 1 ? Converters.concatStrings(rootPath, fileName, ".png"):
                    (saveType == 0 ? Converters.concatStrings(rootPath, fileName, ".jpg"): "");
            if (!new File(note).exists()) {
                break;
            }
            ++index;
        }

        //然后再将其存起来
        fileName = tempName + "_" + index;
        rootPath = AppUtils.findMyIconFile("/JigsawImage/");
        Uri uri;
        // Any save type other than 0 or 1 ends in OtherException and nothing is written.
        if (ContextHolder.getSaveType() == 1) {
            ImageFileUtils.updateHasAlpha(bitmap);
            uri = ImageFileUtils.saveBitmap(context, bitmap, rootPath, fileName, 1);
        } else if(ContextHolder.getSaveType() == 0) {
            uri = ImageFileUtils.saveBitmap(context, bitmap, rootPath, fileName, 0);
        } else {
            throw new OtherException("");
        }
        return uri;
    }
}
