/*
 * Stand-in: the MIUI ad SDK (com.miui.zeus.mimo.sdk) is not served to this build.
 * Base of the SDK's video ad views: builds its views on construction and keeps the ad shown.
 */
package ads.sdk.internal.core.impl.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ads.sdk.internal.core.impl.model.ad.AdInfo;

import com.miui.zeus.mimo.sdk.video.TextureVideoView;

public abstract class BaseVideoView extends FrameLayout {
    protected AdInfo baseAdInfo;

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public abstract void initViews(Context context);

    public abstract void updateMuteState(boolean mute);

    public void setAdInfo(AdInfo adInfo) {
        this.baseAdInfo = adInfo;
    }

    public abstract ImageView getBackgroundImageView();

    public abstract TextureVideoView getTextureVideoView();
}
