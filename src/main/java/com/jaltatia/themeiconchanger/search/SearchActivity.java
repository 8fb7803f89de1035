/*
 * Search screen. On open, it shows a loading animation and requests the recommended tip list for
 * the current language. The search button reads the input and requests matching icons; replies go
 * to callback objects built with this activity. A touch outside the focused text field hides the
 * soft keyboard when one is measured as open, and the clear button swaps the tip list back in over
 * earlier results.
 */
package com.jaltatia.themeiconchanger.search;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.sub.data.UserInfo;

import app.common.DeviceUtils;
import com.jaltatia.themeiconchanger.tools.DeviceUtil;

import callback.CollectCallback;

import app.util.AppUtils;

import app.base.BaseActivity;

import search.ThemeClickListener;

import search.SearchEditorActionListener;

import handler.WallpaperHandler;

import app.server.callback.VoucherCallbackAdapter;

import app.callback3.AccountHelper;

import app.util2.ConfigInitializer;

import net.ellazo.ServerDataApiProvider;

import app.diy.MultiTypeAdapter;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_ID;
    public EditText searchInput;
    public FrameLayout loadingLayout;
    public LinearLayout emptyLayout;
    public LottieAnimationView loadingAnimation;
    public ImageView clearButton;
    public TextView searchButton;
    public TextView recommendTitle;
    public RecyclerView searchTipRecycler;
    public RecyclerView searchRecycler;
    public MultiTypeAdapter tipAdapter;
    public MultiTypeAdapter searchAdapter;
    /**
     * Text read by the latest search() call; it may be empty when the input was blank.
     */
    public String searchKeyword = "";
    /**
     * Both page counters start at 1 and are reset to 1 by every non-empty search.
     */
    public int searchPage = 1;
    public int tipPage = 1;
    /**
     * Set to false in onCreate and to true at the start of onDestroy.
     */
    public boolean destroyed = false;
    public final ThemeClickListener textWatcher = new ThemeClickListener(this);
    public boolean hasLoaded = false;
    public boolean isRequesting = false;

    static {
        DEFAULT_ID = 0;
    }

    /**
     * Reports a share-category event whose value is value_search_result_fail_ followed by the
     * given result text.
     */
    public static void reportSearchFail(String result) {
        Bundle bundle = new Bundle();
        bundle.putString("params_search_result_fail", "value_search_result_fail_" + result);
        AppUtils.reportShareEvent(bundle);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_activity_search);
        this.destroyed = false;
        this.searchInput = findViewById(R.id.mi_et_search);
        this.loadingLayout = findViewById(R.id.mi_fl_search_load);
        this.emptyLayout = findViewById(R.id.mi_fl_search_empty);
        this.loadingAnimation = findViewById(R.id.lottie_animate);
        this.clearButton = findViewById(R.id.mi_iv_search_del);
        this.searchButton = findViewById(R.id.mi_tv_search_btn);
        this.recommendTitle = findViewById(R.id.mi_tv_theme_rec);
        // The input takes focus straight away, so the cursor is ready in the search field.
        this.searchInput.requestFocus();
        this.searchTipRecycler = findViewById(R.id.mi_search_tip_recycler);
        this.searchRecycler = findViewById(R.id.mi_search_recycler);
        this.clearButton.setOnClickListener(this);
        this.searchButton.setOnClickListener(this);
        this.searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        // The recommended list is requested at once, before the user searches.
        loadRecommend();
    }

    @Override
    public final void onDestroy() {
        this.destroyed = true;
        // Stops a running Lottie animation before teardown, so it does not keep driving views that
        // are being destroyed.
        if(this.loadingAnimation.isAnimating()){
             this.loadingAnimation.cancelAnimation();
        }
        super.onDestroy();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {

        // Only ACTION_DOWN is checked. isOpen becomes true just when the focused view is an
        // EditText and the press falls outside its window rectangle; the bounds are strict, so a
        // press exactly on an edge counts as outside.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){

            View currentFocus = getCurrentFocus();

            boolean isOpen =  false;

            if(currentFocus instanceof EditText){

                int[] location = {0,0};

                currentFocus.getLocationInWindow(location);

                int left = location[0],top = location[1],right = left+currentFocus.getWidth(),bootom = top + currentFocus.getHeight();

                if(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bootom){

                    isOpen = false;

                }else {

                    isOpen = true;
                }
            }

            if(isOpen){

                // 如果键盘已打开，隐藏键盘
                View decorView = getWindow().getDecorView();
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                Log.d("KeyboardUtils", "getDecorViewInvisibleHeight: " + (decorView.getBottom() - rect.bottom));
                // This is how much of the decor view lies below the visible window frame, which
                // can be the keyboard, the navigation bar, or both.
                int invisibleHeight = Math.abs(decorView.getBottom() - rect.bottom);
                Resources resources = getResources();
                // The navigation bar height comes from the framework dimen navigation_bar_height;
                // it is 0 when that id does not exist.
                int navBarId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                int navBarHeight = navBarId != 0 ? resources.getDimensionPixelSize(navBarId) : 0;
                int statusBarHeight;
                try {
                    // The status bar height is read by reflection on the framework's internal
                    // dimen class; any failure along the way leaves it at 0.
                    Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
                    Object dimen = dimenClass.newInstance();
                    int resId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimen).toString());
                    statusBarHeight = getResources().getDimensionPixelSize(resId);
                } catch (Exception e) {
                    e.printStackTrace();
                    statusBarHeight = 0;
                }
                int keyboardHeight;
                // A gap no larger than the system bars is stored as the baseline, meaning no
                // keyboard; a larger gap minus that baseline is the keyboard. Example: navigation
                // bar 48 and status bar 24 give a limit of 72, so a gap of 48 becomes the
                // baseline; a later gap of 800 gives 800 - 48 = 752, which is positive.
                if (invisibleHeight <= navBarHeight + statusBarHeight) {
                    DeviceUtils.sDecorViewDelta = invisibleHeight;
                    keyboardHeight = 0;
                } else {
                    keyboardHeight = invisibleHeight - DeviceUtils.sDecorViewDelta;
                }
                if(keyboardHeight > 0){
                    DeviceUtils.hideKeyboard(this);
                    // Returning false without calling super drops this press, so the tap that
                    // closes the keyboard does not also reach the view under it.
                    return false;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        // The search button reports a click event with an empty value before running the search.
        if(v.getId() == R.id.mi_tv_search_btn) {
            Bundle bundle = new Bundle();
            bundle.putString("params_search_btn", "");
            AppUtils.reportShareEvent(bundle);
            this.search();
        } else if(v.getId() == R.id.mi_iv_search_del) {
            // Clearing empties the field and hides the keyboard, using the clear button's window
            // token.
            this.searchInput.setText("");
            View view = this.clearButton;
            InputMethodManager inputMethodManager = (InputMethodManager) MyIconBaseApplication.getInstance().getSystemService("input_method");
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            // If the tip list is already visible, nothing else changes. Otherwise the tips are
            // loaded the first time, while tipAdapter is still null, or simply shown again in
            // place of the results and the empty state.
            if(this.searchTipRecycler.getVisibility() == View.VISIBLE) {

            } else {
                if(this.tipAdapter == null) {
                    this.loadRecommend();
                } else {
                    this.emptyLayout.setVisibility(View.GONE);
                    this.searchTipRecycler.setVisibility(View.VISIBLE);
                    this.recommendTitle.setVisibility(View.VISIBLE);
                    this.searchRecycler.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * Shows the loading state and requests the tip list for the current language on the android
     * platform; the reply reaches WallpaperHandler through VoucherCallbackAdapter.
     */
    public final void loadRecommend(){
        this.emptyLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.loadingAnimation.playAnimation();
        AccountHelper.getInstance(this);
        WallpaperHandler callback = new WallpaperHandler(this, 22);
        String language = ConfigInitializer.getCurrentLanguageTag();
        ServerDataApiProvider.getServerDataApi().getTipList(language, "android").enqueue(new VoucherCallbackAdapter(callback, 3));
    }
    /**
     * With an empty input, this only hides the keyboard. Otherwise it resets both page counters
     * and sends the keyword, language, device id and the signed-in user's openId to searchIcons;
     * the openId is empty when there is no user. The reply goes to CollectCallback.
     */
    public final void search(){
        DeviceUtils.hideKeyboard(this);
        this.searchKeyword = "";
        Editable editable = this.searchInput.getText();
        // A null Editable is treated as an empty query, so no request is sent.
        this.searchKeyword = editable == null ? "" : editable.toString();
        if (TextUtils.isEmpty(searchKeyword)) {
            return;
        }
        this.searchPage = 1;
        this.tipPage = 1;
        AccountHelper.getInstance(this);
        String keyword = this.searchKeyword;
        CollectCallback callback = new CollectCallback(this, 25);
        String language = ConfigInitializer.getCurrentLanguageTag();
        UserInfo userInfo = DeviceUtil.getUserInfo();
        String openId = userInfo != null ? userInfo.openId : "";
        String clientId = DeviceUtil.getUniqueDeviceId();
        ServerDataApiProvider.getServerDataApi().searchIcons(language, "android", keyword, clientId, openId).enqueue(new VoucherCallbackAdapter(callback, 4));
    }

}
