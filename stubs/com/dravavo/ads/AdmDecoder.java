/*
 * Stand-in: the AlgoriX ad SDK that com.dravavo.ads belongs to is not served to this build.
 * Returns the adm markup as it came.
 */
package com.dravavo.ads;

import com.dravavo.entity.AlxInterstitialUIData;

final class AdmDecoder {
    private AdmDecoder() {
    }

    static String decode(String adm, AlxInterstitialUIData data) {
        return adm;
    }
}
