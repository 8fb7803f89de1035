/*
 * A frame that switches between a content view and four state views: network error, loading, empty
 * and not logged in. The content view comes from a layout resource named in the view's XML
 * attributes. The state views are inflated once in the constructor and kept detached. showState
 * rebuilds the children on each call: the content view stays at the bottom, hidden unless state 1
 * is asked for, and at most one state view goes above it.
 */
package com.jaltatia.themeiconchanger.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.t2_2;

import com.jaltatia.themeiconchanger.R;


import ui.widget.ClickDispatcher;

public class StateLayout extends FrameLayout {

    public static final int DEFAULT_STATE = 0;
    public View contentView = null;
    public View networkErrorView = null;
    public View loadingView = null;
    public View emptyView = null;
    public ImageView emptyImage;
    public TextView emptyText;
    public View noLoginView = null;
    public OnRetryListener emptyClickListener = null;
    public OnRetryListener noNetworkClickListener = null;

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
        // Index 0 of the StateLayout styleable is read as the content layout id. -1 means none was
        // given, and no content view is created.
        int mContentId = context.obtainStyledAttributes(attrs, R.styleable.StateLayout)
                .getResourceId(0, -1);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (mContentId != -1) {
            // Inflated against this frame so its layout params are FrameLayout ones, then attached
            // right away, so content shows before any showState call.
            contentView = inflater.inflate(mContentId, this, false);
            addView(contentView);
        }
        // The state views are not attached here; only showState adds them.
        networkErrorView = inflater.inflate(R.layout.mi_layout_state_network_error,this, false);
        loadingView = inflater.inflate(R.layout.mi_layout_state_loading, this, false);
        emptyView = inflater.inflate(R.layout.mi_layout_state_empty, this, false);
        emptyImage = emptyView.findViewById(R.id.image);
        emptyText = emptyView.findViewById(R.id.tv_msg);

        noLoginView = inflater.inflate(R.layout.my_layout_no_login, this ,false);
        View login_btn = noLoginView.findViewById(R.id.view3);
        login_btn.setOnClickListener(new t2_2(this, 7));

        // Clicks on the error view and the empty view go to a ClickDispatcher bound to this
        // layout, built with 0 and 1 respectively.
        networkErrorView.setOnClickListener(new ClickDispatcher(this, 0));
        emptyView.setOnClickListener(new ClickDispatcher(this, 1));
    }

    public final void showState(int state) {
        // removeAllViews detaches every child first, so re-adding the same view objects does not
        // fail because they already have a parent, and repeated calls never stack views.
        removeAllViews();
        if (contentView != null) {
            // Index 0 keeps the content beneath any state view in drawing order. Unlike GONE,
            // INVISIBLE keeps it measured and laid out.
            addView(contentView, 0);
            contentView.setVisibility(INVISIBLE);
        }
        // For example, showState(3) leaves [content (INVISIBLE), loading]. Passing 0 or any value
        // outside 1 to 5 leaves only the hidden content.
        switch (state){
            case 1:
                if (contentView != null) {
                    contentView.setVisibility(VISIBLE);
                }
                break;
            case 2:
                if(networkErrorView != null) {
                    networkErrorView.setVisibility(VISIBLE);
                    addView(networkErrorView);
                }
                break;
            case 3:
                if (loadingView != null) {
                    loadingView.setVisibility(VISIBLE);
                    addView(loadingView);
                }
                break;
            case 4:
                if (emptyView != null){
                    emptyView.setVisibility(VISIBLE);
                    addView(emptyView);
                }
                break;
            case 5:
                if (noLoginView != null){
                    noLoginView.setVisibility(VISIBLE);
                    addView(noLoginView);
                }
                break;
                default:
                    break;
        }
    }

    public void setEmptyClickListener(OnRetryListener emptyClickListener) {
        this.emptyClickListener = emptyClickListener;
    }

    public void setNoNetworkClickListener(OnRetryListener noNetworkClickListener) {
        this.noNetworkClickListener = noNetworkClickListener;
    }

    public void setEmptyImage(int resId){
        // Changes the empty view whether or not it is shown, so it can be called before
        // showState(4).
        emptyImage.setImageResource(resId);
    }

    public void setEmptyTv(int resId){
        emptyText.setText(resId);
    }

    /**
     * Retry of the network-error and empty states: gets the clicked state view.
     */
    public interface OnRetryListener {
        void onRetry(View view);
    }

}
