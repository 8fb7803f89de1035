/*
 * Turns an ad server response into interstitial UI data from the first ad in the list only,
 * copying its metadata and then filling its creative either as a plain adm string (ad type 1,
 * material type 1) or as parsed VAST data (ad type 3, material type 2). parseResponse returns
 * false with errorCode and errorMsg set when the response is empty or the creative is missing, and
 * leaves the built object in the inherited result field.
 */
package com.dravavo.ads;

import android.text.TextUtils;

import com.dravavo.control.vast.VastResultParser;
import com.dravavo.control.vast.VastXmlParser;
import com.dravavo.entity.DravaVoItemBean;
import com.dravavo.entity.AlxInterstitialUIData;
import com.dravavo.net.lib.AlxResponseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialParser extends BaseAdParser<AlxInterstitialUIData> {

    @Override
    public void parseVideoExt(final DravaVoItemBean dravaVoItemBean, final JSONObject jsonObject) throws JSONException {
        // video_ext is optional; without it videoExt is left unchanged, and parseVast later hands
        // that value to VastResultParser.
        if (jsonObject.has("video_ext")) {
            JSONObject configJsonObject = jsonObject.getJSONObject("video_ext");
            dravaVoItemBean.videoExt = VideoExtParser.parse(configJsonObject);
        }
    }

    private void fillAdm(AlxInterstitialUIData uiData, DravaVoItemBean adItemData) {
        if (adItemData != null) {
            // result is the same object as uiData here, because parseResponse assigns it before
            // calling this method.
            String adm = AdmDecoder.decode(adItemData.adm, uiData);
            result.adm = adm;
        }
    }

    @Override
    public boolean parseResponse(AlxResponseBean responseBean) {
        if (responseBean == null || responseBean.ads == null || responseBean.ads.isEmpty()) {
            errorCode = 1102;
            errorMsg = "error:No fill, null response!";
            return false;
        }
        DravaVoItemBean adItemData = responseBean.ads.get(0);
        if (adItemData == null) {
            errorCode = 1102;
            errorMsg = "error:No fill, null response!";
            return false;
        }
        AlxInterstitialUIData uiData = new AlxInterstitialUIData();
        // Assigned before the creative is filled, so on a later failure result still refers to
        // this partially filled object.
        result = uiData;

        uiData.requestId = responseBean.requestId;
        uiData.adId = adItemData.adId;
        uiData.width = adItemData.width;
        uiData.height = adItemData.height;
        uiData.deeplink = adItemData.deeplink;
        uiData.impressionTrackers = adItemData.impressionTrackers;
        uiData.clickUrl = adItemData.clickUrl;
        uiData.clickTrackers = adItemData.clickTrackers;
        uiData.bundle = adItemData.bundle;
        uiData.price = adItemData.price;
        // ad type 1 carries a plain adm, ad type 3 carries VAST xml
        switch (adItemData.adType) {
            case 1:
                fillAdm(uiData, adItemData);
                result.materialType = 1;
                break;
            case 3:
                parseVast(uiData, adItemData);
                result.materialType = 2;
                break;
        }
        // An ad type other than 1 or 3 skips both fillers, so the check below decides by whatever
        // materialType the new object started with.
        int materialType = result.materialType;
        switch (materialType) {
            case 2:
                // When VAST parsing failed, parseVast recorded 1106 or VastResultParser's own
                // code, but vastData stays null and that code is replaced here by 1102.
                if (result.vastData == null) {
                    errorCode = 1102;
                    errorMsg = "error: No fill, adm is empty!";
                    return false;
                }
                break;
            case 1:
                if (TextUtils.isEmpty(result.adm)) {
                    errorCode = 1102;
                    errorMsg = "error: No fill, adm is empty!";
                    return false;
                }
                break;

            default:
                errorCode = 1104;
                errorMsg = "data in wrong format";
                return false;
        }
        return true;
    }

    private void parseVast(AlxInterstitialUIData uiData, DravaVoItemBean adItemData) {
        // Clears error state so an error from an earlier response does not remain after a
        // successful VAST parse.
        errorCode = 0;
        errorMsg = null;
        // The adm is parsed twice: VastXmlParser only checks that a VAST ad is present, and only
        // then does VastResultParser build the result with the context and videoExt.
        VastXmlParser xmlPaser = new VastXmlParser();
        xmlPaser.parse(adItemData.adm);

        if (xmlPaser.getVastAd() == null) {
            errorCode = 1106;
            errorMsg = "Parse Vast Xml error";
        } else {
            VastResultParser irpVast = new VastResultParser(context, adItemData.videoExt);
            boolean isParseResult = irpVast.parse(adItemData.adm, null);
            if (!isParseResult) {
                errorCode = irpVast.getErrorCode();
                errorMsg = irpVast.getErrorMsg();
            } else {
                uiData.vastData = irpVast.getResult();
            }
        }
    }


}
