/*
 * Unpacks a zip archive on a background pool and turns the images in it into DIYIcon objects,
 * reporting through OnUnZipImagesCallBack on the UI thread. Two overloads accept a File or a
 * content Uri; each extracts into a folder named after the archive under the app's external
 * pictures directory, then scans that folder for images. Each image becomes an icon whose
 * background is the image file and whose pattern is the IconPattern with the same base name, if
 * any. A null input gives only onError; otherwise onStart comes first, then onSuccess with a
 * non-empty list or a single onError.
 */
package com.jaltatia.themeiconchanger.tools;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.diy.IconPatternHelper;
import com.jaltatia.themeiconchanger.diy.data.DIYIcon;
import com.jaltatia.themeiconchanger.diy.data.IconPattern;
import com.jaltatia.themeiconchanger.tools.threadpool.ThreadPool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MIZipManager {
    public static final String ZIP_DIR = "UnZip";
    public static final String TAG = "MIZipManage";


    /**
     * zip 文件解压
     */
    public static void getImageFromZip(Context activity, File fileUri, OnUnZipImagesCallBack unZipImagesCallBack) {
        // Returns at once; all work, including the null check, runs on the pool thread.
        ThreadPool.runOnPool(() -> getImageFromZipImpl(activity, fileUri, unZipImagesCallBack));
    }

    private static void getImageFromZipImpl(Context activity, File fileUri, OnUnZipImagesCallBack unZipImagesCallBack) {
        if (fileUri == null) {
            if (unZipImagesCallBack != null) {
                ThreadPool.runOnUi(() -> notifyImportFailed(unZipImagesCallBack, activity));
            }
            return;
        }
        if (unZipImagesCallBack != null) {
            ThreadPool.runOnUi(() -> notifyStarted(unZipImagesCallBack));
        }
        String zipName = fileUri.getName();
        // Strips the last extension, e.g. "icons.v2.zip" gives folder "icons.v2"; a name with no
        // dot is used whole.
        int dotIndex = zipName.lastIndexOf(".");
        if (dotIndex >= 0) {
            zipName = zipName.substring(0, dotIndex);
        }

        // The folder depends only on the archive's base name, so two archives with the same base
        // name extract into the same folder.
        String savePath = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/MyICON/" + ZIP_DIR + "/" + zipName;
        try {
            // Any exception from extraction ends the import, and reportZipException turns it into
            // an error code.
            ZipUtils.unZip(fileUri, savePath);
        } catch (Exception e) {
            e.printStackTrace();
            if (unZipImagesCallBack != null) {
                ThreadPool.runOnUi(() -> reportZipException(e, unZipImagesCallBack));
            }
            return;
        }
        // Patterns are matched by exact name against the file's base name; the first match wins
        // and unmatched images keep no pattern.
        List<IconPattern> iconPatternList = IconPatternHelper.getsInstance().getIconPatternList();
        List<File> bgFileList = FileHelper.searchImages(savePath);
        List<DIYIcon> diyIconList = new ArrayList<>();
        for (File file : bgFileList) {
            Uri fileBgUri = Uri.fromFile(file);
            DIYIcon diyIcon = new DIYIcon();
            diyIcon.setBgImgUri(fileBgUri);
            diyIcon.setSource(3);
            String fileName = file.getName();
            // An empty file name skips the pattern lookup but the icon is still added.
            if (!TextUtils.isEmpty(fileName)) {
                // files without an extension are skipped
                if (!fileName.contains(".")) {
                    continue;
                }
                // Uses the last dot, so "clock.round.png" is matched against a pattern named
                // "clock.round".
                fileName = fileName.substring(0, fileName.lastIndexOf("."));
                for (IconPattern iconPattern : iconPatternList) {
                    if (TextUtils.equals(iconPattern.name, fileName)) {
                        diyIcon.setIconPattern(iconPattern);
                        break;
                    }
                }
            }
            diyIconList.add(diyIcon);
        }
        if (unZipImagesCallBack != null) {
            // The list is passed on even when empty; dispatchImageList turns an empty list into
            // ERROR_NO_IMAGES.
            ThreadPool.runOnUi(() -> dispatchImageList(diyIconList, unZipImagesCallBack, activity));
        }
    }

    public static void getImageFromZip(Context activity, Uri fileUri, OnUnZipImagesCallBack unZipImagesCallBack) {
        ThreadPool.runOnPool(() -> getImageFromZipImpl(activity, fileUri, unZipImagesCallBack));
    }

    private static void getImageFromZipImpl(Context activity, Uri fileUri, OnUnZipImagesCallBack unZipImagesCallBack) {
        if (fileUri == null) {
            if (unZipImagesCallBack != null) {
                ThreadPool.runOnUi(() -> notifyImportFailed(unZipImagesCallBack, activity));
            }
            return;
        }
        if (unZipImagesCallBack != null) {
            ThreadPool.runOnUi(() -> notifyStarted(unZipImagesCallBack));
        }

        // A content Uri has no file path, so the display name is read through DocumentFile; if it
        // is null the import ends with ERROR_NO_FILE after onStart has already fired.
        DocumentFile sourceFile = DocumentFile.fromSingleUri(activity, fileUri);
        String zipName = sourceFile.getName();
        if (zipName == null) {
            if (unZipImagesCallBack != null) {
                ThreadPool.runOnUi(() -> notifyImportFailed(unZipImagesCallBack, activity));
            }
            return;
        }
        int dotIndex = zipName.lastIndexOf(".");
        if (dotIndex >= 0) {
            zipName = zipName.substring(0, dotIndex);
        }

        String savePath = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/MyICON/" + ZIP_DIR + "/" + zipName;
        try {
            // This ZipUtils overload takes the context along with the Uri instead of a File.
            ZipUtils.unZip(activity, fileUri, savePath);
        } catch (Exception e) {
            e.printStackTrace();
            if (unZipImagesCallBack != null) {
                ThreadPool.runOnUi(() -> reportZipException(e, unZipImagesCallBack));
            }
            return;
        }
        List<IconPattern> iconPatternList = IconPatternHelper.getsInstance().getIconPatternList();
        List<File> bgFileList = FileHelper.searchImages(savePath);
        List<DIYIcon> diyIconList = new ArrayList<>();
        for (File file : bgFileList) {
            Uri fileBgUri = Uri.fromFile(file);
            DIYIcon diyIcon = new DIYIcon();
            diyIcon.setBgImgUri(fileBgUri);
            diyIcon.setSource(3);
            String fileName = file.getName();
            if (!TextUtils.isEmpty(fileName)) {
                // files without an extension are skipped
                if (!fileName.contains(".")) {
                    continue;
                }
                fileName = fileName.substring(0, fileName.lastIndexOf("."));
                for (IconPattern iconPattern : iconPatternList) {
                    if (TextUtils.equals(iconPattern.name, fileName)) {
                        diyIcon.setIconPattern(iconPattern);
                        break;
                    }
                }
            }
            diyIconList.add(diyIcon);
        }
        if (unZipImagesCallBack != null) {
            ThreadPool.runOnUi(() -> dispatchImageList(diyIconList, unZipImagesCallBack, activity));
        }
    }

    /**
     * Classifies by the cause's message: a cause mentioning "encrypted" in any letter case gives
     * ERROR_PIN, any other non-empty cause message gives ERROR_UNKNOWN with the outer message, and
     * a missing cause or empty cause message gives ERROR_UNKNOWN with "".
     */
    private static void reportZipException(Exception e, OnUnZipImagesCallBack unZipImagesCallBack) {
        if (e.getCause() != null && !TextUtils.isEmpty(e.getCause().getMessage())) {
            if (e.getCause().getMessage().toLowerCase().contains("encrypted")) {
                unZipImagesCallBack.onError(OnUnZipImagesCallBack.ERROR_PIN, e.getMessage());
            } else {
                unZipImagesCallBack.onError(OnUnZipImagesCallBack.ERROR_UNKNOWN, e.getMessage());
            }
        } else {
            unZipImagesCallBack.onError(OnUnZipImagesCallBack.ERROR_UNKNOWN, "");
        }
    }

    /**
     * Runs on the UI thread; an empty list is reported as ERROR_NO_IMAGES with the localized
     * mi_no_image_alert text instead of an empty onSuccess.
     */
    private static void dispatchImageList(List<DIYIcon> imageList, OnUnZipImagesCallBack unZipImagesCallBack, Context context) {
        if (imageList.isEmpty()) {
            unZipImagesCallBack.onError(OnUnZipImagesCallBack.ERROR_NO_IMAGES, context.getResources().getString(R.string.mi_no_image_alert));
        } else {
            unZipImagesCallBack.onSuccess(imageList);
        }
    }

    private static void notifyStarted(OnUnZipImagesCallBack unZipImagesCallBack) {
        unZipImagesCallBack.onStart();
    }


    /**
     * Used both for a null input and for a Uri whose display name cannot be read.
     */
    private static void notifyImportFailed(OnUnZipImagesCallBack unZipImagesCallBack, Context context) {
        unZipImagesCallBack.onError(OnUnZipImagesCallBack.ERROR_NO_FILE, context.getResources().getString(R.string.mi_import_failed));
    }

    /**
     * Maps a callback error code to a fixed key string; ERROR_UNKNOWN and any unlisted code give
     * "error_unknown".
     */
    public static String getErrorMsg(int errorCode) {
        switch (errorCode) {
            case OnUnZipImagesCallBack.ERROR_PIN:
                return "error_pin";
            case OnUnZipImagesCallBack.ERROR_NO_FILE:
                return "error_not_find_the_file";
            case OnUnZipImagesCallBack.ERROR_SPACE_NOT_ENOUGH:
                return "error_space_not_enough";
            case OnUnZipImagesCallBack.ERROR_NO_IMAGES:
                return "error_no_images";
            default:
                break;
        }
        return "error_unknown";
    }


    /**
     * Receives import progress; the import code posts every call through ThreadPool.runOnUi, so
     * implementations run on the UI thread.
     */
    public interface OnUnZipImagesCallBack {
        int ERROR_PIN = 8194;
        int ERROR_NO_FILE = 8196;
        int ERROR_SPACE_NOT_ENOUGH = 8195;
        int ERROR_NO_IMAGES = 8193;
        int ERROR_UNKNOWN = 8197;


        void onStart();

        void onError(int errorCode, String errorMsg);

        void onSuccess(List<DIYIcon> diyIconList);
    }
}
