/*
 * Stand-in for CameraAttrs of the GPUImage build the app was made with (a camera package that the
 * served gpuimage-library 1.4.0 does not have). Only the member the app calls
 * (SettingUtil.getCameraType). The stand-in holds no list of devices whose camera the GPU preview
 * fails on, so no device is on it and the setting falls to the app's own camera.
 */
package jp.co.cyberagent.android.gpuimage.camera;

public final class CameraAttrs {

    private CameraAttrs() {
    }

    /** Whether this device is on the library's list of cameras the GPU preview fails on. */
    public static boolean inBlackList() {
        return false;
    }
}
