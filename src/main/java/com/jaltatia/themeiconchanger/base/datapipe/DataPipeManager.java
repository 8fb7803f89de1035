/*
 * Gathers request parameters, mostly the signed-in user's openId, a unique device id and the
 * current API language, and hands them with a listener to ServerDataHelper, or to
 * DomesticDataPipeHelper for registering pipes and reading data by type. Results come back only
 * through the listeners or ServerDataCallback objects; nothing here waits for or keeps a reply.
 * Four methods return with no request and no callback when there is no openId. One getThemes
 * overload wraps the raw theme listener and parses the page json into a ThemeBean.
 */
package com.jaltatia.themeiconchanger.base.datapipe;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.DomesticDataPipeHelper;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataConfig;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataHelper;
import com.jaltatia.themeiconchanger.base.sign.bean.MaterInfo;
import com.jaltatia.themeiconchanger.base.sign.bean.VoucherMaterArrayInfo;
import com.jaltatia.themeiconchanger.base.sign.bean.VoucherMaterInfo;
import com.jaltatia.themeiconchanger.sub.data.UserInfo;
import com.jaltatia.themeiconchanger.theme.model.ThemeBean;
import com.jaltatia.themeiconchanger.theme.model.ThemePackageBean;
import com.jaltatia.themeiconchanger.tools.DeviceUtil;
import com.jaltatia.themeiconchanger.tools.JsonFormat;
import com.jaltatia.themeiconchanger.tools.LanguageUtils;

