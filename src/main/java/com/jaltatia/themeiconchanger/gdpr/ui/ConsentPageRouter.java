/*
 * Builder that gathers the consent page options through chainable setters: whether to check for
 * Europe, the layout resource and the privacy page URL. tryShow then passes these options and the
 * callback to ConsentActivity.tryStartConsentPage. By default there is no Europe check, the layout
 * is the gdpr consent layout and the privacy page is a bundled asset page.
 */
package com.jaltatia.themeiconchanger.gdpr.ui;

import android.content.Context;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.gdpr.ConsentSDK;

public class ConsentPageRouter {

    private Context mContext;
    public boolean mCheckEurope = false;
    public int mLayoutID = R.layout.gdpr_activity_consent;
    public String mPrivacyUrl = "file:///android_asset/default_privacy_content.html";

    public ConsentPageRouter(Context context) {
        mContext = context;
    }

    /**
     * 设置是否判断用户属于欧洲
     *
     * @param checkEurope 是否检查欧洲
     * @return Router
     */
    public ConsentPageRouter checkEurope(boolean checkEurope) {
        mCheckEurope = checkEurope;
        return this;
    }

    public ConsentPageRouter layoutID(int layoutID) {
        mLayoutID = layoutID;
        return this;
    }

    public ConsentPageRouter privacyUrl(String privacyUrl) {
        mPrivacyUrl = privacyUrl;
        return this;
    }

    /**
     * Reads the fields at call time, so setters or direct field writes made before this call take
     * effect.
     */
    public void tryShow(ConsentSDK.Callback callback) {
        ConsentActivity.tryStartConsentPage(mContext, mCheckEurope,
                mLayoutID, mPrivacyUrl,
                callback);
    }
}
