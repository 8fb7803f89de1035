/*
 * Holds a mutable boolean flag that starts disabled until setEnabled(true).
 */
package com.dravavo.ads;

public class EnabledFlag {
    private boolean enabled = false;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
