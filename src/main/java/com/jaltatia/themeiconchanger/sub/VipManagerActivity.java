/*
 * Shows the user's WeChat login and VIP state, lists the products on sale, and runs the login,
 * purchase and restore-purchase flows. The activity implements VipView and passes itself to
 * VipPayHelper, which onDestroy detaches by clearing the helper's view field. Pay and login
 * results come back through payListener, which onCreate registers in WxPayManager.callbacks under
 * this page's key. The loginFrom field records which flow started the current login: 0 main, 1
 * buy, -1 restore, 2 after onActivityResult. Each callback reads it to decide the next step. VIP
 * status is mirrored into UserSession and into WxPayManager's shared vipState, and result code 2
 * tells the caller that the user is VIP.
 */
package com.jaltatia.themeiconchanger.sub;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.image.loader.core.ImageLoader;
import com.json.parser.JsonHelper;
import com.jaltatia.themeiconchanger.App;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.UserSession;
import com.jaltatia.themeiconchanger.analytics.event.Analytics;
import com.jaltatia.themeiconchanger.base.BaseActivity;
import com.jaltatia.themeiconchanger.base.session.Sessions;
import com.jaltatia.themeiconchanger.base.session.callback.SimpleCallback;
import com.jaltatia.themeiconchanger.base.ui.ToastUtil;
import com.jaltatia.themeiconchanger.net.ApiService;
import com.jaltatia.themeiconchanger.report.sub.SubAnalytics;
import com.jaltatia.themeiconchanger.sub.bean.OrderInfo;
import com.jaltatia.themeiconchanger.sub.bean.ProductInfo;
import com.jaltatia.themeiconchanger.sub.bean.ProductObj;
import com.jaltatia.themeiconchanger.sub.bean.UserInfo;
import com.jaltatia.themeiconchanger.util.DateFormatter;
import com.jaltatia.themeiconchanger.util.DeviceInfo;
import com.jaltatia.themeiconchanger.util.LoadingHelper;
import com.jaltatia.themeiconchanger.util.log.VipLogger;
import com.jaltatia.themeiconchanger.util.thread.TaskScheduler;
import com.jaltatia.themeiconchanger.vip.ActionClickListener;
import com.jaltatia.themeiconchanger.vip.PreDrawListener;
import com.jaltatia.themeiconchanger.vip.VideoSurfaceCallback;
import com.jaltatia.themeiconchanger.vip.VipView;
import com.jaltatia.themeiconchanger.vip.dialog.UserMenuDialog;
import com.jaltatia.themeiconchanger.vip.dialog.WxLoginDialog;
import com.jaltatia.themeiconchanger.vip.pay.OrderCallback;
import com.jaltatia.themeiconchanger.vip.pay.VipPayHelper;
import com.jaltatia.themeiconchanger.vip.wechat.PayCallback;
import com.jaltatia.themeiconchanger.vip.wechat.WxPayManager;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.math.BigDecimal;
import java.util.List;

/**
 * usage: 处理vip状态、微信登录和购买的Activity
 */
public class VipManagerActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, VipView {

