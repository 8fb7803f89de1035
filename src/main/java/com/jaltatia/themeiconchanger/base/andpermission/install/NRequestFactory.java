package com.jaltatia.themeiconchanger.base.andpermission.install;

import com.jaltatia.themeiconchanger.base.andpermission.Options;

import host.ContextHolder;

/**
 * Install requests before Android O, where no grant to install unknown apps exists.
 */
public class NRequestFactory implements Options.InstallRequestFactory {

    @Override
    public InstallRequest create(ContextHolder source) {
        // False because before Android O there is no unknown-apps grant to ask for.
        return new InstallRequest(source, false);
    }
}
