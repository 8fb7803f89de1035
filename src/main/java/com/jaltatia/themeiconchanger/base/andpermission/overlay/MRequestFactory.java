package com.jaltatia.themeiconchanger.base.andpermission.overlay;

import com.jaltatia.themeiconchanger.base.andpermission.Options;

import host.ContextHolder;

/**
 * Overlay requests from Android M, where the user grants the permission on a settings page.
 */
public class MRequestFactory implements Options.OverlayRequestFactory {

    @Override
    public OverlayRequest create(ContextHolder source) {
        // True because from Android M the user must grant it on the settings page.
        return new OverlayRequest(source, true);
    }
}
