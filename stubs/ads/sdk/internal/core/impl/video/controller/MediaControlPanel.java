/*
 * Stand-in: the MIUI ad SDK (com.miui.zeus.mimo.sdk) is not served to this build.
 * The controls laid over an interstitial video; the view fills in its fields.
 */
package ads.sdk.internal.core.impl.video.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ads.sdk.internal.core.impl.model.ad.AdInfo;
import ads.sdk.internal.core.impl.video.BaseVideoView;

import com.miui.zeus.mimo.sdk.video.TextureVideoView;
import com.miui.zeus.mimo.sdk.video.interstitial.InterstitialVideoView;

public class MediaControlPanel implements TextureVideoView.OnVideoAdListener {
    public final Context context;
    public final AdInfo adInfo;
    public final TextureVideoView videoView;
    public View rootView;
    public ViewGroup imageLayout;
    public TextView countDownView;
    public ImageView volumeButton;
    public TextView titleView;
    public TextView summaryView;
    public TextView dspView;
    public TextView downloadButton;
    public ImageView iconView;
    public ImageView closeButton;
    public InterstitialVideoView.MediaController mediaController;

    public MediaControlPanel(Context context, BaseVideoView view, AdInfo adInfo) {
        this.context = context;
        this.adInfo = adInfo;
        this.videoView = view.getTextureVideoView();
    }
}
