package ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.jaltatia.themeiconchanger.R;

/**
 * Load-more footer that plays a Lottie animation while loading and stops it when loading finishes.
 */
public final class LoadingMoreFooter extends ConstraintLayout implements le.b_2 {
    public LottieAnimationView animationView;

    @Override
    public me.b_2 getSpinnerStyle() {
        // Returns the spinner style constant the refresh layout uses to place this footer.
        return me.b_2.d;
    }

    @Override
    public View getView() {
        return this;
    }

    public View footerView = null;

    @Override
    public void d(le.d_2 refreshLayout, me.a_2 oldState, me.a_2 newState) {

    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void f(le.d_2 refreshLayout, int height, int maxDragHeight) {

    }

    /**
     * Returns false for every call and keeps no no-more-data state.
     */
    @Override
    public boolean b(boolean noMoreData) {
        return false;
    }

    @Override
    public boolean k() {
        return false;
    }

    @Override
    public void o(ke.j_2 kernel, int height, int maxDragHeight) {

    }

    @Override
    public int c(le.d_2 refreshLayout, boolean success) {
        LottieAnimationView animation = this.animationView;
        if (animation != null) {
            animation.c();
        }

        return 500;
    }

    @Override
    public void i(le.d_2 refreshLayout, int height, int maxDragHeight) {
        LottieAnimationView animation = this.animationView;
        if (animation != null) {
            animation.h();
        }

    }

    @Override
    public void j(float isDragging, int percent, int offset) {

    }

    @Override
    public void p(boolean dragging, float percent, int offset, int height, int maxDragHeight) {

    }

    public LoadingMoreFooter(Context context) {
        super(context, null, -1);
        // The footer is inflated only once, and the view is attached to this layout.
        if (this.footerView == null) {
            // 解析自定义 XML 布局文件
            this.footerView = LayoutInflater.from(this.getContext()).inflate(R.layout.mi_layout_loading_more_footer, this);
            this.animationView = (LottieAnimationView) this.footerView.findViewById(R.id.lottie_animate);
        }
    }
}