    /**
     * Shown only by onPurchaseSuccess once the server confirms the user is VIP.
     */
    public LinearLayout successLayout;
    /**
     * Looping pulse on actionLayout; built and started in onCreate and cancelled in onDestroy.
     */
    public AnimatorSet animatorSet;
    /**
     * Visible only when the server returns at least two products; its check changes set
     * selectedProductId through onCheckedChanged.
     */
    public RadioGroup choiceGroup;
    /**
     * Avatar; tapping it opens the user menu when logged in and the login dialog otherwise.
     */
    public ImageView headImage;
    public AppCompatTextView nameText;
    public AppCompatTextView vipStateText;
    /**
     * Bound to the first product in the list by bindProductButton.
     */
    public RadioButton oneMonthButton;
    /**
     * Bound to the second product; products beyond the second are never shown.
     */
    public RadioButton twoMonthButton;
    /**
     * Price line used instead of the radio group when only one product exists, and as the default
     * before products load.
     */
    public AppCompatTextView singleInfoText;
    /**
     * Shown for a perpetual VIP, drawn with the horizontal gradient set in onCreate.
     */
    public AppCompatTextView successInfoText;
    /**
     * Purchase action area; hidden for a perpetual VIP and shown again by showNoVipState and
     * logout.
     */
    public LinearLayout actionLayout;
    /**
     * Restore-purchase link; tapping it sets loginFrom to -1.
     */
    public AppCompatTextView resetBuyText;
    public AppCompatTextView buyExplainText;
    public LottieAnimationView successAnimation;
    /** 判断是否已经登录了微信 */
    public boolean loggedIn = false;
    /**
     * Created on the first startWxLogin call and reused, then dismissed in onDestroy.
     */
    public LoadingHelper loadingDialog = null;
    /** 选择的商品id信息 */
    public String selectedProductId = "72";
    /** 微信返回的openid信息 */
    public String openId = "";
    /** 微信登录的流程，默认=0从主操作流程进行 */
    public int loginFrom = 0;
    /**
     * Created on the first avatar tap while logged in; its logout listener calls logout.
     */
    public UserMenuDialog vipDialog;
    public SurfaceView videoSurface;
    /**
     * Released and set to null in onDestroy; adjustVideoSize reads its video size, so it must be
     * set before that call.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Lets adjustVideoSize resize the surface only once; onDestroy resets it.
     */
    public boolean videoSizeFixed = false;
    /** 视频上下的间距 */
    public int videoOffset = 15;
    public View widgetView;
    /** 保存页面的启动信息 */
    public String launchName;
    /**
     * Created in onCreate before any query runs; every server call on this page goes through it.
     */
    public VipPayHelper payHelper;
    /**
     * Static, so the flag set in finish outlives this activity for other code to read.
     */
    public static boolean purchased;
    /**
     * Assigned only when two or more products arrive; it stays null in single-product mode, which
     * onCheckedChanged and logout test for.
     */
    public List<ProductInfo> productList;
    public WxLoginDialog loginDialog;

    /**
     * Starts the page without expecting a result, so the result code 2 set later reaches no
     * caller.
     */
    public static void start(Activity activity, String launchName) {
        Intent starter = new Intent(activity, VipManagerActivity.class);
        starter.putExtra("launch_name", launchName);
        ContextCompat.startActivity(activity, starter, null);
    }

    /**
     * Uses request code 1; the caller receives result code 2 when the user ended up VIP.
     */
    public static void startForResult(Activity activity, String launchName) {
        Intent starter = new Intent(activity, VipManagerActivity.class);
        starter.putExtra("launch_name", launchName);
        ActivityCompat.startActivityForResult(activity, starter, 1, null);
    }

    /**
     * The result goes to the fragment's onActivityResult under request code 1.
     */
    public static void startFromFragment(Fragment fragment, String launchName) {
        Intent starter = new Intent(fragment.getContext(), VipManagerActivity.class);
        starter.putExtra("launch_name", launchName);
        fragment.startActivityForResult(starter, 1);
    }

    /**
     * Ends the restore flow: logs success, shows a toast and closes the page.
     */
    public final void onRestoreSuccess() {
        Bundle bundle = new Bundle();
        bundle.putString("wx_reset_suc", "");
        Analytics.logEvent(App.context, "success", bundle);
        ToastUtil.showToast(R.string.mi_restore_purchase_success);
        finish();
    }

