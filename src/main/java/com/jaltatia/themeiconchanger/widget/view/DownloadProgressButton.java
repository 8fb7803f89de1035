/*
 * A RelativeLayout that inflates a button layout and shows one of three integer states through its
 * background, text and icon. A styled attribute picks between two sets of state visuals, default
 * and material. A second attribute skips those visual changes and only redraws. onDraw draws a
 * rounded rect inset from the clip bounds, with the edge position taken from
 * MathUtils.interpolate.
 */
package com.jaltatia.themeiconchanger.widget.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.theme.widget.ProductDetailsParamsBuilder;

import com.jaltatia.themeiconchanger.R;


import app.template.ProductInfo2;

import math.MathUtils;

public class DownloadProgressButton extends RelativeLayout {
    // inset of the drawn rect from the clip bounds
    public int borderWidth;
    // corner radius of the drawn rect
    public int cornerRadius;
    /**
     * progressPaint is drawn only in skip mode and tintPaint only in state 1 otherwise; the
     * constructor sets both colours.
     */
    public Paint progressPaint = null;
    public Paint tintPaint = null;
    // button text
    public TextView contentText;
    public ImageView downloadingIcon;
    public final Rect boundsRect = new Rect();
    public final RectF progressRect = new RectF();
    // current button state
    public int state = 0;
    /**
     * The constructor casts the context, so this view needs an Activity context.
     */
    public final Activity activity;

    public ProductInfo2 productInfo = null;
    /**
     * 0 selects the default-layout visuals; any other value selects the material ones.
     */
    public final int buttonStyle;
    /**
     * When true, refreshState leaves background, text and icon alone and only redraws.
     */
    public final boolean skipChangeBackgroundRadius;

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // These starting values are replaced below by density-scaled ones.
        borderWidth = 3;
        cornerRadius = 4;
        new ProductDetailsParamsBuilder(this, 0);
        new ProductDetailsParamsBuilder(this, 0);
        new ProductDetailsParamsBuilder(this, 0);

        // get layout
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DownloadProgressButton);
        int buttonLayoutId;
        try {
            // The layout defaults to material_download_process_button. The indices refer to
            // entries of R.styleable.DownloadProgressButton.
            buttonLayoutId = a.getResourceId(0, R.layout.material_download_process_button);
            buttonStyle = a.getInt(0x2, 0);
            skipChangeBackgroundRadius = a.getBoolean(0x1, false);
        } finally {
            a.recycle();
        }

        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so these are 1dp and 3dp in pixels, for example 3
        // and 9 at density 3.
        borderWidth = ((int) TypedValue.applyDimension(0x1, 0x1, getResources().getDisplayMetrics()));
        cornerRadius = ((int) TypedValue.applyDimension(0x1, 0x3, getResources().getDisplayMetrics()));

        progressPaint = new Paint();
        progressPaint.setColor(getResources().getColor(R.color.green_color));
        progressPaint.setAntiAlias(true);
        tintPaint = new Paint();
        tintPaint.setColor(getResources().getColor(R.color.tint_color));
        tintPaint.setAntiAlias(true);

        // Inflating must come before the lookups; the layout must contain content_text and
        // downloading_icon.
        LayoutInflater.from(getContext()).inflate(buttonLayoutId, this, true);
        contentText = (TextView) findViewById(R.id.content_text);
        contentText.setSingleLine(true);
        downloadingIcon = (ImageView) findViewById(R.id.downloading_icon);
        activity = (Activity) context;
    }

    public int getState() {
        return state;
    }

    // set state of bar
    public void setState(int state) {
        // Each state change updates the views at once.
        this.state = state;
        refreshState();
    }

    public final void refreshState() {
        if (skipChangeBackgroundRadius) {
            invalidate();
            return;
        }

        // state transfer in default layout
        if (buttonStyle == 0) {
            switch (state) {
            // 0 shows only the download icon, 1 shows only "0%" text, and 2 hides both on the
            // downloaded background.
            case 0:
                setBackgroundResource(R.drawable.btn_download_bg);
                contentText.setVisibility(View.GONE);
                downloadingIcon.setVisibility(View.VISIBLE);
                downloadingIcon.setImageResource(R.drawable.mw_font_download);
                break;
            case 1:
                setBackgroundResource(R.drawable.btn_download_bg);
                contentText.setVisibility(View.VISIBLE);
                contentText.setText("0%");
                downloadingIcon.setVisibility(View.GONE);
                break;
            case 2:
                setBackgroundResource(R.drawable.btn_downloaded_bg);
                contentText.setVisibility(View.GONE);
                downloadingIcon.setVisibility(View.GONE);
                downloadingIcon.setImageResource(R.drawable.download_ok);
            }

        } // state transfer in material layout
        else {
            switch (state) {
            // Each material state keeps the same background and visible text: a tinted download
            // label, then white "0%", then a white use label.
            case 0:
                setBackgroundResource(R.drawable.material_download_btn_bg);
                contentText.setVisibility(View.VISIBLE);
                contentText.setTextColor(getResources().getColor(R.color.tint_color));
                contentText.setText(R.string.material_download);
                downloadingIcon.setVisibility(View.GONE);
                break;
            case 1:
                setBackgroundResource(R.drawable.material_download_btn_bg);
                contentText.setVisibility(View.VISIBLE);
                contentText.setTextColor(-1);
                contentText.setText("0%");
                downloadingIcon.setVisibility(View.GONE);
                break;
            case 2:
                setBackgroundResource(R.drawable.material_download_btn_bg);
                contentText.setVisibility(View.VISIBLE);
                contentText.setTextColor(-1);
                contentText.setText(R.string.mw_use);

                downloadingIcon.setVisibility(View.GONE);
            }

        }

        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (skipChangeBackgroundRadius) {
            // The drawn rect is the clip bounds inset by borderWidth on each side.
            canvas.getClipBounds(boundsRect);
            float left = boundsRect.left + borderWidth;
            progressRect.left = left;
            float right = boundsRect.right - borderWidth;
            progressRect.bottom = boundsRect.bottom - borderWidth;
            progressRect.top = boundsRect.top + borderWidth;
            progressRect.right = MathUtils.interpolate(right, left, 0 / 100.0f, left);

            canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint);
        } else {
            canvas.getClipBounds(boundsRect);
            progressRect.left = boundsRect.left + borderWidth;
            progressRect.right = boundsRect.right - borderWidth;
            progressRect.bottom = boundsRect.bottom - borderWidth;
            progressRect.top = boundsRect.top + borderWidth;

            // Outside skip mode, the tinted rect is drawn only in state 1.
            if (state == 1) {
                progressRect.top = MathUtils.interpolate(progressRect.bottom, progressRect.top, 1.0f - 0 / 100.0f, progressRect.top);
                canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, tintPaint);
            }
        }
    }
}
