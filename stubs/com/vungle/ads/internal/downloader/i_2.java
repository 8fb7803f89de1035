/*
 * Stand-in: the Vungle SDK (com.vungle.ads) is not served to this build.
 * A type of the SDK; no instance of it is ever made here.
 */
package com.vungle.ads.internal.downloader;


public final class i_2 {
    private i_2() {
    }
}