    @Override
    public void startWxLogin() {
        // The loading dialog is reused, and show is skipped while it is already visible so
        // repeated calls never stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = new LoadingHelper(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void onLoginFailed() {
        ToastUtil.showToast(R.string.mi_login_failed);
        SubAnalytics.reportLoginError(-10);
        // Only the restore flow (-1) reports an extra event; other flows just show the toast.
        if (loginFrom == -1) {
            SubAnalytics.reportEvent("wx_reset_login_fail");
        }
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("wx_login_suc", "value_wx_login_suc");
        Analytics.logEvent(App.context, "wx_login_suc", bundle);
        loggedIn = true;
        UserSession.getInstance(this).setUserInfo(userInfo);
        nameText.setText(getDisplayName(userInfo));
        openId = userInfo.openId;
        String vipFinishAt = userInfo.vipFinishAt;
        ImageLoader.with(this).load(userInfo.headImgUrl)
                .skipCache(true)
                .diskCacheStrategy(e.f.a.n.q.k_2.d).into(headImage);
        vipStateText.setVisibility(View.VISIBLE);
        boolean vip = userInfo.isVip;
        if (!vip) {
            WxPayManager.Holder.INSTANCE.vipState = false;
            vipStateText.setText(getString(R.string.mi_no_vip_info));
            if (loginFrom == -1) {
                // 恢复购买
                ToastUtil.showToast(R.string.mi_restore_none_orders);
                SubAnalytics.reportEvent("wx_reset_none_fail");
            } else if (loginFrom == 1) payHelper.buyProduct(selectedProductId, openId);
        } else {
            WxPayManager.Holder.INSTANCE.vipState = true;
            setResult(2);
            if (TextUtils.equals("-1", vipFinishAt)) {
                showPerpetualVip();
            } else {
                // A non-numeric vipFinishAt other than "-1" makes Long.parseLong throw
                // NumberFormatException.
                String expiredTime = DateFormatter.formatDate(Long.parseLong(vipFinishAt));
                vipStateText.setText(String.format("%1s%2s", getString(R.string.mi_vip_valid_to), expiredTime));
                if (loginFrom == 1) payHelper.buyProduct(selectedProductId, openId);
            }
            if (loginFrom == -1) onRestoreSuccess();
        }
    }

    @Override
    public void startWxPay(OrderInfo orderInfo) {
        WxPayManager wxPayManager = WxPayManager.Holder.INSTANCE;
        // extData carries the same page key under which onCreate registered payListener.
        String extData = getPageKey();
        if (!wxPayManager.isWxInstalled()) {
            ToastUtil.showToast(R.string.mi_install_wx_warn);
        } else {
            // register runs before sendReq so the request goes through a registered API.
            wxPayManager.register();
            PayReq request = new PayReq();
            request.appId = orderInfo.appid;
            request.partnerId = orderInfo.partnerid;
            request.prepayId = orderInfo.prepayid;
            request.packageValue = orderInfo.pkg;
            request.nonceStr = orderInfo.noncestr;
            request.timeStamp = orderInfo.timestamp;
            request.sign = orderInfo.sign;
            request.extData = extData;
            wxPayManager.wxApi.sendReq(request);
        }
    }

    @Override
    public void onProductsLoaded(String data) {
        ProductObj productObj = JsonHelper.parseObject(data, ProductObj.class);
        String status = productObj.ret;
        if (TextUtils.equals("200", status)) {
            List<ProductInfo> products = productObj.result;
            if (products==null || products.isEmpty()) {
                return;
            }
            // The empty case has already returned, so this branch means exactly one product.
            if (products.size() <= 1) {
                ProductInfo productInfo = products.get(0);
                choiceGroup.setVisibility(View.GONE);
                singleInfoText.setVisibility(View.VISIBLE);
                String fee = productInfo.totalFee;
                String durationUnit = productInfo.durationUnit;
                String duration = productInfo.duration;
                selectedProductId = productInfo.id;
                String unitText = formatPriceText(fee, duration, durationUnit);
                singleInfoText.setText(unitText);
            } else {
                // Set before bindProductButton, because setChecked there can fire
                // onCheckedChanged, which indexes productList.
                productList = products;
                // 有多个商品，展示按钮
                choiceGroup.setVisibility(View.VISIBLE);
                singleInfoText.setVisibility(View.GONE);
                ProductInfo moInfo = products.get(0);
                bindProductButton(oneMonthButton, moInfo);
                ProductInfo toInfo = products.get(1);
                bindProductButton(twoMonthButton, toInfo);
            }
        }
    }

    /**
     * Falls back to userName when nickname is null or empty.
     */
    public final String getDisplayName(UserInfo userInfo) {
        return TextUtils.isEmpty(userInfo.nickname) ? userInfo.userName : userInfo.nickname;
    }

