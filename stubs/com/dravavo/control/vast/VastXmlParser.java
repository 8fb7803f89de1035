/*
 * Stand-in: the AlgoriX ad SDK that com.dravavo.ads belongs to is not served to this build.
 * Finds no VAST ad in any document.
 */
package com.dravavo.control.vast;

public class VastXmlParser {
    public void parse(String xml) {
    }

    public Object getVastAd() {
        return null;
    }
}
