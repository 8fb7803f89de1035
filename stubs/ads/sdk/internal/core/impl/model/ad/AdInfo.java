/*
 * Stand-in: the MIUI ad SDK (com.miui.zeus.mimo.sdk) is not served to this build.
 * One ad of the SDK as the interstitial view shows it.
 */
package ads.sdk.internal.core.impl.model.ad;

public class AdInfo {
    public String title;
    public String summary;
    public String dspName;
    public String iconLocalPath;
    public String imgLocalPath;
    public String templateType;
    public String buttonName;

    public String getTemplateType() {
        return templateType;
    }

    public String getButtonName() {
        return buttonName;
    }
}