    @Override
    public void onPurchaseSuccess(UserInfo userInfo) {
        boolean vip = userInfo.isVip;
        String vipFinishAt = userInfo.vipFinishAt;
        WxPayManager.Holder.INSTANCE.vipState = vip;
        if (vip) {
            if (TextUtils.equals("-1", vipFinishAt)) {
                showPerpetualVip();
            } else {
                String expiredTime = DateFormatter.formatDate(Long.parseLong(vipFinishAt));
                vipStateText.setText(String.format("%1s%2s", getString(R.string.mi_vip_valid_to), expiredTime));
            }
            successLayout.setVisibility(View.VISIBLE);
            Bundle bundle = new Bundle();
            bundle.putString("wx_buy_suc", this.launchName + "_" + this.selectedProductId);
            Analytics.logEvent(App.context, "wx_buy_suc", bundle);
            ToastUtil.showToast(R.string.mi_become_vip);
            setResult(2);
            TaskScheduler.postDelayed(this::finish, 3000L);
        }
    }

    @Override
    public void onBuyFailed() {
        WxPayManager.Holder.INSTANCE.vipState = false;
        if (loginFrom == 0) {
            payHelper.queryVipStatus();
        } else if (loginFrom == -1) {
            ToastUtil.showToast(R.string.mi_restore_purchase_failed);
            SubAnalytics.reportEvent("server-error");
        } else {
            if (loginFrom == 1) {
                ToastUtil.showToast(R.string.mi_buy_fail);
            }
        }
    }

    @Override
    public void onUserInfoRefreshed(UserInfo userInfo) {
        UserInfo currentUserInfo = UserSession.getInstance(this).getUserInfo();
        boolean vip = userInfo.isVip;
        String vipFinishAt = userInfo.vipFinishAt;
        currentUserInfo.isVip = vip;
        currentUserInfo.vipFinishAt = vipFinishAt;
        UserSession.getInstance(this).setUserInfo(currentUserInfo);
        if (vip) {
            WxPayManager.Holder.INSTANCE.vipState = true;
            if (loginFrom == -1) {
                onRestoreSuccess();
            } else {
                if (TextUtils.equals("-1", vipFinishAt)) {
                    showPerpetualVip();
                } else {
                    // For flow 2 the buy actions become visible again; the next line replaces the
                    // "no VIP" text with the expiry date.
                    if (loginFrom == 2) showNoVipState();
                    String expiredTime = DateFormatter.formatDate(Long.parseLong(vipFinishAt));
                    vipStateText.setText(String.format("%1s%2s",getString(R.string.mi_vip_valid_to), expiredTime));
                    payHelper.queryVipStatus();
                }
            }
        } else {
            WxPayManager.Holder.INSTANCE.vipState = false;
            if (loginFrom == 0) {
                payHelper.queryVipStatus();
            } else if (loginFrom == -1) {
                SubAnalytics.reportEvent("wx_reset_none_fail");
                ToastUtil.showToast(R.string.mi_restore_none_orders);
            } else if (loginFrom == 2) {
                showNoVipState();
                payHelper.queryVipStatus();
            }
        }
    }

    /**
     * A perpetual VIP has nothing left to buy, so every purchase and restore control is hidden and
     * only the gradient success text remains.
     */
    public final void showPerpetualVip() {
        vipStateText.setText(getString(R.string.mi_vip_perpetual));
        choiceGroup.setVisibility(View.GONE);
        singleInfoText.setVisibility(View.GONE);
        actionLayout.setVisibility(View.GONE);
        resetBuyText.setVisibility(View.GONE);
        successInfoText.setVisibility(View.VISIBLE);
    }

    /**
     * A product marked selected in extraConfig becomes the current choice. The buttons are bound
     * in list order, so if both are marked, the second one's id ends up in selectedProductId.
     */
    public final void bindProductButton(RadioButton buttonInfo, ProductInfo productInfo) {
        if (productInfo.extraConfig.selected) {
            selectedProductId = productInfo.id;
        }
        buttonInfo.setChecked(productInfo.extraConfig.selected);
        String fee = productInfo.totalFee;
        String durationUnit = productInfo.durationUnit;
        String duration = productInfo.duration;
        String unitText = formatPriceText(fee, duration, durationUnit);
        buttonInfo.setText(unitText);
    }

