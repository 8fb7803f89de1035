package com.jaltatia.themeiconchanger.base.andpermission.overlay;

import com.jaltatia.themeiconchanger.base.andpermission.Options;

import host.ContextHolder;

/**
 * Overlay requests before Android M, where the permission is granted at install.
 */
public class LRequestFactory implements Options.OverlayRequestFactory {

    @Override
    public OverlayRequest create(ContextHolder source) {
        // False because before Android M the overlay permission comes with the install.
        return new OverlayRequest(source, false);
    }
}
