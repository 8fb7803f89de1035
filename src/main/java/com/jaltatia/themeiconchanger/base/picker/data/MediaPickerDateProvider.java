/*
 * Loads media lists for the picker through androidx Loaders and hands them to a ResultCallback.
 * Each public entry point first checks storage or media permission and calls back with null if it
 * is missing. Otherwise it starts a LoaderManager loader that wraps an image, video or zip loader.
 * The handler for each result sorts it newest first by create time, delivers it and destroys the
 * loader. The mixed entry point runs the video and image loaders together, merges their output
 * through shared flags and a shared list, and calls back once both have reported.
 */
package com.jaltatia.themeiconchanger.base.picker.data;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

import com.jaltatia.themeiconchanger.base.andpermission.AndPermission;
import com.jaltatia.themeiconchanger.base.andpermission.Permission;
import com.jaltatia.themeiconchanger.base.picker.data.loader.ImageLoader;
import com.jaltatia.themeiconchanger.base.picker.data.loader.VideoLoader;
import com.jaltatia.themeiconchanger.base.picker.data.loader.ZipLoader;

import java.util.ArrayList;
import java.util.Collections;

public class MediaPickerDateProvider {
    public static final String BUNDLE_TYPE = "bundle_type";

    public interface ResultCallback {
        void onResultCallback(@Nullable ArrayList<PickerInfo> imageInfoList);
    }

    /**
     * MIME type strings; the two AUDIO values end in a slash, so they can serve only as prefixes
     * rather than exact types.
     */
    public interface MediaMimeType {
        String IMAGE_PNG = "image/png";
        String IMAGE_JPEG = "image/jpeg";
        String IMAGE_GIF = "image/gif";
        String IMAGE_JPG = "image/jpg";
        String VIDEO_MP4 = "video/mp4";

        String FILE_ZIP = "application/x-zip-compressed";
        String FILE_RAR = "application/octet-stream";
        String FILE_TAR = "application/x-tar";

        String AUDIO_ALL = "audio/";
        String AUDIO_APPLICATION = "application/";
    }