    /**
     * Restores the purchase controls for a user who can still buy; callers may overwrite the text
     * right after.
     */
    public final void showNoVipState() {
        vipStateText.setText(R.string.mi_no_vip_info);
        actionLayout.setVisibility(View.VISIBLE);
        resetBuyText.setVisibility(View.VISIBLE);
        successInfoText.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            loginFrom = 2;
            if (resultCode == 2) {
                UserInfo userInfo = UserSession.getInstance(this).getUserInfo();
                boolean vip = userInfo.isVip;
                String vipFinishAt = userInfo.vipFinishAt;
                if (!loggedIn) {
                    nameText.setText(getDisplayName(userInfo));
                    openId = userInfo.openId;
                    ImageLoader.with(this).load(userInfo.headImgUrl).skipCache(true).into(headImage);
                    vipStateText.setVisibility(View.VISIBLE);
                }
                if (vip) {
                    this.setResult(2);
                    WxPayManager.Holder.INSTANCE.vipState = true;
                    if (TextUtils.equals("-1", vipFinishAt)) {
                        showPerpetualVip();
                    } else {
                        showNoVipState();
                        String finishDate = DateFormatter.formatDate(Long.parseLong(vipFinishAt));
                        vipStateText.setText(String.format("%1s%2s", getString(R.string.mi_vip_valid_to), finishDate));
                        if (loggedIn) payHelper.queryVipStatus();
                    }
                } else {
                    WxPayManager.Holder.INSTANCE.vipState = false;
                    if (loggedIn) {
                        showNoVipState();
                        payHelper.queryVipStatus();
                    }
                }
                // Set after the branches above so they can still tell whether the login existed
                // before this result.
                loggedIn = true;
            } else if (resultCode == 3) {
                UserInfo userInfo = UserSession.getInstance(this).getUserInfo();
                if (!loggedIn) {
                    nameText.setText(getDisplayName(userInfo));
                    openId = userInfo.openId;
                    ImageLoader.with(this).load(userInfo.headImgUrl).skipCache(true).into(headImage);
                    vipStateText.setVisibility(View.VISIBLE);
                    boolean vip = userInfo.isVip;
                    String vipFinishAt = userInfo.vipFinishAt;
                    if (vip) {
                        if (TextUtils.equals("-1", vipFinishAt)) {
                            showPerpetualVip();
                        } else {
                            showNoVipState();
                            String finishDate = DateFormatter.formatDate(Long.parseLong(vipFinishAt));
                            vipStateText.setText(String.format("%1s%2s", getString(R.string.mi_vip_valid_to), finishDate));
                        }
                    }
                    loggedIn = true;
                }
                payHelper.queryOrderDelayed(this.openId, 1000L);
            }
        }
    }

    @Override
    public void adjustVideoSize(int width, int height) {
        if (videoSizeFixed) {
            return;
        }
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        float widthRatio;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            widthRatio = (float) width / (float) height;
        } else {
            widthRatio = (float) height / (float) width;
        }
        if (videoWidth > videoHeight) {
            float scaleRatio = (float) height / (float) videoHeight;
            height = height + videoOffset;
            int scaledWidth = (int) ((float) videoWidth * scaleRatio);
            if (scaledWidth >= width) {
                width = scaledWidth;
            } else {
                float heightRatio = (float) width / (float) scaledWidth;
                height = (int) ((float) height * heightRatio);
            }
        } else {
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                width = (int) ((float) height * widthRatio);
            } else {
                float videoRatio = (float) videoWidth / (float) videoHeight;
                if (!(Math.abs(videoRatio - widthRatio) < 0.05)) {
                    float heightRatio = (float) width / (float) videoWidth;
                    height = (int) ((float) videoHeight * heightRatio);
                }
            }
        }
        // Writes the new size into the surface's existing ConstraintLayout params.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoSurface.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        videoSizeFixed = true;
    }

    /**
     * Builds a price label such as "￥18/3" plus the unit for fee "1800", duration "3" and a unit
     * starting with "m". A duration of 1 or less drops the number ("￥18/" plus the unit). A
     * duration that does not parse as a number also drops it.
     */
    public final String formatPriceText(String fee, String duration, String durationUnit) {
        String priceText;
        try {
            double durationVal = Double.parseDouble(duration);
            if (durationVal > 1) {
                priceText = String.format("￥%s/%s%s", fenToYuan(fee), duration, getDurationUnit(durationUnit));
            } else {
                priceText = String.format("￥%s/%s", fenToYuan(fee), getDurationUnit(durationUnit));
            }
        } catch (NumberFormatException e) {
            priceText = String.format("￥%s/%s", fenToYuan(fee), getDurationUnit(durationUnit));
        }
        return priceText;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        if (productList==null || productList.isEmpty()) {
            return;
        }
        switch (id) {
            case R.id.rb_sub_one_info:
                selectedProductId = productList.get(0).id;
                break;
            case R.id.rb_sub_two_info:
                selectedProductId = productList.get(1).id;
                break;
        }
    }

    /**
     * Converts fen to yuan by dividing by 100: "1800" gives "18", "1850" gives "18.5", "5" gives
     * "0.05". Dividing by 100 always ends in a finite decimal, so the exact BigDecimal division
     * never throws. Empty input returns "".
     */
    public static String fenToYuan(String fee) {
        if (TextUtils.isEmpty(fee)) {
            return "";
        }
        BigDecimal yuan = BigDecimal.valueOf(Long.parseLong(fee))
                .divide(new BigDecimal(100));
        return yuan.toPlainString();
    }

    /**
     * Chooses the unit by the first letter, ignoring case: m for month, y for year, w for week.
     * Any other non-empty value counts as perpetual, and empty returns "".
     */
    public final String getDurationUnit(String unitVal) {
        if (TextUtils.isEmpty(unitVal)) {
            return "";
        }
        unitVal = unitVal.toLowerCase();
        if (unitVal.startsWith("m")) {
            return getString(R.string.mi_month);
        } else if (unitVal.startsWith("y")) {
            return getString(R.string.mi_year);
        } else if (unitVal.startsWith("w")) {
            return getString(R.string.mi_week);
        } else {
            return getString(R.string.mi_perpetual_info);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.mi_person_vip_close) {
            finish();
        } else if (view.getId() == R.id.mi_person_head) {
            loginFrom = 0;
            if (loggedIn) {
                if (vipDialog == null) {
                    vipDialog = new UserMenuDialog(this);
                    vipDialog.logoutListener = this::logout;
                }
                vipDialog.show();
            } else {
                showLoginDialog();
            }
        } else if (view.getId() == R.id.mi_vg_head) {
            loginFrom = 0;
            loginIfNeeded();
        } else if (view.getId() == R.id.tv_sub_reset_buy) {
            loginFrom = -1;
            if (loggedIn) {
                WxPayManager wxPayManager = WxPayManager.Holder.INSTANCE;
                if (!wxPayManager.isWxInstalled()) {
                    ToastUtil.showToast(R.string.mi_install_wx_warn);
                } else {
                    payHelper.queryOrderDelayed(this.openId, 0L);
                }
            } else {
                loginIfNeeded();
            }
        } else if (view.getId() == R.id.tv_sub_buy_explain) {
            PurchaseDeclareActivity.start(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_activity_vip_manager);
        ViewGroup vgHead = findViewById(R.id.mi_vg_head);
        AppCompatImageView closeImage = findViewById(R.id.mi_person_vip_close);
        successAnimation = findViewById(R.id.mi_iv_sub_success);
        headImage = findViewById(R.id.mi_person_head);
        nameText = findViewById(R.id.mi_person_name);
        vipStateText = findViewById(R.id.mi_person_vip_state);
        choiceGroup = findViewById(R.id.rg_sub_choice_info);
        oneMonthButton = findViewById(R.id.rb_sub_one_info);
        twoMonthButton = findViewById(R.id.rb_sub_two_info);
        singleInfoText = findViewById(R.id.tv_sub_single_info);
        successInfoText = findViewById(R.id.tv_sub_suc_info);
        actionLayout = findViewById(R.id.tv_sub_action);
        resetBuyText = findViewById(R.id.tv_sub_reset_buy);
        buyExplainText = findViewById(R.id.tv_sub_buy_explain);
        successLayout = findViewById(R.id.mi_ll_sub_success);
        AppCompatTextView vipTitleText = findViewById(R.id.mi_vip_info);
        vipTitleText.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this, vipTitleText));
        videoSurface = findViewById(R.id.sv_widget_surfaceview);
        widgetView = findViewById(R.id.sv_widget_view);
        choiceGroup.setOnCheckedChangeListener(this);
        headImage.setOnClickListener(this);
        vgHead.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        resetBuyText.setOnClickListener(this);
        buyExplainText.setOnClickListener(this);
        actionLayout.setOnClickListener(this);
        actionLayout.setOnClickListener(new ActionClickListener(VipManagerActivity.this));
        videoSurface.getHolder().addCallback(new VideoSurfaceCallback(VipManagerActivity.this));
        // Placeholder price shown until onProductsLoaded replaces it.
        singleInfoText.setText(String.format("￥98/%s", getString(R.string.mi_perpetual_info)));
        buyExplainText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        buyExplainText.getPaint().setAntiAlias(true);
        resetBuyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        resetBuyText.getPaint().setAntiAlias(true);
        CharSequence text = successInfoText.getText();
        // The gradient spans text size × character count, an estimate of the text width; CLAMP
        // keeps the end colour past that point.
        Shader shader = new LinearGradient(0, 0,
                successInfoText.getPaint().getTextSize() * text.length(),
                0,
                Color.parseColor("#FFBD19FF"),
                Color.parseColor("#FF459BFF"),
                Shader.TileMode.CLAMP);
        successInfoText.getPaint().setShader(shader);
        successInfoText.invalidate();

        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            // Each axis pulses to just above full size and back, reversing forever; the 1500 ms
            // duration on the set applies to both animators.
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(actionLayout, "scaleX", 1f, 1.05f, 1.0f, 1.04f);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(actionLayout, "scaleY", 1f, 1.05f, 1.0f, 1.03f);
            animatorSet.setDuration(1500L);
            scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
            scaleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
            animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        }
        if (animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        animatorSet.start();
        payHelper = new VipPayHelper(this);
        WxPayManager wxPayManager = WxPayManager.Holder.INSTANCE;
        String pageKey = getPageKey();
        // An existing callback under the same page key is kept rather than replaced.
        if (!wxPayManager.callbacks.containsKey(pageKey)) {
            wxPayManager.callbacks.put(pageKey, payListener);
        }
        // Read here for analytics and again in finish and in purchase logging.
        launchName = getIntent().getStringExtra("launch_name");
        Bundle pageBundle = new Bundle();
        pageBundle.putString("show_wx_detail_page", launchName);
        Analytics.logEvent(App.context, "show_wx_detail_page", pageBundle);
        UserInfo userInfo = UserSession.getInstance(this).getUserInfo();
        //微信用户登录
        loggedIn = userInfo != null;
        if (userInfo != null) {
            loginFrom = 0;
            openId = userInfo.openId;
            nameText.setText(getDisplayName(userInfo));
            vipStateText.setVisibility(View.VISIBLE);
            ImageLoader.with(this).load(userInfo.headImgUrl)
                    .skipCache(true)
                    .diskCacheStrategy(e.f.a.n.q.k_2.d)
                    .into(headImage);
            payHelper.queryOrderDelayed(this.openId, 0L);
        } else {
            payHelper.queryVipStatus();
        }
    }

    @Override
    public void onDestroy() {
        // Removes this page's callback so WxPayManager keeps no reference to a destroyed activity.
        WxPayManager.Holder.INSTANCE.callbacks.remove(getPageKey());
        if (loginDialog != null) {
            Dialog dialog = loginDialog.dialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        if (vipDialog != null && vipDialog.isShowing()) {
            vipDialog.dismiss();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (successAnimation != null && successAnimation.d()) {
            successAnimation.a();
        }
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        // Clears the helper's view and its retry counter so it no longer points at this activity.
        if (payHelper != null) {
            payHelper.view = null;
            payHelper.retryCount = 0;
        }
        videoSizeFixed = false;
        // stop can throw IllegalStateException for a player in the wrong state; catching it lets
        // super.onDestroy still run.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException e) {
        }
        super.onDestroy();
    }

    /**
     * Clears the stored user and resets the header and purchase UI to the logged-out state. Cached
     * products restore the radio group or the single price line; without a cache, the status is
     * queried again. Finally the server logout is sent with the device id.
     */
    public final void logout() {
        UserSession.getInstance(this).setUserInfo(null);
        openId = "";
        loggedIn = false;
        vipStateText.setVisibility(View.GONE);
        nameText.setText(R.string.mi_fast_login);
        WxPayManager.Holder.INSTANCE.vipState = false;
        ImageLoader.with(this).load(R.drawable.mi_ic_person).
                skipCache(true).into(headImage);
        actionLayout.setVisibility(View.VISIBLE);
        resetBuyText.setVisibility(View.VISIBLE);
        successInfoText.setVisibility(View.GONE);
        if (productList == null) {
            payHelper.queryVipStatus();
        } else {
            if (productList.size() < 2) {
                choiceGroup.setVisibility(View.GONE);
                singleInfoText.setVisibility(View.VISIBLE);
            } else {
                choiceGroup.setVisibility(View.VISIBLE);
                singleInfoText.setVisibility(View.GONE);
            }
        }
        Sessions.ensureSession(this);
        String deviceId = DeviceInfo.getDeviceId();
        ApiService.getInstance().logout(deviceId).enqueue(new SimpleCallback());
    }

    /**
     * Opens the login dialog only when no user is logged in.
     */
    public final void loginIfNeeded() {
        if (!loggedIn) {
            showLoginDialog();
        }
    }

    /**
     * Creates the dialog once and logs which flow opened it. loginFrom values other than 0, 1 and
     * -1 log an empty bundle.
     */
    public final void showLoginDialog() {
        if (loginDialog == null) {
            loginDialog = new WxLoginDialog(this, 0);
            loginDialog.loginListener = this::onLoginDialogAction;
        }
        int from = loginFrom;
        Bundle bundle = new Bundle();
        if (from == 0) {
            bundle.putString("wx_login_dialog",
                    "wx_top_dialog");
        } else if (from == 1) {
            bundle.putString("wx_login_dialog",
                    "wx_buy_dialog");
        } else if (from == -1) {
            bundle.putString("wx_login_dialog",
                    "wx_reset_dialog");
        }
        Analytics.logEvent(App.context,
                "wx_login_dialog",
                bundle);
        loginDialog.show();
    }

    /**
     * Forwards the dialog action to WxPayManager with this page's key so the reply reaches
     * payListener.
     */
    public final void onLoginDialogAction() {
        WxPayManager.Holder.INSTANCE.notifyLoginDialog(getPageKey());
    }

    @Override
    public void finish() {
        super.finish();
        if (launchName.contains("theme_")
                || launchName.contains("icon_")
                || launchName.contains("wallpaper_")
                || launchName.contains("_suit")) {
            VipLogger.logEvent("wx_vip", "finish");
            purchased = true;
        }
    }

    /**
     * Receives WeChat login and pay results routed to this page by its key.
     */
    public final PayCallback payListener = new PayCallback() {

        @Override
        public void onLoginResult(int code, String loginCode) {
            if (code == 0) {
                payHelper.reset();
                //登录成功
                String pkg = App.context.getPackageName();
                String vesionCode = DeviceInfo.getAndroidId();
                String type = "WECHAT";
                String deviceId = DeviceInfo.getDeviceId();
                ApiService.getInstance().createOrder(pkg, loginCode, type, vesionCode, deviceId)
                        .enqueue(new OrderCallback(payHelper));
            } else {
                //授权或者登陆失败
                SubAnalytics.reportLoginError(code);
                ToastUtil.showToast(R.string.mi_login_failed);
                if (loginFrom == -1) {
                    SubAnalytics.reportEvent("wx_reset_login_fail");
                }
            }
        }

        @Override
        public void onPayResult(int code) {
            if (code == 0) {
                VipPayHelper helper = payHelper;
                String open = openId;
                helper.reset();
                helper.retryCount = 0;
                //支付成功服务器验证
                TaskScheduler.postDelayed(() -> helper.queryOrder(open), 2000L);
            } else {
                ToastUtil.showToast(R.string.mi_buy_fail);
                SubAnalytics.reportBuyError(launchName, selectedProductId, code);
            }
        }
    };
}
