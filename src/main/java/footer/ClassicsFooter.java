/*
 * Load-more footer for a SmartRefreshLayout, made of an arrow icon, a spinner icon and a title
 * whose text and visibility follow the layout's refresh states. The constructor inflates the view,
 * sizes and fills the icons, and resolves all seven captions from styled attributes, falling back
 * to string resources. onStateChanged swaps captions and rotates the arrow, onFinish stops the
 * spinner and shows a finish or failed caption, and setNoMoreData pins the footer to the
 * nothing-more caption. While that flag is set, state changes are ignored and onFinish returns no
 * delay.
 */
package footer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.graphics.ArrowDrawable;
import app.graphics.SpinnerHeader;

import com.scwang.smart.drawable.ProgressDrawable;

import com.jaltatia.themeiconchanger.R;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import ui.refresh.OverScrollInterpolator;

public final class ClassicsFooter extends SpinnerHeader implements RefreshFooter {

    /**
     * True once the layout reports no more data. While it is true, the nothing-more caption stays
     * in place.
     */
    public boolean setToLoading = false;
    /**
     * Each caption is resolved once in the constructor, from its attribute or else from the
     * matching srl_footer string.
     */
    public final String textPulling;
    public final String textRelease;
    public final String textLoading;
    public final String textRefreshing;
    public final String textFinish;
    public final String textFailed;
    public final String textNothing;
    /**
     * Set once a primary colour comes from the attributes.
     */
    public boolean mPrimaryColorSet;