import callback.ServerDataCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class DataPipeManager {



    /**
     * The same type value that DataPipeJsonDownloader maps to its json id in case 1.
     */
    public static final int TYPE_ICON_THEME = 1;
    private static final String TAG = "DataPipeManager";

    /**
     * Keys read from the getThemes and getUserThemes maps; the values under CATEGORY_ID, CUR_PAGE
     * and PAGE_SIZE must be numeric strings.
     */
    public static final String CATEGORY_ID = "categoryId";
    public static final String LANG = "lang";
    public static final String CUR_PAGE = "curPage";
    public static final String PAGE_SIZE = "pageSize";

    public static final String OS = "android";
    /**
     * Keys read from the map passed to getProductIds.
     */
    public static final String VERSION_NAME = "versionName";
    public static final String PACKAGE_NAME = "packageName";

    /**
     * Key under which getUserThemes reads the openId from its map.
     */
    public static final String OPENID = "opneId";

    /**
     * Request type sent by getSwitchAttribute.
     */
    public static final String SWITCH_TYPE = "672A36F4CC5141E79ABC7E936EDFABE0";

    /**
     * Created once by getInstance and kept for the life of the process.
     */
    private static DataPipeManager INSTANCE;
    private static final String AD_TAG = "ad_tag";

    private Context mContext;

    private DataPipeManager(Context context) {
        // Keeps the application context, so the singleton holds no reference to the Activity or
        // other short-lived context it was given.
        mContext = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later calls ignore their argument and return the same
     * instance.
     */
    public static DataPipeManager getInstance(Context context){
        if(INSTANCE == null){
            synchronized (DataPipeManager.class){
                if(INSTANCE == null){
                    INSTANCE = new DataPipeManager(context);
                }
            }
        }
        return INSTANCE;
    }

    public void registerDataPipes(){
        DomesticDataPipeHelper.registerDataPipes(mContext.getApplicationContext());
    }

    /**
     * Passes DomesticDataPipeHelper's answer straight through, so it may be null.
     */
    @Nullable
    public String getDataByType(int type){
        return DomesticDataPipeHelper.getDataByType(mContext.getApplicationContext(), type);
    }

    @Nullable
    private String getLocalIcons(String categoryId) {
       return ServerDataHelper.getLocalIcons(mContext, categoryId);
    }


    @Nullable
    private String getLocalThemes(int categoryId, String lang) {
        return ServerDataHelper.getLocalThemes(mContext, categoryId, lang);
    }

    @Nullable
    private String getLocalCategory(String lang) {
        return ServerDataHelper.getLocalCategory(mContext, lang);
    }

    /**
     * Sends a fixed ad tag. The reply goes to a ServerDataCallback built with 0; the other calls
     * here use 1 to 4, and no caller listener is involved.
     */
    public void getAdvAttribute() {
        String ad_tag = "D75CB95E056D476EBC489348032B9F81";
        ServerDataHelper.getAdvAttribute(ad_tag, new ServerDataCallback(0));
    }


    /**
     * Reads through ServerDataConfig's getLocalSwitchConfig, with the context taken from
     * MyIconBaseApplication instead of mContext; getSwitchAttribute is the method that sends the
     * request.
     */
    public String getSwitch() {
        return ServerDataConfig.getInstance(MyIconBaseApplication.getInstance()).getLocalSwitchConfig();
    }


    /**
     * 网络请求获取开关数据
     */
    public void getSwitchAttribute() {
        ServerDataHelper.getSwitch(SWITCH_TYPE, new ServerDataCallback(1));
    }

    /**
     * A missing key is passed on as null, because HashMap.get returns null for absent keys.
     */
    public void getProductIds(HashMap<String, String> datas, IProductIdListener listener) {
        String packageName = datas.get(PACKAGE_NAME);
        String versionName = datas.get(VERSION_NAME);
        String lang = datas.get(LANG);
        ServerDataHelper.getProductIds(packageName, versionName, lang, listener);
    }


    /**
     * 获取分类
     */
    public void getCategory(String lang, ICategoryListener listener){
        ServerDataHelper.getCategory(lang, listener);
    }

    /**
     * 获取主题
     */
    public void getThemes(HashMap<String, String> datas, IThemeListener listener){
        // A missing or non-numeric value throws NumberFormatException before any request is sent;
        // for example, an absent CUR_PAGE reaches Integer.valueOf as null.
        int categoryId = Integer.valueOf(datas.get(CATEGORY_ID));
        String lang = datas.get(LANG);
        int curPage = Integer.valueOf(datas.get(CUR_PAGE));
        int pageSize = Integer.valueOf(datas.get(PAGE_SIZE));
        // An empty openId stands for a signed-out user; the request is still sent along with the
        // device id.
        String openId = "";
        UserInfo userInfo = DeviceUtil.getUserInfo();
        if (userInfo != null) {
            openId = userInfo.openId;
        }
        String uniqueDeviceId = DeviceUtil.getUniqueDeviceId();
        ServerDataHelper.getThemes(categoryId, lang, curPage, pageSize, uniqueDeviceId, openId, listener);
    }

    /**
     * A request's parsed result: onSuccess with the data, or onFail with the error code and message.
     */
    public interface DataPipeCallback<T> {
        void onSuccess(T data);
        void onFail(int errorCode, String message);
    }

    /**
     * 获取主题, parsed: the same request as above, the page's json read into a ThemeBean whose page
     * count comes from the total and the page size. Json that can't be read fails with 4101.
     */
    public void getThemes(HashMap<String, String> datas, DataPipeCallback<ThemeBean> callback) {
        // The index argument of the raw listener is ignored, so every answer reaches the one
        // callback.
        getThemes(datas, new IThemeListener() {
            @Override
            public void onSuccess(int index, String data) {
                ThemePackageBean page;
                // If JsonFormat throws a RuntimeException, the callback gets 4101 and the method
                // returns, so onSuccess is never also called.
                try {
                    page = JsonFormat.fromJson(data, ThemePackageBean.class);
                } catch (RuntimeException e) {
                    callback.onFail(4101, "getThemes >> the json can't be read: " + e.getMessage());
                    return;
                }
                // When parsing gives null, onSuccess still fires, but with a null bean.
                ThemeBean bean = null;
                if (page != null) {
                    bean = new ThemeBean();
                    bean.mThemeList = page.getThemeInfoList();
                    int pageSize = page.getPageSize();
                    // Ceiling division: a total of 45 with a page size of 20 gives (45 + 19) / 20
                    // = 3 pages. A page size of zero or below gives 0 and avoids dividing by zero.
                    bean.mPageCount = pageSize > 0 ? (page.getTotalSize() + pageSize - 1) / pageSize : 0;
                }
                callback.onSuccess(bean);
            }

            @Override
            public void onFail(int index, ServerDataException e) {
                callback.onFail(e.errorCode, e.errorMessage);
            }

            // Finish notices are dropped, so DataPipeCallback receives exactly one onSuccess or
            // onFail.
            @Override
            public void onFinish(int index) {
            }
        });
    }

    /**
     * 获取图标
     *
     * @param categoryId 分类
     * @param curPage 当前页
     * @param pageSize 每页个数
     * @param listener 回调接口
     */
    public void getIcons(String categoryId, int curPage, int pageSize, IIconListener listener){
        ServerDataHelper.getIcons(categoryId, curPage, pageSize, listener);
    }

    /**
     * 获取签到信息
     */
    public void getDaySignInfo(IDaySignInfoListener listener) {
        // Unlike getUserInfo, this sends the request even when the openId is empty.
        String openId = "";
        UserInfo userInfo = DeviceUtil.getUserInfo();
        if (userInfo != null) {
            openId = userInfo.openId;
        }
        String lang = LanguageUtils.getCurrentAppLanguageForAPI();
        String uniqueDeviceId = DeviceUtil.getUniqueDeviceId();
        ServerDataHelper.getDaySignInfo(openId, uniqueDeviceId, lang, listener);
    }

    /**
     * The openId comes from the caller, not from DeviceUtil; only the device id is added here.
     */
    public void postSign(String opneId, String type, IPostSignListener listener){
        ServerDataHelper.postSign(opneId, type, DeviceUtil.getUniqueDeviceId(), listener);
    }

    public void getUserInfo(IDaySignInfoListener listener){
        String openId = "";
        UserInfo userInfo = DeviceUtil.getUserInfo();
        if (userInfo != null) {
            openId = userInfo.openId;
        }
        // With a blank openId the method returns without calling the listener, so the caller hears
        // nothing back.
        if (openId.trim().equals("")) {
            return;
        }
        ServerDataHelper.getUserInfo(openId, listener);
    }

    public void loadIconMore(int curPage, String category, IVoucherListener listener){
        // Sends the current API language and the literal platform string "android".
        ServerDataHelper.loadIconMore(LanguageUtils.getCurrentAppLanguageForAPI(), "android", category, curPage, listener);
    }

    public void sendNetSearch(String key, IVoucherListener listener){
        String openId = "";
        UserInfo userInfo = DeviceUtil.getUserInfo();
        if (userInfo != null) {
            openId = userInfo.openId;
        }
        // The openId is empty when no user info exists; the device id is always sent.
        ServerDataHelper.sendNetSearch(LanguageUtils.getCurrentAppLanguageForAPI(), "android", key, DeviceUtil.getUniqueDeviceId(), openId, listener);
    }

    public void sendNetTipList(IVoucherListener listener){
        ServerDataHelper.sendNetTipList(LanguageUtils.getCurrentAppLanguageForAPI(), "android", listener);
    }

    /**
     * 加载更多主题
     * @param curPage 页码
     * @param categoryId 分类ID
     */
    public void loadThemeMore(int curPage, String categoryId, IVoucherListener listener){
        String openId = "";
        UserInfo userInfo = DeviceUtil.getUserInfo();
        if (userInfo != null) {
            openId = userInfo.openId;
        }
        // Sends the same identity pair as sendNetSearch: the device id, plus an openId that may be
        // empty.
        ServerDataHelper.loadThemeMore(LanguageUtils.getCurrentAppLanguageForAPI(), "android", categoryId, curPage, DeviceUtil.getUniqueDeviceId(), openId, listener);
    }

    /**
     * 获取小部件内容
     */
    public void loadWidgetBanner(){
        ServerDataHelper.loadWidgetBanner();
    }

    /**
     * 提交兑换信息
     */
    public void voucherMater(MaterInfo materInfo, IVoucherListener listener){
        VoucherMaterInfo voucherMaterInfo = new VoucherMaterInfo();
        String openId = "";
        UserInfo userInfo = DeviceUtil.getUserInfo();
        if (userInfo != null) {
            openId = userInfo.openId;
        }

        // TextUtils.isEmpty also treats null as empty; in that case nothing is sent and the
        // listener is never called.
        if (TextUtils.isEmpty(openId)) {
            return;
        }

        // Builds a one-item materials list from materInfo's type and productCode, then sends the
        // whole object as json.
        VoucherMaterArrayInfo voucherMaterArrayInfo = new VoucherMaterArrayInfo();
        ArrayList<VoucherMaterArrayInfo> voucherMaterInfos = new ArrayList<>();
        voucherMaterInfo.openId = openId;
        voucherMaterArrayInfo.type = materInfo.type;
        voucherMaterArrayInfo.productCode = materInfo.productCode;
        voucherMaterInfos.add(voucherMaterArrayInfo);
        voucherMaterInfo.materials = voucherMaterInfos;

        ServerDataHelper.voucherMater(JsonFormat.toJson(voucherMaterInfo), listener);
    }

    /**
     * 获取奖品信息
     */
    public void getMaterial(IVoucherListener listener){

        String openId = "";
        UserInfo userInfo = DeviceUtil.getUserInfo();
        if (userInfo != null) {
            openId = userInfo.openId;
        }
        String language = LanguageUtils.getCurrentAppLanguageForAPI();
        String uniqueDeviceId = DeviceUtil.getUniqueDeviceId();
        // With no openId, no request is sent and the listener is never called.
        if (!TextUtils.isEmpty(openId)) {
            ServerDataHelper.getMaterial(openId, language, uniqueDeviceId, listener);
        }
    }

    public void getVoucher(){
        String openId = "";
        UserInfo userInfo = DeviceUtil.getUserInfo();
        if (userInfo != null) {
            openId = userInfo.openId;
        }
        // Returns silently when signed out; otherwise the reply goes to a ServerDataCallback built
        // with 2.
        if (openId.trim().equals("")) {
            return;
        }
        ServerDataHelper.getVoucher(openId, new ServerDataCallback(2));
    }

    /**
     * 打开弹窗
     */
    public void openPopup(){
        ServerDataHelper.openPopup(DeviceUtil.getUniqueDeviceId());
    }

    public void notifyPopState(){
        ServerDataHelper.notifyPopState(DeviceUtil.getUniqueDeviceId());
    }

    public void checkPopup(IDaySignInfoListener listener){
        ServerDataHelper.checkPopup(DeviceUtil.getUniqueDeviceId(), listener);
    }

    public void getFavThemes(){
        String openId = "";
        UserInfo userInfo = DeviceUtil.getUserInfo();
        if (userInfo != null) {
            openId = userInfo.openId;
        }

        // Exactly one identity is sent: when signed out, the device id with an empty openId; when
        // signed in, an empty device id with the openId. The same choice is made in favTheme,
        // cancelFavTheme and getReceiverTheme.
        ServerDataHelper.getFavThemes((userInfo == null) ? DeviceUtil.getUniqueDeviceId() : "", openId, new ServerDataCallback(3));
    }

    public void favTheme(String themeId, IFavListener listener){
        String openId = "";
        UserInfo userInfo = DeviceUtil.getUserInfo();
        if (userInfo != null) {
            openId = userInfo.openId;
        }
        ServerDataHelper.favTheme(themeId, (userInfo == null) ? DeviceUtil.getUniqueDeviceId() : "", openId, LanguageUtils.getCurrentAppLanguageForAPI(), listener);
    }

    public void cancelFavTheme(String themeId, IFavListener listener){
        String openId = "";
        UserInfo userInfo = DeviceUtil.getUserInfo();
        if (userInfo != null) {
            openId = userInfo.openId;
        }
        ServerDataHelper.cancelFavTheme(themeId, (userInfo == null) ? DeviceUtil.getUniqueDeviceId() : "", openId, LanguageUtils.getCurrentAppLanguageForAPI(), listener);
    }

    public void getReceiverTheme(){
        String openId = "";
        UserInfo userInfo = DeviceUtil.getUserInfo();
        if (userInfo != null) {
            openId = userInfo.openId;
        }
        ServerDataHelper.getReceiverTheme((userInfo == null) ? DeviceUtil.getUniqueDeviceId() : "", openId, new ServerDataCallback(4));
    }

    /**
     * Unlike the other methods, the openId comes from the map under OPENID rather than from
     * DeviceUtil, and the device id is sent in every case.
     */
    public void getUserThemes(HashMap<String, String> datas, IUserThemeListener listener){
        String openId = datas.get(OPENID);

        String language = datas.get(LANG);
        // Same rule as getThemes: CUR_PAGE and PAGE_SIZE must be numeric strings, or
        // Integer.valueOf throws.
        int curPage = Integer.valueOf(datas.get(CUR_PAGE));
        int pageSize = Integer.valueOf(datas.get(PAGE_SIZE));

        ServerDataHelper.getUserThemes(DeviceUtil.getUniqueDeviceId(), openId, language, curPage, pageSize, listener);
    }

    public void getWallPaperCategory(IWallPaperCategoryListener listener){
        ServerDataHelper.getWallPaperCategory(listener);
    }

    public void getWallPaper(long categoryID, int curPage, int pageSize, IWallPaperListener listener){
        ServerDataHelper.getWallPaper(categoryID, curPage, pageSize, listener);
    }

    public void checkCountry(){
        ServerDataHelper.checkCountry();
    }


    public void checkSignDialog(IDaySignInfoListener listener) {
        ServerDataHelper.checkSignDialog(DeviceUtil.getUniqueDeviceId(), listener);
    }
}
