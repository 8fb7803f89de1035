/*
 * Stand-in: the AlgoriX ad SDK that com.dravavo.ads belongs to is not served to this build.
 * Load state shared by the SDK's loaders.
 */
package com.dravavo.ads;

import com.dravavo.net.lib.AlxRequestBean;

public class BaseAdLoader<T, C> {
    protected boolean loaded;
    protected boolean loading;
    protected T bannerData;
    protected AlxRequestBean request;
}
