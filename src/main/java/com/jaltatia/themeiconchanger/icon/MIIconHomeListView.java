/*
 * Home screen section that shows icon packs in a horizontal list, with entry buttons for more
 * icons, a custom icon and a DIY icon. When built from an Activity context it also creates a
 * RecyclerView ad loader for the home icon category. The icon package manager is initialised on
 * every construction. While attached to a window, the view registers a reload listener on its
 * AdIconPackageManager and removes it on detach. onDestroy releases the loader's ads, and
 * subscribeChanged strips ads from the adapter.
 */
package com.jaltatia.themeiconchanger.icon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.applovin.ad.adloader.RecycleViewAdLoad;
import com.base.applovin.ad.type.HomeIconAdViewCreator;
import com.base.applovin.ad.type.NativeViewCreator;
import com.base.applovin.ad.utils.AdManager;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.advert.manager.MIAdAttrManager;
import com.jaltatia.themeiconchanger.diy.DIYActivity;
import com.jaltatia.themeiconchanger.diy.report.MIDiyIconsReporter;
import com.jaltatia.themeiconchanger.icon.data.AdIconPackageManager;
import com.jaltatia.themeiconchanger.icon.data.IconPackageManager;
import com.jaltatia.themeiconchanger.icon.report.MIIconsReporter;
import com.jaltatia.themeiconchanger.tools.DeviceUtil;

public class MIIconHomeListView extends LinearLayout implements View.OnClickListener {

    public static final String TAG = "MIIconHomeListView";

    /**
     * One ad category is shared by the ad-type check, the ad loader and the AdIconPackageManager,
     * so changing it moves all three together.
     */
    private final MIAdAttrManager.AdType mAdType = MIAdAttrManager.AdType.HOME_ICON_CATEGORY;

    private RecycleViewAdLoad mRecycleViewLoader;

    /**
     * 应用图标包列表
     */
    private RecyclerView mRecyclerView;

    /**
     * 图标包列表适配器
     */
    private HomeIconAdapter mAdapter;
    private Activity mActivity;
    /**
     * Field initialisers run in declaration order before the constructor body, so this already
     * sees the assigned mAdType.
     */
    private AdIconPackageManager adIconPackageManager = new AdIconPackageManager(mAdType);
    private int mAdSize = 0;


    /**
     * Created once and registered again on each attach; removal on detach takes no argument.
     */
    private AdIconPackageManager.IconPackReloadListener mIconPackReloadListener = new HomeReloadListener(this);
    private TextView mTvAddCustom;
    private TextView mTvAddDiy;

    public MIIconHomeListView(@NonNull Context context) {
        this(context, null);
    }

    public MIIconHomeListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MIIconHomeListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MIIconHomeListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
        // The ad loader needs an Activity; with any other context mActivity and mRecycleViewLoader
        // stay null, which onDestroy checks for.
        if (context instanceof Activity) {
            mActivity = (Activity) context;
            mRecycleViewLoader = new RecycleViewAdLoad(mActivity, mAdType, createViewCreator(mActivity));
        }
        IconPackageManager.getInstance().initIcons();
    }

    private NativeViewCreator createViewCreator(Activity activity) {
        return HomeIconAdViewCreator.create(activity);
    }

    private void initViews(Context context) {
        // Item spacing for ListSpaceDecoration, obtained by passing the mi_dp_2 dimension through
        // dp2px.
        int intervalOffset = DeviceUtil.dp2px(context, context.getResources().getDimension(R.dimen.mi_dp_2));
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.mi_home_icon_package_list, this);

        // 绑定点击事件
        findViewById(R.id.more_btn).setOnClickListener(this);
        findViewById(R.id.custom_add_bg).setOnClickListener(this);
        findViewById(R.id.diy_add_bg).setOnClickListener(this);

        mTvAddCustom = findViewById(R.id.custom_add_text);
        mTvAddDiy = findViewById(R.id.diy_add_text);

        mRecyclerView = findViewById(R.id.icon_package_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new ListSpaceDecoration(intervalOffset));
        mAdapter = new HomeIconAdapter(this);
        mAdapter.fragmentInteractionListener = new FragmentInteractionListener(this, 0);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
    }

    private boolean isAdShow() {
        // Delegates to AdManager with this view's tag and ad category.
        return AdManager.canLoadAd(TAG, mAdType);
    }

    @Override
    public void onClick(View v) {
        // Each branch starts its screen first and then reports the click.
        if (v.getId() == R.id.more_btn) {
            getContext().startActivity(new Intent(getContext(), MIAllIconsActivity.class));
            MIIconsReporter.reportHomeMoreIconsClick();
        } else if (v.getId() == R.id.custom_add_bg) {
            // Opens the details screen with null data and both flags false, tagged as coming from
            // the custom button.
            MIIconDetailsActivity.launch(getContext(), null, null, false, false, "from_custom");
            MIIconsReporter.reportHomeBtnCustomClick();
        } else if (v.getId() == R.id.diy_add_bg) {
            DIYActivity.launch(getContext(), "home_page");
            MIDiyIconsReporter.reportDIYIconBtnClick("home_page");
        }
    }

    public void onDestroy() {
        if (mRecycleViewLoader != null) {
            // Present only when the view was constructed with an Activity context.
            mRecycleViewLoader.destroyAds();
        }

    }

    @Override
    public void onAttachedToWindow() {
        // Registration follows attach and removal follows detach, so the reload listener is active
        // only while the view is in a window.
        super.onAttachedToWindow();
        // 添加监听器
        adIconPackageManager.addIconPackReloadListener(mIconPackReloadListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 取消监听器
        adIconPackageManager.removeIconPackReloadListener();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void loadMore() {
        IconPackageManager.getInstance().loadMoreIcons();
    }

    private void handleTextSize(TextView textView) {
        // Each call adds a new FitTextWatcher, so calling it twice on the same view registers two.
        textView.addTextChangedListener(new FitTextWatcher(this, textView));
    }

    private boolean isFitTextSize(TextView textView) {
        // Returns true while the measured text is wider than the available width, so a true answer
        // means the text still needs shrinking.
        String text = textView.getText().toString();
        float textWidth = textView.getPaint().measureText(text);
        int width = getTextAvailableWidth(textView);
        if (textWidth > width) {
            return true;
        }
        return false;
    }

    private int getTextAvailableWidth(TextView textView) {
        // Available width is the view width minus total left padding and compound right padding;
        // for example, 300 px wide with 20 and 16 px leaves 264 px.
        int width = textView.getWidth();
        int paddingLeft = textView.getTotalPaddingLeft();
        int paddingRight = textView.getCompoundPaddingRight();
        return width - paddingLeft - paddingRight;
    }

    private void fitTextSize(TextView textView) {
        // Shrinks the text by 1 px per pass and re-measures with the updated paint; for example,
        // text measuring 280 px against 264 px keeps shrinking until it measures 264 px or less.
        while (isFitTextSize(textView)) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() - 1.0F);
        }
    }


    public void subscribeChanged() {
        //刷新 列表
        HomeIconAdapter adapter = mAdapter;
        if (adapter != null) {
            // Removes every ad entry from the adapter when the subscription state changes.
            adapter.removeAllAd();
        }
    }
}
