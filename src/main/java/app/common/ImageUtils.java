/*
 * Static helpers for the image-import code. They cover file copying, recursive search and
 * deletion, storage paths and FileProvider URIs. Color math covers sRGB/linear conversion, L* to
 * gray, and blending in linear space, and a two-pass box blur works on ARGB int arrays. Other
 * helpers convert between ints and WorkManager types, read a serialized list of content-URI
 * triggers and name token type codes. Two static fields are mutable: legacyStorageCache, filled
 * once under the class lock by isLegacyStorage, and overrideAlpha, which boxBlurVertical reads for
 * every interior pixel.
 */
package app.common;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import math.MathUtils;
import util2.Converters;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Locale;

public abstract class ImageUtils {
    public static final float[][] rgbToLms = {new float[]{0.401288f, 0.650173f, -0.051461f}, new float[]{-0.250268f, 1.204414f, 0.045854f}, new float[]{-0.002079f, 0.048952f, 0.953127f}};
    public static final float[][] lmsToRgb = {new float[]{1.8620678f, -1.0112547f, 0.14918678f}, new float[]{0.38752654f, 0.62144744f, -0.00897398f}, new float[]{-0.0158415f, -0.03412294f, 1.0499644f}};
    /**
     * D65 reference white in XYZ with Y scaled to 100; lightnessToColor multiplies its normalized
     * X, Y and Z factors by these.
     */
    public static final float[] whitePoint = {95.047f, 100.0f, 108.883f};
    /**
     * Rows of an RGB-to-XYZ matrix; the middle row is the Rec. 709 luminance weights, so it yields
     * Y.
     */
    public static final float[][] rgbToXyz = {new float[]{0.41233894f, 0.35762063f, 0.18051042f}, new float[]{0.2126f, 0.7152f, 0.0722f}, new float[]{0.01932141f, 0.11916382f, 0.9503448f}};
    /**
     * Null until isLegacyStorage first runs, then its cached answer for the rest of the process.
     */
    public static Boolean legacyStorageCache = null;
    /**
     * When in 0..255, this alpha replaces the blurred alpha of each interior pixel written by
     * boxBlurVertical. Any value outside that range, such as -1, keeps the computed alpha. The
     * default 255 is fully opaque.
     */
    public static int overrideAlpha = 255;

    /**
     * Copies the whole stream into outputFile in 32 KB chunks, creating missing parent directories
     * first and overwriting any existing file. Both streams are closed in finally, even when a
     * read or write throws, so inputStream cannot be reused by the caller.
     */
    public static void copyStreamToFile(InputStream inputStream, File outputFile) throws IOException {
        File parentFile = outputFile.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        FileOutputStream outputStream = new FileOutputStream(outputFile);
        try {
            byte[] buffer = new byte[32768];
            while (true) {
                int length = inputStream.read(buffer);
                if (length == -1) {
                    break;
                }
                outputStream.write(buffer, 0, length);
            }
            outputStream.flush();
        } finally {
            closeQuietly(outputStream);
            closeQuietly(inputStream);
        }
    }

    /**
     * Walks dir depth-first and collects every non-hidden regular file whose lowercased name ends
     * in .jpg, .jpeg or .png. A single matching file yields a one-item list. A missing path, or a
     * directory whose listFiles returns null, yields an empty list. Hidden directories are still
     * searched, since isHidden is checked only on files.
     */
    public static ArrayList findImageFiles(File dir) {
        ArrayList files = new ArrayList();
        if (dir.isDirectory()) {
            File[] list = dir.listFiles();
            if (list != null) {
                for (int i = 0; i < list.length; i++) {
                    files.addAll(findImageFiles(list[i]));
                }
            }
        } else if (dir.isFile() && !dir.isHidden()) {
            String fileName = dir.getName().toLowerCase();
            if (fileName.endsWith(".jpg") || fileName.endsWith(".png") || fileName.endsWith(".jpeg")) {
                files.add(dir);
            }
        }
        return files;
    }