    public static void getAllImage(FragmentActivity activity, ResultCallback callback) {
        // check permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (!Permission.hasMediaVisualSelected(activity)) {
                callback.onResultCallback(null);
                return;
            }
        } else {
            if (!AndPermission.hasPermissions(activity, Permission.getReadStoragePermission())) {
                callback.onResultCallback(null);
                return;
            }
        }

        // The BUNDLE_TYPE values 1, 0, 2 and 3 used by the four entry points reach the loader
        // callbacks as the args of initLoader; the loader ids are 1 for images, 0 for videos and 3
        // for files.
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_TYPE, 1);
        LoaderManager.getInstance(activity).initLoader(1, bundle, new MediaLoaderCallbacks(new ImageLoader(activity), (ArrayList<PickerInfo> result) -> handleImagesResult(callback, activity, result)));
    }

    public static void getAllVideo(FragmentActivity activity, ResultCallback callback) {
        // check permissions
        if (!AndPermission.hasPermissions(activity, Permission.getReadStoragePermission())) {
            callback.onResultCallback(null);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_TYPE, 0);
        LoaderManager.getInstance(activity).initLoader(0, bundle, new MediaLoaderCallbacks(new VideoLoader(activity), (ArrayList<PickerInfo> result) -> handleVideosResult(callback, activity, result)));
    }

    public static void getAllVideoAndImage(FragmentActivity activity, ResultCallback callback){
        // check permissions
        if (!AndPermission.hasPermissions(activity, Permission.getReadStoragePermission())) {
            callback.onResultCallback(null);
            return;
        }

        // One-element arrays give the two lambdas shared mutable flags, which a captured local
        // boolean cannot be. LoaderManager delivers results on the main thread, so the two
        // handlers run one after the other.
        boolean[] isVideoLoad = {false};
        boolean[] isImageLoad = {false};
        ArrayList<PickerInfo> results = new ArrayList<>();

        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_TYPE, 2);
        // Reuses ids 0 and 1, the same ids as getAllVideo and getAllImage, and passes the same
        // bundle to both loaders.
        LoaderManager.getInstance(activity).initLoader(0, bundle,
                new MediaLoaderCallbacks(new VideoLoader(activity),
                        (ArrayList<PickerInfo> result) ->
                                handleVideoInMixResult(isVideoLoad, results, isImageLoad, callback, activity, result)));

        LoaderManager.getInstance(activity).initLoader(1, bundle,
                new MediaLoaderCallbacks(new ImageLoader(activity),
                        (ArrayList<PickerInfo> result) ->
                                handleImageInMixResult(isImageLoad, results, isVideoLoad, callback, activity, result)));
    }

    public static void getAllFiles(FragmentActivity activity, ResultCallback callback){
        // check permissions
        if (!AndPermission.hasPermissions(activity, Permission.getReadStoragePermission())) {
            callback.onResultCallback(null);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_TYPE, 3);
        LoaderManager.getInstance(activity).initLoader(3, bundle,
                new MediaLoaderCallbacks(new ZipLoader(activity),
                        (ArrayList<PickerInfo> result) ->
                                handleFilesResult(callback, activity, result)));
    }

    private static void handleVideoInMixResult(boolean[] isVideoLoad,
                                               ArrayList<PickerInfo> results,
                                               boolean[] isImageLoad,
                                               ResultCallback callback,
                                               FragmentActivity activity,
                                               ArrayList<PickerInfo> result) {
        // Whichever of the two handlers runs second finds the other flag already set and delivers
        // the merged list; the first one only adds its items. For example, if images finish first
        // they are added and nothing is sent; when videos finish they are appended, and the
        // combined list is sorted and delivered.
        isVideoLoad[0] = true;
        if (result != null) {
            results.addAll(result);
        }

        if (isImageLoad[0]) {
            onAllVideoAndImageResult(results, callback);
        }

        // Destroying the loader after delivery means a later initLoader with this id starts a
        // fresh load instead of reusing this loader and its result.
        LoaderManager.getInstance(activity).destroyLoader(0);
    }

    private static void handleImageInMixResult(boolean[] isImageLoad,
                                               ArrayList<PickerInfo> results,
                                               boolean[] isVideoLoad,
                                               ResultCallback callback,
                                               FragmentActivity activity,
                                               ArrayList<PickerInfo> result) {
        isImageLoad[0] = true;
        if (result != null) {
            results.addAll(result);
        }

        if (isVideoLoad[0]) {
            onAllVideoAndImageResult(results, callback);
        }

        LoaderManager.getInstance(activity).destroyLoader(1);
    }

    private static void handleImagesResult(ResultCallback callback, FragmentActivity activity, ArrayList<PickerInfo> result) {
        // A null result is passed to the callback unsorted.
        if (result != null) {
            Collections.sort(result, MediaPickerDateProvider::compareImagesByCreateTime);
        }
        if (callback != null) {
            callback.onResultCallback(result);
        }
        LoaderManager.getInstance(activity).destroyLoader(1);
    }

    private static void handleVideosResult(ResultCallback callback, FragmentActivity activity, ArrayList<PickerInfo> result) {
        if (result != null) {
            Collections.sort(result, MediaPickerDateProvider::compareVideosByCreateTime);
        }
        if (callback != null) {
            callback.onResultCallback(result);
        }
        LoaderManager.getInstance(activity).destroyLoader(0);
    }

    /**
     * Called only once both halves have loaded; the list it receives is the shared one, which is
     * never null here.
     */
    private static void onAllVideoAndImageResult(ArrayList<PickerInfo> results, ResultCallback callback) {
        if (results != null) {
            Collections.sort(results, MediaPickerDateProvider::compareMixedByCreateTime);
        }
        callback.onResultCallback(results);
    }

    /**
     * Follows the same sort, deliver and destroy steps as the image and video handlers, for loader
     * id 3.
     */
    private static void handleFilesResult(ResultCallback callback, FragmentActivity activity, ArrayList<PickerInfo> result) {
        if (result != null) {
            Collections.sort(result, MediaPickerDateProvider::compareFilesByCreateTime);
        }
        if (callback != null) {
            callback.onResultCallback(result);
        }
        LoaderManager.getInstance(activity).destroyLoader(3);
    }

    private static int compareImagesByCreateTime(PickerInfo pickerInfo1, PickerInfo pickerInfo2) {
        return descendingImageCreateTime(pickerInfo1, pickerInfo2);
    }

    private static int descendingImageCreateTime(PickerInfo pickerInfo1, PickerInfo pickerInfo2) {
        // Clamps the long difference to -1..1 before the int cast, so a large gap cannot be
        // truncated into a wrong sign. Example: with times 200 and 100 the result is 100-200 =
        // -100, clamped to -1, so the item with time 200 sorts first, which puts the newest first.
        return (int) Math.max(Math.min(pickerInfo2.getCreateTime() - pickerInfo1.getCreateTime(), 1), -1);
    }

    private static int compareVideosByCreateTime(PickerInfo pickerInfo1, PickerInfo pickerInfo2) {
        return descendingVideoCreateTime(pickerInfo1, pickerInfo2);
    }

    private static int descendingVideoCreateTime(PickerInfo pickerInfo1, PickerInfo pickerInfo2) {
        // Same clamped descending comparison as for images, applied to video lists.
        return (int) Math.max(Math.min(pickerInfo2.getCreateTime() - pickerInfo1.getCreateTime(), 1), -1);
    }

    private static int compareMixedByCreateTime(PickerInfo pickerInfo1, PickerInfo pickerInfo2) {
        return descendingMixedCreateTime(pickerInfo1, pickerInfo2);
    }

    private static int descendingMixedCreateTime(PickerInfo pickerInfo1, PickerInfo pickerInfo2) {
        // Same comparison, applied to the merged video and image list.
        return (int) Math.max(Math.min(pickerInfo2.getCreateTime() - pickerInfo1.getCreateTime(), 1), -1);
    }

    private static int compareFilesByCreateTime(PickerInfo pickerInfo1, PickerInfo pickerInfo2) {
        return descendingFilesCreateTime(pickerInfo1, pickerInfo2);
    }

    private static int descendingFilesCreateTime(PickerInfo pickerInfo1, PickerInfo pickerInfo2) {
        // Same comparison, applied to file results.
        return (int) Math.max(Math.min(pickerInfo2.getCreateTime() - pickerInfo1.getCreateTime(), 1), -1);
    }
}
