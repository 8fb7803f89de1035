package com.jaltatia.themeiconchanger.base.andpermission.install;

import com.jaltatia.themeiconchanger.base.andpermission.Options;

import host.ContextHolder;

/**
 * Install requests from Android O, where the user must allow this app to install unknown apps.
 */
public class ORequestFactory implements Options.InstallRequestFactory {

    @Override
    public InstallRequest create(ContextHolder source) {
        // True because from Android O the user must allow this app to install unknown apps.
        return new InstallRequest(source, true);
    }
}
