/*
 * Holds five built-in themes as index-aligned arrays and turns them into ThemeInfo entries when
 * the shared instance is first created. Its static helpers handle theme paths. They check that a
 * theme folder can be read, form asset URLs, and split a pack's file list into a wallpaper and
 * icons. They also map icon file names to launchable apps through vendor aliases, and unpack a
 * theme zip. During unpacking, image extensions are stripped, .mipng is added, and every entry
 * must stay inside the target. joinPath builds the paths for buildWallpaperInfo, unzipTheme and
 * checkInsideTarget.
 */
package app.theme.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.common.IntentWithLabel;
import app.permission.vendor.ChannelManager;
import app.permission.vendor.VendorPermissionAdapter;
import com.jaltatia.themeiconchanger.theme.data.ThemePackZip;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.applovin.impl.adview.t_2;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;

import com.jaltatia.themeiconchanger.tools.ShortcutUtil;
import com.jaltatia.themeiconchanger.tools.Size;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.jaltatia.themeiconchanger.tools.PackageUtils;

import text.ObjectWrapper;

import com.jaltatia.themeiconchanger.GlideApp;

/**
 * Singleton manager class for theme operations
 */
public final class ThemeManager {
    /**
     * joinPath adds this separator after a directory only when the directory does not already end
     * with it.
     */
    public final static String SEPARATOR = File.separator;

    /**
     * Filled by initThemeInfos with one ThemeInfo per array index, in array order.
     */
    public final ArrayList themeInfos;
    /**
     * Entry i of the names, titles, localized titles and icon counts describes one theme, so all
     * four arrays must keep the same length and order.
     */
    public final String[] themeNames;
    public final String[] themeTitles;
    public final String[] themeTitlesZh;
    public final int[] iconCounts;
    /**
     * Created lazily by getInstance, inside a lock on the class.
     */
    public static ThemeManager instance;

    public ThemeManager() {
        this.themeInfos = new ArrayList<>(5);
        this.themeNames = new String[]{"Gray", "Green Plant", "Ink", "Pink", "Universe"};
        this.themeTitles = new String[]{"Gray", "Green Plant", "Ink", "Pink", "Universe"};
        this.themeTitlesZh = new String[]{"灰白", "绿植", "水墨", "梅子", "宇宙"};
        this.iconCounts = new int[]{31, 31, 31, 31, 31};

        new AtomicInteger();
        new AtomicInteger();

        new CopyOnWriteArrayList<>();

        // themeInfos has just been created empty, so this runs on every construction.
        if (themeInfos.isEmpty()) {
            initThemeInfos();
        }
    }

    /**
     * instance is checked again after the class lock is taken, so threads racing on the first call
     * still create only one ThemeManager.
     */
    public static ThemeManager getInstance() {
        if (instance == null) {
            synchronized (ThemeManager.class) {
                if (instance == null) {
                    instance = new ThemeManager();
                }
            }
        }
        return instance;
    }

    public final void initThemeInfos() {
        // Clearing first means a repeat call rebuilds the list instead of adding a second copy.
        this.themeInfos.clear();

        for(int i = 0; i < this.themeNames.length; ++i) {
            String name = this.themeNames[i];
            String title = this.themeTitles[i];
            String titleZh = this.themeTitlesZh[i];
            // The theme name is passed as both the first and the fourth argument. Each built-in
            // theme uses an icon count of 31.
            this.themeInfos.add(ThemeInfo.createFromAssets(name, title, titleZh, name, this.iconCounts[i]));
        }

    }

    public static boolean isThemeAvailable(String themeName) {
        boolean available = true;
        // Null and empty names count as unavailable.
        if (!TextUtils.isEmpty(themeName)) {
            // Asset URLs are accepted without touching the file system, since a File built from
            // one would not exist on disk.
            if (themeName.startsWith("file:///android_asset/")) {
                return true;
            } else {
                File themeDir = new File(themeName);
                // Any other name must be an existing, readable directory whose listing succeeds.
                // An empty directory still passes, because list() then returns an empty array, not
                // null.
                if (!themeDir.exists() || !themeDir.canRead() || !themeDir.isDirectory() || themeDir.list() == null) {
                    available = false;
                }
            }
        } else {
            available = false;
        }

        return available;
    }

    public static String getFullPath(String themeName, String iconName) {
        String previewPath;
        // With an icon name, the path points at that icon's .png inside the theme's asset folder.
        // With null, it is the theme's asset folder itself.
        if (iconName != null) {
            previewPath = ObjectWrapper.appendAll(new StringBuilder("file:///android_asset/ThemePackages/").append(themeName), SEPARATOR, iconName, ".png");
        } else {
            previewPath = t_2.f("file:///android_asset/ThemePackages/", themeName);
        }
        return previewPath;
    }