    /**
     * Maps by ordinal, so it is the inverse of toWorkState only while WorkInfo.State keeps the
     * order ENQUEUED, RUNNING, SUCCEEDED, FAILED, BLOCKED, CANCELLED.
     */
    public static int stateToInt(WorkInfo.State state) {
        switch (state.ordinal()) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            default:
                throw new IllegalArgumentException("Could not convert " + state + " to int");
        }
    }

    // Relative luminance (Y) of L* = 50
    public static float getMidLuminance() {
        // Inverts the L* formula: (50 + 16) / 116 ≈ 0.569, cubed ≈ 0.1842, times 100 gives Y ≈
        // 18.42 on the same 0..100 scale as whitePoint.
        return ((float) Math.pow((50.0f + 16.0d) / 116.0d, 3.0d)) * 100.0f;
    }


    // Box blur of each row; the result is written transposed
    public static void boxBlurHorizontal(int[] input, int[] output, int width, int height, float rad) {
        // Input and output must be different arrays, because transposed writes would overwrite
        // input pixels that later rows still read.
        int widthMinus = width - 1;
        int radius = (int) rad;
        // Window size; rad 2.7 truncates to radius 2 and 5 taps, so the fractional part is ignored
        // here.
        int tableIndex = (radius * 2) + 1;
        // Division table: entry s holds s / tableIndex, so with 5 taps a channel sum of 637 maps
        // to 127. A sum can reach at most 255 * tableIndex, which always lies within the table's
        // 256 * tableIndex entries.
        int[] intArray = new int[256 * tableIndex];
        for (int i4 = 0; i4 < 256 * tableIndex; i4++) {
            intArray[i4] = i4 / tableIndex;
        }
        int inputIndex = 0;
        for (int i5 = 0; i5 < height; i5++) {
            int r = 0;
            int g = 0;
            int b = 0;
            int a = 0;
            for (int k = -radius; k <= radius; k++) {
                // Fills the window for pixel 0 with edge clamping: offsets left of 0 or past the
                // row end reuse the first or last pixel, so with radius 2 the first pixel is
                // counted three times.
                int pixel = input[(k < 0 ? 0 : k > widthMinus ? widthMinus : k) + inputIndex];
                a += (pixel >> 24) & 255;
                r += (pixel >> 16) & 255;
                g += (pixel >> 8) & 255;
                b += pixel & 255;
            }
            // Output is column-major: input row i5 becomes output column i5, so output needs width
            // * height entries laid out in rows of length height.
            int outputIndex = i5;
            for (int i7 = 0; i7 < width; i7++) {
                output[outputIndex] = (intArray[a] << 24) | (intArray[r] << 16) | (intArray[g] << 8) | intArray[b];
                // Slides the window one step: adds the clamped pixel entering on the right and
                // subtracts the one leaving on the left, so each output pixel costs a fixed amount
                // of work whatever the radius.
                int nextIndex = i7 + radius + 1;
                if (nextIndex > widthMinus) {
                    nextIndex = widthMinus;
                }
                int prevIndex = i7 - radius;
                if (prevIndex < 0) {
                    prevIndex = 0;
                }
                int sum = input[nextIndex + inputIndex];
                int sub = input[prevIndex + inputIndex];
                a += ((sum >> 24) & 255) - ((sub >> 24) & 255);
                // Red and green are subtracted while still shifted and shifted down afterwards;
                // the arithmetic shift keeps the sign, so a difference in -255..255 comes out
                // exact.
                r += ((sum & 16711680) - (16711680 & sub)) >> 16;
                g += ((sum & 65280) - (65280 & sub)) >> 8;
                b += (sum & 255) - (sub & 255);
                outputIndex += height;
            }
            inputIndex += width;
        }
    }

    // Blurs the fractional part of the radius over each row; the result is written transposed
    public static void boxBlurVertical(int[] input, int[] output, int width, int height, float rad) {
        // Only rad's fractional part counts. Each interior pixel becomes (center + fPart * (left +
        // right)) / (1 + 2 * fPart). With rad 2.5, fPart and f2 are both 0.5, so neighbours of 100
        // around 200 give (200 + 100) * 0.5 = 150. A whole-number rad gives fPart 0 and f2 1,
        // which copies the colors apart from the alpha override.
        float fPart = rad - ((int) rad);
        float f2 = 1.0f / ((2.0f * fPart) + 1.0f);
        int inputIndex = 0;
        for (int i = 0; i < height; i++) {
            int outputIndex = i;
            // The first and last pixel of each row are copied unblurred and keep their own alpha,
            // even when overrideAlpha is in range.
            output[outputIndex] = input[inputIndex];
            outputIndex += height;
            for (int j = 1; j < width - 1; j++) {
                int inIndex = inputIndex + j;
                int c1 = input[inIndex - 1];
                int c2 = input[inIndex];
                int c3 = input[inIndex + 1];
                int a1 = (c1 >> 24) & 255;
                int a2 = (c2 >> 24) & 255;
                int a3 = (c3 >> 24) & 255;
                int r1 = (c1 >> 16) & 255;
                int g1 = (c1 >> 8) & 255;
                int b1 = c1 & 255;
                int r2 = (c2 >> 16) & 255;
                int g2 = (c2 >> 8) & 255;
                int b2 = c2 & 255;
                int r3 = (c3 >> 16) & 255;
                int g3 = (c3 >> 8) & 255;
                int b3 = c3 & 255;
                int alpha = (int) ((a2 + (int) ((a1 + a3) * fPart)) * f2);
                int avg_r = (int) ((r2 + (int) ((r1 + r3) * fPart)) * f2);
                int avg_g = (int) ((g2 + (int) ((g1 + g3) * fPart)) * f2);
                int avg_b = (int) ((b2 + (int) ((b1 + b3) * fPart)) * f2);
                int finalOverrideAlpha = overrideAlpha;
                if (finalOverrideAlpha >= 0 && finalOverrideAlpha <= 255) {
                    output[outputIndex] = (finalOverrideAlpha << 24) | (avg_r << 16) | (avg_g << 8) | avg_b;
                } else {
                    output[outputIndex] = (alpha << 24) | (avg_r << 16) | (avg_g << 8) | avg_b;
                }
                outputIndex += height;
            }
            output[outputIndex] = input[inputIndex + width - 1];
            inputIndex += width;
        }
    }

    /**
     * Reads a Java serialization stream holding an int count, then a UTF string (parsed as a Uri)
     * and a boolean flag for each entry, and adds each pair to a new ContentUriTriggers. Null
     * bytes or a count of zero or less give an empty set. An IOException, such as a truncated
     * stream, is printed and stops reading, and the entries read so far are still returned.
     */
    public static androidx.work.ContentUriTriggers deserializeFileList(byte[] bytes) {
        androidx.work.ContentUriTriggers contentUris = new androidx.work.ContentUriTriggers();
        if (bytes == null) {
            return contentUris;
        }
        ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
        ObjectInputStream objectInputStream = null;
        try {
            objectInputStream = new ObjectInputStream(byteStream);
            for (int count = objectInputStream.readInt(); count > 0; count--) {
                String parsedUri = objectInputStream.readUTF();
                Uri u = Uri.parse(parsedUri);
                boolean flags = objectInputStream.readBoolean();
                contentUris.add(u, flags);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                byteStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return contentUris;
    }

    /**
     * Null is ignored and a failing close is only logged, so it can run in a finally block without
     * replacing an exception that is already propagating.
     */
    public static void closeQuietly(Closeable target) {
        if (target != null) {
            try {
                target.close();
            } catch (IOException e) {
                LogHelper.error("FileHelper", "Failed to close the target", e);
            }
        }
    }

    /**
     * Deletes a file or a directory tree depth-first and stops at the first child that cannot be
     * deleted, returning false and leaving the rest. A path that does not exist counts as success
     * after a warning. A directory whose listing is null is deleted directly. A path that exists
     * but is neither file nor directory gives false.
     */
    public static boolean deleteRecursively(File file) {
        boolean success;
        if (file.exists()) {
            if (file.isFile()) {
                boolean deleted = file.delete();
                success = deleted;
            } else if (file.isDirectory()) {
                File[] list = file.listFiles();
                boolean result = true;
                if (list != null) {
                    for (int i = 0; i < list.length; i++) {
                        boolean c = deleteRecursively(list[i]);
                        if (!c) {
                            result = false;
                            break;
                        }
                    }
                }
                if (result) {
                    boolean deleted2 = file.delete();
                    success = deleted2;
                } else {
                    success = false;
                }
            } else {
                success = false;
            }
        } else {
            LogHelper.warn("FileHelper", "Cannot delete " + file.getAbsolutePath() + ", which not found");
            success = true;
        }
        return success;
    }

    /**
     * Replaces a plain file at dirPath with a directory. The result only reports whether an
     * exception was thrown, such as for a null path, because the results of delete and mkdirs are
     * not checked; callers must test the directory themselves.
     */
    public static boolean ensureDirectory(String dirPath) {
        try {
            File directory = new File(dirPath);
            if (directory.exists() && !directory.isDirectory()) {
                directory.delete();
            }
            if (!directory.exists()) {
                directory.mkdirs();
            }
            return true;
        } catch (Exception e) {
            LogHelper.debug("Utilities", "ensureDirectory - " + e);
            return false;
        }
    }

    // Interpolates the color channels in linear space
    public static int interpolateColor(float progress, int startColor, int endColor) {
        // Equal colors are returned unchanged, without converting them.
        if (startColor == endColor) {
            return startColor;
        }
        // Only R, G and B go through sRGB decoding before mixing and encoding after; alpha is
        // mixed as a plain 0..1 value.
        float startA = ((startColor >> 24) & 255) / 255.0f;
        float startR = ImageUtils.sRgbToLinear(((startColor >> 16) & 255) / 255.0f);
        float startG = ImageUtils.sRgbToLinear(((startColor >> 8) & 255) / 255.0f);
        float startB = ImageUtils.sRgbToLinear((startColor & 255) / 255.0f);
        float endA = ((endColor >> 24) & 255) / 255.0f;
        float endR = ImageUtils.sRgbToLinear(((endColor >> 16) & 255) / 255.0f);
        float endG = ImageUtils.sRgbToLinear(((endColor >> 8) & 255) / 255.0f);
        float endB = ImageUtils.sRgbToLinear((endColor & 255) / 255.0f);
        float mixA = MathUtils.interpolate(endA, startA, progress, startA);
        float mixR = MathUtils.interpolate(endR, startR, progress, startR);
        float mixG = MathUtils.interpolate(endG, startG, progress, startG);
        float mixB = MathUtils.interpolate(endB, startB, progress, startB);
        // Encoding rounds to the nearest 0..255 step: a mixed linear 0.5 gives linearToSrgb ≈
        // 0.735, so 188.
        int srgbR = Math.round(linearToSrgb(mixR) * 255.0f);
        int srgbG = Math.round(linearToSrgb(mixG) * 255.0f);
        int srgbB = Math.round(linearToSrgb(mixB) * 255.0f);
        // Packed as ARGB: alpha in the top byte, then red, green and blue.
        int resultA = (Math.round(mixA * 255.0f) << 24) | (srgbR << 16);
        int resultRG = resultA | (srgbG << 8);
        return resultRG | srgbB;
    }

    /**
     * Returns the text after the last '/' and before the last '.', so "a/b/c.tar.gz" gives
     * "c.tar". A dot only in a directory name, as in "a.b/c", lies before the start and is
     * ignored, giving "c". Null or empty input gives "".
     */
    public static String fileNameWithoutExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        try {
            int start = path.lastIndexOf("/") + 1;
            int end = path.lastIndexOf(".");
            boolean isOutOfBounds = end < start;
            return path.substring(start, isOutOfBounds ? path.length() : end);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Cuts everything from the last '?', then returns the part after the last '/';
     * "h/p/img.png?x=1" gives "img.png", and a URL ending in '/' gives "". url must not be null.
     */
    public static String fileNameFromUrl(String url) {
        if (url.contains("?")) {
            int query = url.lastIndexOf("?");
            url = url.substring(0, query);
        }
        int index = url.lastIndexOf("/") + 1;
        String fileName = url.substring(index);
        return fileName;
    }

    /**
     * Returns the part after the last '/', lowercased with Locale.US so the result does not depend
     * on the device language; "Dir/IMG.PNG" gives "img.png". An empty path, a path ending in '.',
     * or one with no '/' gives null.
     */
    public static String lowerCaseFileName(String path) {
        boolean isNotEmpty = !path.equals("");
        if (isNotEmpty && !path.endsWith(".")) {
            int lastIndexOf = path.lastIndexOf("/");
            int index = lastIndexOf;
            if (index != -1) {
                String substring = path.substring(index + 1).toLowerCase(Locale.US);
                return substring;
            }
            return null;
        }
        return null;
    }

    /**
     * From API 24 on, returns a content URI from the FileProvider whose authority is the package
     * string plus ".provider", since file URIs handed to other apps there raise
     * FileUriExposedException. Older versions get a plain file URI. FileProvider throws
     * IllegalArgumentException for a path outside its configured roots.
     */
    public static Uri getUriForFile(Context context, String path) {
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= 24) {
            String m = "com.jaltatia.themeiconchanger";
            String provider = m.concat(".provider");
            Uri uri = FileProvider.getUriForFile(context, provider, file);
            return uri;
        }
        Uri uri2 = Uri.fromFile(file);
        return uri2;
    }

    /**
     * Appends the parts passed to MathUtils.appendAll to the absolute public Pictures directory,
     * and always ends with a separator so a file name can be appended directly.
     */
    public static String getPicturesDirectory() {
        StringBuilder builder = new StringBuilder();
        builder.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath());
        String separator = File.separator;
        MathUtils.appendAll(builder, separator, "myicon", separator, "pictures");
        return builder.append(separator).toString();
    }

    /**
     * Same layout as getPicturesDirectory, but it starts from the Pictures directory name instead
     * of an absolute path.
     */
    public static String getRelativePicturesPath() {
        StringBuilder builder = new StringBuilder();
        builder.append(Environment.DIRECTORY_PICTURES);
        String separator = File.separator;
        MathUtils.appendAll(builder, separator, "myicon", separator, "pictures");
        return builder.append(separator).toString();
    }

    /**
     * Double-checked caching: the first caller decides under the class lock, and later calls read
     * legacyStorageCache without locking. Below API 29 the answer is always true; from API 29 it
     * is Environment.isExternalStorageLegacy().
     */
    public static boolean isLegacyStorage() {
        Boolean forceLegacy = legacyStorageCache;
        if (forceLegacy == null) {
            synchronized (ImageUtils.class) {
                forceLegacy = legacyStorageCache;
                if (forceLegacy == null) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt < 29) {
                        forceLegacy = true;
                    } else {
                        boolean externalStorageLegacy = Environment.isExternalStorageLegacy();
                        forceLegacy = externalStorageLegacy;
                    }
                    legacyStorageCache = forceLegacy;
                }
            }
        }
        return forceLegacy.booleanValue();
    }

    /**
     * A null or empty path gives false without building a File.
     */
    public static boolean fileExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists();
    }

    /**
     * sRGB decoding of a 0..1 value: linear segment up to 0.04045, power 2.4 curve above it; 0.5
     * gives about 0.214.
     */
    public static float sRgbToLinear(float srgb) {
        float v;
        float linear;
        if (srgb <= 0.04045f) {
            v = 12.92f;
            linear = srgb / v;
        } else {
            float v2 = srgb + 0.055f;
            linear = (float) Math.pow(v2 / 1.055f, 2.4f);
        }
        return linear;
    }

    /**
     * Inverse of sRgbToLinear; the double constants are the float values of 1/2.4, 1.055 and
     * 0.055, so 0.214 encodes back to about 0.5.
     */
    public static float linearToSrgb(float linear) {
        float v;
        if (linear <= 0.0031308f) {
            float v2 = linear * 12.92f;
            return v2;
        }
        double pow = Math.pow(linear, 0.4166666567325592d);
        v = (float) ((pow * 1.0549999475479126d) - 0.054999999701976776d);
        return v;
    }

    /**
     * Takes a single 0..255 channel value, not a packed ARGB int, decodes it as sRgbToLinear does
     * and scales it to 0..100; 128 gives about 21.6.
     */
    public static float colorToLuminance(int color) {
        float v;
        float linear;
        float gray = color / 255.0f;
        if (gray <= 0.04045f) {
            v = 12.92f;
            linear = gray / v;
        } else {
            float v2 = gray + 0.055f;
            linear = (float) Math.pow(v2 / 1.055f, 2.4f);
        }
        return 100.0f * linear;
    }

    // Converts an L* lightness to a gray color through XYZ
    public static int lightnessToColor(float lightness) {
        // Below 1 clamps to opaque black (-16777216 is 0xFF000000); above 99 clamps to opaque
        // white (-1).
        if (lightness < 1.0f) {
            return -16777216;
        }
        if (lightness > 99.0f) {
            return -1;
        }
        float fY = (lightness + 16.0f) / 116.0f;
        float componentY;
        if (lightness > 8.0f) {
            componentY = fY * fY * fY;
        } else {
            componentY = lightness / 903.2963f;
        }
        float cube = fY * fY * fY;
        boolean isCubicAboveCutoff = cube > 0.008856452f;
        float componentX;
        if (isCubicAboveCutoff) {
            componentX = cube;
        } else {
            componentX = ((fY * 116.0f) - 16.0f) / 903.2963f;
        }
        float componentZ;
        if (isCubicAboveCutoff) {
            componentZ = cube;
        } else {
            componentZ = ((fY * 116.0f) - 16.0f) / 903.2963f;
        }
        float x = componentX * ImageUtils.whitePoint[0];
        float y = componentY * ImageUtils.whitePoint[1];
        float z = componentZ * ImageUtils.whitePoint[2];
        return androidx.core.graphics.ColorUtils.XYZToColor(x, y, z);
    }

    /**
     * Maps codes 0 and 1 to 1 and 2; any other code throws.
     */
    public static int toBackoffPolicy(int i) {
        if (i == 0) {
            return 1;
        }
        if (i == 1) {
            return 2;
        }
        throw new IllegalArgumentException(Converters.appendIntAndString("Could not convert ", i, " to BackoffPolicy"));
    }

    public static NetworkType toNetworkType(int i) {
        if (i == 0) {
            return NetworkType.NOT_REQUIRED;
        }
        if (i == 1) {
            return NetworkType.CONNECTED;
        }
        if (i == 2) {
            return NetworkType.UNMETERED;
        }
        if (i == 3) {
            return NetworkType.NOT_ROAMING;
        }
        if (i == 4) {
            return NetworkType.METERED;
        }
        // Code 5 is accepted only when SDK_INT is at least 30; before that it throws like any
        // unknown code.
        if (Build.VERSION.SDK_INT >= 30 && i == 5) {
            return NetworkType.TEMPORARILY_UNMETERED;
        }
        throw new IllegalArgumentException(Converters.appendIntAndString("Could not convert ", i, " to NetworkType"));
    }

    /**
     * Maps codes 0 and 1 to 1 and 2; any other code throws.
     */
    public static int toOutOfQuotaPolicy(int i) {
        if (i == 0) {
            return 1;
        }
        if (i == 1) {
            return 2;
        }
        throw new IllegalArgumentException(Converters.appendIntAndString("Could not convert ", i, " to OutOfQuotaPolicy"));
    }

    /**
     * Inverse of stateToInt for codes 0..5; any other code throws.
     */
    public static WorkInfo.State toWorkState(int i) {
        if (i == 0) {
            return WorkInfo.State.ENQUEUED;
        }
        if (i == 1) {
            return WorkInfo.State.RUNNING;
        }
        if (i == 2) {
            return WorkInfo.State.SUCCEEDED;
        }
        if (i == 3) {
            return WorkInfo.State.FAILED;
        }
        if (i == 4) {
            return WorkInfo.State.BLOCKED;
        }
        if (i == 5) {
            return WorkInfo.State.CANCELLED;
        }
        throw new IllegalArgumentException(Converters.appendIntAndString("Could not convert ", i, " to State"));
    }

    /**
     * Display name for a token type code; 19 and every code outside 1..23 give "Unknown".
     */
    public static String tokenTypeName(int type) {
        switch (type) {
            case 1:
                return "error";
            case 2:
                return "int";
            case 3:
                return "float";
            case 4:
                return "string";
            case 5:
                return "iso8601";
            case 6:
                return "true";
            case 7:
                return "false";
            case 8:
                return "null";
            case 9:
                return "new";
            case 10:
                return "(";
            case 11:
                return ")";
            case 12:
                return "{";
            case 13:
                return "}";
            case 14:
                return "[";
            case 15:
                return "]";
            case 16:
                return ",";
            case 17:
                return ":";
            case 18:
                return "ident";
            case 20:
                return "EOF";
            case 21:
                return "Set";
            case 22:
                return "TreeSet";
            case 23:
                return "undefined";
        }
        String unknown = "Unknown";
        return unknown;
    }
}
