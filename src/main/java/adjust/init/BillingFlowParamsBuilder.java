/*
 * Plain mutable holder of the settings passed to the core at startup; both constructors ignore
 * their argument and leave every field at its default.
 */
package adjust.init;

import java.io.Serializable;

public final class BillingFlowParamsBuilder {
    public String appKey;

    public String initToken;

    public Serializable storage;
    
    public Object listener;

    /** is debug enable ? */
    public boolean debug;

    public boolean enabled;

    public Object extra;

    public BillingFlowParamsBuilder(int value) {
    }

    public BillingFlowParamsBuilder(Object source) {
    }
}
