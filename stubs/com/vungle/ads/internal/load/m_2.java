/*
 * Stand-in: the Vungle SDK (com.vungle.ads) is not served to this build.
 * No instance of it is ever made here; the SDK work its callbacks would do is not in this build.
 */
package com.vungle.ads.internal.load;

import java.io.File;

public final class m_2 {
    private m_2() {
    }

    public static void a(com.vungle.ads.internal.downloader.d_2 target, com.vungle.ads.internal.downloader.n_2 request, File file) {
    }

    public static void b(File source, File destination, File directory) {
    }
}
