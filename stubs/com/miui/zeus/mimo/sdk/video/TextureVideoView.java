/*
 * Stand-in: the MIUI ad SDK (com.miui.zeus.mimo.sdk) is not served to this build.
 * The SDK's video surface; it plays nothing here.
 */
package com.miui.zeus.mimo.sdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class TextureVideoView extends TextureView {
    private boolean mute;
    private OnVideoAdListener listener;

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setOnVideoAdListener(OnVideoAdListener listener) {
        this.listener = listener;
    }

    public interface OnVideoAdListener {
    }
}