    public ClassicsFooter(Context context) {
        super(context);

        View thisView = View.inflate(context, R.layout.srl_classics_footer, this);
        leftIcon = (ImageView) thisView.findViewById(R.id.srl_classics_arrow);
        spinnerView = (ImageView) thisView.findViewById(R.id.srl_classics_progress);
        titleView = (TextView) thisView.findViewById(R.id.srl_classics_title);

        // No AttributeSet is passed, so no values from a layout tag are read. ta must be recycled
        // after the last read below.
        TypedArray ta = context.obtainStyledAttributes(null, R.styleable.ClassicsFooter);

        RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams) leftIcon.getLayoutParams();
        RelativeLayout.LayoutParams lpProgress = (RelativeLayout.LayoutParams) spinnerView.getLayoutParams();
        // Both icons share one right margin, and dp2px(20) is the fallback when the attribute is
        // absent.
        lpProgress.rightMargin = lpArrow.rightMargin = ta.getDimensionPixelSize(R.styleable.ClassicsFooter_srlDrawableMarginRight, OverScrollInterpolator.dp2px(20));
        // getLayoutDimension returns the current size when the attribute is missing, so an absent
        // size keeps the inflated value.
        lpArrow.width = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableArrowSize, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableArrowSize, lpArrow.height);

        lpProgress.width = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableProgressSize, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableProgressSize, lpProgress.height);

        // srlDrawableSize is applied after the arrow and progress sizes, so when present it sets
        // both icon sizes and overrides them.
        lpArrow.width = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableSize, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableSize, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableSize, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableSize, lpProgress.height);

        animDuration = ta.getInt(R.styleable.ClassicsFooter_srlFinishDuration, animDuration);

        // The attribute holds an index into SpinnerStyle.values and defaults to the current
        // style's ordinal, so it must lie within that array.
        mSpinnerStyle = SpinnerStyle.values[ta.getInt(R.styleable.ClassicsFooter_srlClassicsSpinnerStyle, mSpinnerStyle.ordinal)];

        // A drawable from the attribute always wins. A default ArrowDrawable, kept in topArrow, is
        // built only when the inflated layout supplied no image.
        if (ta.hasValue(R.styleable.ClassicsFooter_srlDrawableArrow)) {
            leftIcon.setImageDrawable(ta.getDrawable(R.styleable.ClassicsFooter_srlDrawableArrow));
        } else if (leftIcon.getDrawable() == null) {
            topArrow = new ArrowDrawable();
            topArrow.setColor(0xff666666);
            leftIcon.setImageDrawable(topArrow);
        }

        // The spinner follows the same rule: the attribute comes first, else a ProgressDrawable is
        // used only if the layout left the view empty.
        if (ta.hasValue(R.styleable.ClassicsFooter_srlDrawableProgress)) {
            spinnerView.setImageDrawable(ta.getDrawable(R.styleable.ClassicsFooter_srlDrawableProgress));
        } else if (spinnerView.getDrawable() == null) {
            bottomArrow = new ProgressDrawable();
            bottomArrow.setColor(0xff666666);
            spinnerView.setImageDrawable(bottomArrow);
        }

        // title text size in pixels
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextSizeTitle)) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(R.styleable.ClassicsFooter_srlTextSizeTitle, OverScrollInterpolator.dp2px(16)));
        }

        // owner may still be null during construction, so the background request is sent only when
        // one is attached. mPrimaryColorSet records the colour either way.
        if (ta.hasValue(R.styleable.ClassicsFooter_srlPrimaryColor)) {
            primaryColor = ta.getColor(R.styleable.ClassicsFooter_srlPrimaryColor, 0);
            mPrimaryColorSet = true;
            if (owner != null) {
                owner.requestDrawBackgroundFor(this, primaryColor);
            }
        }

        if (ta.hasValue(R.styleable.ClassicsFooter_srlAccentColor)) {
            setAccentColor(ta.getColor(R.styleable.ClassicsFooter_srlAccentColor, 0));
        }

        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextPulling)) {
            textPulling = ta.getString(R.styleable.ClassicsFooter_srlTextPulling);
        } else {
            textPulling = context.getString(R.string.srl_footer_pulling);
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextRelease)) {
            textRelease = ta.getString(R.styleable.ClassicsFooter_srlTextRelease);
        } else {
            textRelease = context.getString(R.string.srl_footer_release);
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextLoading)) {
            textLoading = ta.getString(R.styleable.ClassicsFooter_srlTextLoading);
        } else {
            textLoading = context.getString(R.string.srl_footer_loading);
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextRefreshing)) {
            textRefreshing = ta.getString(R.styleable.ClassicsFooter_srlTextRefreshing);
        } else {
            textRefreshing = context.getString(R.string.srl_footer_refreshing);
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextFinish)) {
            textFinish = ta.getString(R.styleable.ClassicsFooter_srlTextFinish);
        } else {
            textFinish = context.getString(R.string.srl_footer_finish);
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextFailed)) {
            textFailed = ta.getString(R.styleable.ClassicsFooter_srlTextFailed);
        } else {
            textFailed = context.getString(R.string.srl_footer_failed);
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextNothing)) {
            textNothing = ta.getString(R.styleable.ClassicsFooter_srlTextNothing);
        } else {
            textNothing = context.getString(R.string.srl_footer_nothing);
        }

        // Every attribute read must happen before this call, because a recycled TypedArray must
        // not be used.
        ta.recycle();

        spinnerView.animate().setInterpolator(null);

        // In the editor preview the footer shows its loading look. At runtime it starts in the
        // pulling look with the spinner hidden.
        if (isInEditMode()) {
            titleView.setText(textLoading);
            leftIcon.setVisibility(GONE);
        } else {
            titleView.setText(textPulling);
            spinnerView.setVisibility(GONE);
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Only a change of the flag touches the views, so repeated calls with the same value do
        // nothing. The method returns true in every case.
        if (setToLoading != noMoreData) {
            setToLoading = noMoreData;
            View arrowView = leftIcon;
            if (noMoreData) {
                titleView.setText(textNothing);
                arrowView.setVisibility(GONE);
            } else {
                titleView.setText(textPulling);
                arrowView.setVisibility(VISIBLE);
            }
        }
        return true;
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        ImageView progressView = spinnerView;
        Drawable drawable = progressView.getDrawable();
        // An animated drawable is stopped. Otherwise the spinner was turned by a view rotation,
        // which is reset to 0 at once.
        if (drawable instanceof Animatable) {
            Animatable animatable = (Animatable) drawable;
            if (animatable.isRunning()) {
                animatable.stop();
            }
        } else {
            progressView.animate().rotation(0).setDuration(0);
        }
        progressView.setVisibility(GONE);
        // With no more data the caption stays as it is and a delay of 0 is returned.
        if (setToLoading) {
            return 0;
        }
        titleView.setText(success ? textFinish : textFailed);

        // Returned as the delay before the footer finishes, so the finish or failed caption stays
        // visible for animDuration.
        return animDuration;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        View arrowView = this.leftIcon;
        // While no more data is set, state changes are ignored so the nothing-more caption is not
        // overwritten.
        if (setToLoading) {
            return;
        }
        // states are matched by their position in RefreshState
        switch (newState.ordinal()) {
            case 0:
                arrowView.setVisibility(VISIBLE);
                // falls through to show the pulling hint
            case 2:
                titleView.setText(textPulling);
                // Pull states point the arrow at 180 degrees and the release state turns it back
                // to 0, each animated from its current angle.
                arrowView.animate().rotation(180);
                break;
            case 6:
                titleView.setText(textRelease);
                arrowView.animate().rotation(0);
                break;
            // Cases 10 and 12 share one branch that hides the arrow and shows the loading caption.
            // Any state not listed leaves the views unchanged.
            case 10:
            case 12:
                arrowView.setVisibility(GONE);
                titleView.setText(textLoading);
                break;
            case 11:
                titleView.setText(textRefreshing);
                arrowView.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    @Override
    @Deprecated
    public void setPrimaryColors(int... colors) {
        // Colours are forwarded only for the FixedBehind style; for any other style the call does
        // nothing.
        if (mSpinnerStyle == SpinnerStyle.FixedBehind) {
            super.setPrimaryColors(colors);
        }
    }
}
