/*
 * Stand-in: the AlgoriX ad SDK that com.dravavo.ads belongs to is not served to this build.
 * Where the SDK keeps downloaded images; the SDK would set it when it starts, and it never does.
 */
package com.dravavo.ads;

import java.io.File;

final class CacheDirs {
    static File imageDir;

    private CacheDirs() {
    }
}
