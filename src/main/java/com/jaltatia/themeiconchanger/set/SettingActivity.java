/*
 * Builds the settings screen by inflating the layout, setting up the toolbar and hiding the debug
 * rows, then wiring each row to a SettingClickListener whose integer argument picks its action.
 * The VIP switch starts from the subscription manager's ready flag, and its changes go to a
 * WidgetConfig. The experience-plan row is shown only when consent is needed or the locale check
 * passes. The logout row is shown, and a Google sign-in client is built, only when DeviceUtil
 * returns a user. The static startPlatformLogin records an analytics event tagged with the
 * platform.
 */
package com.jaltatia.themeiconchanger.set;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.support.util.BatteryUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.MIToolbar;
import com.jaltatia.themeiconchanger.sub.data.UserInfo;

import com.jaltatia.themeiconchanger.tools.DeviceUtil;

import app.base.BaseActivity;

import app.settings2.DialogClickListener;
import app.settings2.FocusLayoutListener;
import app.settings2.SettingClickListener;

import ui.LogoutConfirmDialog;

import app.config.WidgetConfig;

import app.util2.ConfigInitializer;

import subscription.SubscriptionManager;

import consent.ConsentPrefs;

public class SettingActivity extends BaseActivity {

	public static final int defaultFlag = 0;

	/**
	 * 退出登录
	 */
	public View loginExitView;

	/**
	 * 用户管理订阅
	 */
	public View userManagerSubView;

	public View focusView;

	public LogoutConfirmDialog pageHelper;

	public GoogleSignInClient googleSignInClient;

	/**
	 * Puts the type under the key "platform" and passes the bundle to
	 * BatteryUtils.logSettingEvent; it only logs and starts no login itself.
	 */
	public static void startPlatformLogin(String type) {
		Bundle firebaseParams = new Bundle();
		firebaseParams.putString("platform", type);
		BatteryUtils.logSettingEvent(firebaseParams);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		boolean motion = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mi_activity_setting);
		MIToolbar toolbar = findViewById(R.id.toolbar);

		toolbar.setBackButtonVisible(true);
		toolbar.setTitle(R.string.mi_setting_text);
		userManagerSubView = findViewById(R.id.mi_user_manager_sub);
		focusView = findViewById(R.id.mi_tv_focus);
		View showAdView = findViewById(R.id.show_ad_debug);
		View showVipAdView = findViewById(R.id.ll_show_vip_debug);
		View openNetDebugView = findViewById(R.id.open_net_debug);
		// The debug rows are hidden but still get listeners 0 and 1 below, so they work at once if
		// made visible.
		showAdView.setVisibility(View.GONE);
		openNetDebugView.setVisibility(View.GONE);
		openNetDebugView.setOnClickListener(new SettingClickListener(this, 0));
		showVipAdView.setVisibility(View.GONE);
		showAdView.setOnClickListener(new SettingClickListener(this, 1));
		SwitchMaterial switchMaterial = findViewById(R.id.switch_vip);
		switchMaterial.setChecked(SubscriptionManager.getInstance().ready);
		// The switch shows the subscription state at creation only; changes made elsewhere while
		// this screen is open are not reflected here.
		switchMaterial.setOnCheckedChangeListener(new WidgetConfig(this, 1));

		View useCourseView = findViewById(R.id.mi_use_course);
		useCourseView.setOnClickListener(new SettingClickListener(this, 2));
		findViewById(R.id.mi_copyright_statement).setOnClickListener(new SettingClickListener(this, 3));

		View aboutUsFocusView = findViewById(R.id.mi_focus_about_us);
		aboutUsFocusView.setOnClickListener(new SettingClickListener(this, 4));

		userManagerSubView.setOnClickListener(new SettingClickListener(this, 5));

		View userPlan = findViewById(R.id.mi_user_experience_plan);

		// Visibility and the click listener are set only in this branch, so otherwise the row
		// keeps its layout default and does nothing when tapped.
		if (ConsentPrefs.needsConsent(this) || ConfigInitializer.isCurrentLocaleCode("English")) {
			userPlan.setVisibility(View.VISIBLE);
			userPlan.setOnClickListener(new SettingClickListener(this, 6));
		}

		LinearLayout miSetContain = findViewById(R.id.mi_set_contain);
		// The container is emptied before the global layout listener is registered, and the
		// listener receives the container itself to work on.
		miSetContain.removeAllViews();
		miSetContain.getViewTreeObserver().addOnGlobalLayoutListener(new FocusLayoutListener(this, miSetContain));

		findViewById(R.id.mi_logout_id).setOnClickListener(new DialogClickListener());
		loginExitView = findViewById(R.id.mi_login_exit);
		loginExitView.setOnClickListener(new SettingClickListener(this, 7));
		UserInfo userInfo = DeviceUtil.getUserInfo();
		if (userInfo != null) {
			motion = true;
		}
		// motion is true exactly when userInfo is non-null, so the logout row appears only for a
		// signed-in user.
		loginExitView.setVisibility(motion ? View.VISIBLE : View.GONE);
		if (userInfo != null) {
			// googleSignInClient is assigned only in this branch and stays null when there is no
			// user, so any code that uses it must check for null.
			GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
					GoogleSignInOptions.DEFAULT_SIGN_IN)
					.requestEmail()
					.build();
			googleSignInClient = GoogleSignIn.getClient(this, gso);
		}
	}
}
