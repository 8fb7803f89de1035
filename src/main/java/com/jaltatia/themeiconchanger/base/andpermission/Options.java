/*
 * Hands out permission-related request objects, all bound to the same ContextHolder. The install
 * and overlay factories are chosen once per process in the static block from the running SDK
 * level. Each runtime() call builds a fresh Runtime. The deprecated permission overloads delegate
 * to runtime().
 */
package com.jaltatia.themeiconchanger.base.andpermission;

import android.os.Build;

import com.jaltatia.themeiconchanger.base.andpermission.install.InstallRequest;
import com.jaltatia.themeiconchanger.base.andpermission.install.NRequestFactory;
import com.jaltatia.themeiconchanger.base.andpermission.install.ORequestFactory;
import com.jaltatia.themeiconchanger.base.andpermission.overlay.LRequestFactory;
import com.jaltatia.themeiconchanger.base.andpermission.overlay.MRequestFactory;
import com.jaltatia.themeiconchanger.base.andpermission.overlay.OverlayRequest;
import com.jaltatia.themeiconchanger.base.andpermission.runtime.PermissionRequest;

import host.ContextHolder;

public class Options {

    private ContextHolder mSource;

    private static InstallRequestFactory INSTALL_REQUEST_FACTORY;
    private static OverlayRequestFactory OVERLAY_REQUEST_FACTORY;

    static {
        // Android O (API 26) and up get ORequestFactory; anything older gets NRequestFactory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            INSTALL_REQUEST_FACTORY = new ORequestFactory();
        } else {
            INSTALL_REQUEST_FACTORY = new NRequestFactory();
        }

        // Android M (API 23) and up get MRequestFactory; a device on API 22 gets LRequestFactory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            OVERLAY_REQUEST_FACTORY = new MRequestFactory();
        } else {
            OVERLAY_REQUEST_FACTORY = new LRequestFactory();
        }
    }

    public Options(ContextHolder source) {
        mSource = source;
    }

    public InstallRequest install() {
        return INSTALL_REQUEST_FACTORY.create(mSource);
    }

    public OverlayRequest overlay() {
        return OVERLAY_REQUEST_FACTORY.create(mSource);
    }

    @Deprecated
    public PermissionRequest permission(String... permissions) {
        return runtime().permission(permissions);
    }

    /**
     * Returns a new Runtime on each call, all built on mSource.
     */
    public com.jaltatia.themeiconchanger.base.andpermission.runtime.Runtime runtime() {
        return new com.jaltatia.themeiconchanger.base.andpermission.runtime.Runtime(mSource);
    }

    @Deprecated
    public PermissionRequest permission(String[]... groups) {
        return runtime().permission(groups);
    }

    public interface InstallRequestFactory {

        InstallRequest create(ContextHolder source);

    }

    public interface OverlayRequestFactory {

        OverlayRequest create(ContextHolder source);

    }

}
