package com.jaltatia.themeiconchanger.base.andpermission.install;

import host.ContextHolder;

/**
 * A request to install a package from the given source; Options.install() hands one out. From
 * Android O the user must also allow this app to install unknown apps (ORequestFactory); before
 * that no such grant exists (NRequestFactory).
 */
public class InstallRequest {

    public final ContextHolder source;
    /**
     * True only for requests from ORequestFactory (Android O on); NRequestFactory sets it false.
     */
    public final boolean needsInstallGrant;

    /**
     * Package-private, so only the factories in this package build one.
     */
    InstallRequest(ContextHolder source, boolean needsInstallGrant) {
        this.source = source;
        this.needsInstallGrant = needsInstallGrant;
    }
}