    // Loads the image at the given path as a bitmap with rounded corners, sized to the icon size
    public static Bitmap loadBitmap(Context context, String path) {
        try {
            // The maximum icon size from ShortcutUtil becomes the requested width and height.
            Size imageSize = ShortcutUtil.getIconMaxSize(context);
            RequestBuilder<Bitmap> requestBuilder = GlideApp.with(context).asBitmap();

            // RoundedCorners takes its radius in pixels, so the corners are 20 px at any screen
            // density.
            RoundedCorners roundedCorners = new RoundedCorners(20);
            RequestOptions requestOptions = new RequestOptions().transform(roundedCorners);
            requestBuilder = requestBuilder.apply(requestOptions);
            requestBuilder = requestBuilder.load(path);
            // Both caches are skipped, so each call decodes the image again. get() blocks the
            // calling thread until the bitmap is ready or the load fails.
            return requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).submit(imageSize.getWidth(), imageSize.getHeight()).get();
        } catch (Exception e) {
            // Any failure gives null, so callers must check the result.
            return null;
        }
    }

    // Finds the first IntentWithLabel that has an intent for the names resolved from a path
    public static IntentWithLabel findThemeInfo(Context context, String path) {
        // resolveThemeFiles returns null for empty input or on an error, and that ends here with
        // null.
        String[] names = resolveThemeFiles(path);
        if (names != null && names.length != 0) {
            // Names are tried in order, so when an alias lists several packages the first
            // launchable one wins. Apps without a launcher intent are skipped.
            for (String packageName : names) {
                PackageUtils.AppPackageInfo info = PackageUtils.getCanLaunchAppPackageInfo(context, packageName);
                if (info != null && info.launcherIntent != null) {
                    return new IntentWithLabel(info.launcherIntent, info.appName);
                }
            }
        }
        return null;
    }

    // Resolves the names for a path, using the vendor aliases when present
    public static String[] resolveThemeFiles(String path) {
        String[] names = null;
        String themeName;
        try {
            if (TextUtils.isEmpty(path)) {
                return null;
            } else {
                // The file name without its directory and icon extensions is the lookup key. For
                // example, '/icons/com.foo.bar.png' becomes 'com.foo.bar'.
                themeName = stripNameSuffix(path, ".png", ".mipng");
                VendorPermissionAdapter permissionAdapter = ChannelManager.getPermissionAdapter();
                if (permissionAdapter != null) {
                    HashMap packageMapping = permissionAdapter.packageAliases;
                    // A key found in the adapter's alias map returns the mapped array, which may
                    // hold several names. Otherwise the key alone is returned.
                    if (packageMapping != null && packageMapping.containsKey(themeName)) {
                        names = (String[]) permissionAdapter.packageAliases.get(themeName);
                        return names;
                    }
                    names = new String[]{themeName};
                    return names;
                }
                // Without an adapter there are no aliases, so the key alone is used.
                names = new String[]{themeName};
                return names;
            }
        } catch (Exception e) {
            // Any exception while resolving gives null, the same result as empty input.
            return null;
        }
    }

    // Strips the directory part and the given suffixes (also upper-cased) from a path
    public static String stripNameSuffix(String stringToStrip, String... suffixes) {
        // Null or empty input gives an empty string, not null.
        if (TextUtils.isEmpty(stringToStrip)) {
            return "";
        }

        String resultString = stringToStrip;

        if (resultString.contains(File.separator)) {
            // Only the part after the last separator is kept.
            resultString = resultString.substring(resultString.lastIndexOf(File.separator) + 1);
        }

        if (suffixes.length > 0) {
            for (String suffix: suffixes) {
                if (suffix != null) {
                    // replace removes every occurrence, not only a trailing one, and the
                    // upper-cased form is removed too. So 'Icon.PNG' becomes 'Icon', and
                    // 'a.png.png' becomes 'a'. Null suffixes are skipped.
                    resultString = resultString.replace(suffix, "");
                    resultString = resultString.replace(suffix.toUpperCase(), "");
                }
            }
        }
        return resultString;
    }

    public static ThemePackZip buildWallpaperInfo(String themePath, String[] fileNames) {
        ArrayList paths = new ArrayList();
        ThemePackZip pendingTheme = null;
        // A null list gives null rather than an empty theme.
        if (fileNames != null) {
            pendingTheme = new ThemePackZip();

            String path;
            for(int i = 0; i < fileNames.length; ++i) {
                String fileName = fileNames[i];
                // Preview files are dropped first. The order matters because 'wallpaper_preview'
                // also starts with 'wallpaper' and would otherwise be set as the wallpaper.
                if (!fileName.startsWith("preview_en") && !fileName.startsWith("preview_zh") && !fileName.startsWith("wallpaper_preview")) {
                    path = joinPath(themePath, fileNames[i], null);
                    // Each name starting with 'wallpaper' replaces the previous one, so the last
                    // such name wins, and every other remaining file becomes an icon. For example,
                    // ['a.png', 'wallpaper.jpg', 'preview_en.png'] gives wallpaper 'wallpaper.jpg'
                    // and icons ['a.png'], both joined onto themePath.
                    if (fileName.startsWith("wallpaper")) {
                        pendingTheme.setWallpaper(path);
                    } else {
                        paths.add(path);
                    }
                }
            }

            pendingTheme.setIconList(paths);
        }

        return pendingTheme;
    }

    // Join path components
    public static String joinPath(String directory, String fileName, String extension) {
        // An empty or null file name gives an empty string, whatever the other arguments are.
        if (TextUtils.isEmpty(fileName)) {
            return "";
        } else {
            String prefix = "";
            String name;
            // A null directory leaves no prefix, so the file name is used on its own.
            if (directory != null) {
                String fileSeparator = SEPARATOR;
                name = directory;
                if (!directory.endsWith(fileSeparator)) {
                    name = t_2.f(directory, fileSeparator);
                }

                prefix = name;
            }
            name = fileName;
            if (!TextUtils.isEmpty(extension)) {
                name = fileName;
                // The extension is appended only when it is non-empty and contains a dot. 'png'
                // without a dot is ignored, while '.mipng' is added.
                if (extension.contains(".")) {
                    name = t_2.f(fileName, extension);
                }
            }
            return t_2.f(prefix, name);
        }
    }

    public static void unzipTheme(File zip, String targetDir) {
        System.currentTimeMillis();
        // A missing zip fails at once with a RuntimeException, before any output is created.
        if (!zip.exists()) {
            throw new RuntimeException(zip.getPath() + "file not exists");
        } else {
            ZipFile zipFile = null;
            try {
                try {
                    zipFile = new ZipFile(zip);
                    Enumeration entries = zipFile.entries();

                    while(true) {
                        ZipEntry zipEntry;
                        String entryName;
                        String decodedName;
                        while(entries.hasMoreElements()) {
                            zipEntry = (ZipEntry)entries.nextElement();
                            entryName=zipEntry.getName();
                            // Every occurrence of .png, .jpg and .jpeg is removed from the entry
                            // name, and file entries then get .mipng through joinPath. So
                            // 'Gray/icon.png' is written as 'Gray/icon.mipng' under targetDir.
                            decodedName = entryName.replace(".png", "").replace(".jpg", "").replace(".jpeg", "");
                            if (zipEntry.isDirectory()) {
                                decodedName = joinPath(targetDir, decodedName, null);
                                // Directory entries are created with all their parents, after
                                // checkInsideTarget confirms they stay under targetDir.
                                checkInsideTarget(targetDir, decodedName).mkdirs();
                            } else {
                                // checkInsideTarget throws for an entry that resolves outside
                                // targetDir. The catch below turns that into a failure of the
                                // whole unzip.
                                File outFile = checkInsideTarget(targetDir, joinPath(targetDir, decodedName, ".mipng"));
                                File parentDir;
                                if (!outFile.getParentFile().exists()) {
                                    parentDir = outFile.getParentFile();
                                    parentDir.mkdirs();
                                }

                                // createNewFile leaves an existing file in place, and
                                // FileOutputStream then truncates it, so extracting again
                                // overwrites earlier output.
                                outFile.createNewFile();
                                InputStream inputStream = zipFile.getInputStream(zipEntry);
                                FileOutputStream outputStream = new FileOutputStream(outFile);
                                // Data is copied in 2048-byte chunks until read returns -1.
                                byte[] buffer = new byte[2048];

                                while(true) {
                                    int read = inputStream.read(buffer);
                                    if (read == -1) {
                                        outputStream.close();
                                        inputStream.close();
                                        break;
                                    }
                                    outputStream.write(buffer, 0, read);
                                }
                            }
                        }

                        System.currentTimeMillis();
                        break;
                    }
                } catch (Exception e) {
                    // Any failure, including an IOException from the path check, is rethrown
                    // inside a RuntimeException with the cause attached.
                    throw new RuntimeException("unzip error from ZipUtils", e);
                }
            }   finally {
                // The zip is closed whether extraction succeeded or failed. An error on close is
                // only printed, so it does not replace the exception already being thrown.
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    // Resolves an extracted entry path and makes sure it lies within the target directory
    private static File checkInsideTarget(String targetDir, String entryPath) throws IOException {
        // Joining '.' onto targetDir and canonicalizing gives the target's real path, with '..'
        // and links resolved the same way as for the entry.
        String basePath = new File(joinPath(targetDir, ".", null)).getCanonicalPath();
        File entryFile = new File(entryPath).getCanonicalFile();
        String entryCanonical = entryFile.getPath();
        // Comparing against the base plus a separator keeps a sibling such as '/data/themes2' from
        // passing as inside '/data/themes'. '/data/themes/../x' canonicalizes to '/data/x' and is
        // rejected.
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!entryCanonical.equals(basePath) && !entryCanonical.startsWith(basePrefix)) {
            throw new IOException("zip entry outside target directory: " + entryPath);
        }
        // The canonical file is returned, so callers write to the resolved location.
        return entryFile;
    }

}
