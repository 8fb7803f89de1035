package com.jaltatia.themeiconchanger.base.andpermission.overlay;

import host.ContextHolder;

/**
 * A request to draw over other apps from the given source; Options.overlay() hands one out. From
 * Android M the user grants it on a settings page (MRequestFactory); before that it is granted at
 * install (LRequestFactory).
 */
public class OverlayRequest {

    public final ContextHolder source;
    /**
     * True only for requests from MRequestFactory; LRequestFactory sets it false.
     */
    public final boolean needsSettingsGrant;

    /**
     * Package-private, so only the factories in this package build one.
     */
    OverlayRequest(ContextHolder source, boolean needsSettingsGrant) {
        this.source = source;
        this.needsSettingsGrant = needsSettingsGrant;
    }
}
