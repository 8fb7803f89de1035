/*
 * Displays an interstitial video ad. initViews inflates a layout holding a TextureVideoView, a
 * background image and two containers. When setAdInfo arrives, it builds a MediaControlPanel
 * inside the media container and sizes the root view from the template type and screen dimensions.
 * It then fills the panel's texts and a rounded icon, and inflates an end page into the end-page
 * container. Clicks on ad content go through setTapClickListener, which turns short, still touches
 * into clicks, and then to the presenter's click handler via the MediaController set by
 * setInterstitialMediaController; setAdInfo needs initViews to have run first, since it relies on
 * adView, mediaContainer and endPageContainer.
 */
package com.miui.zeus.mimo.sdk.video.interstitial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.video.TextureVideoView;

import ads.sdk.internal.core.impl.ad.interstitial.AdClickHandler;
import ads.sdk.internal.core.impl.ad.interstitial.InterstitialAdPresenter$MediaControllerImpl;
import ads.sdk.internal.core.impl.common.CornerTypeSwitchMap;
import ads.sdk.internal.core.impl.common.LogUtils;
import ads.sdk.internal.core.impl.common.display.DisplayUtils;
import ads.sdk.internal.core.impl.constants.ViewType;
import ads.sdk.internal.core.impl.model.ad.AdInfo;
import ads.sdk.internal.core.impl.utils.AndroidUtils;
import ads.sdk.internal.core.impl.video.BaseVideoView;
import ads.sdk.internal.core.impl.video.controller.AdClickListener;
import ads.sdk.internal.core.impl.video.controller.CloseClickListener;
import ads.sdk.internal.core.impl.video.controller.CountDownClickListener;
import ads.sdk.internal.core.impl.video.controller.MediaControlPanel;
import ads.sdk.internal.core.impl.video.controller.VolumeClickListener;
import media.sdk.internal.core.impl.interstitial.listener.EndPageCloseListener;

/**
 * Extends BaseVideoView and supplies its video and background views through getTextureVideoView
 * and getBackgroundImageView; the public fields are filled in initViews and setAdInfo and stay
 * null until those run.
 */
public class InterstitialVideoView extends BaseVideoView {
    public TextureVideoView videoView;
    public ImageView backgroundImage;
    public AdInfo adInfo;
    /**
     * Rebuilt on each setAdInfo call; updateMuteState and setInterstitialMediaController leave it
     * alone while it is null.
     */
    public MediaControlPanel adController;
    /**
     * Read at click time by the listeners from getAdViewClickListener, so clicks are ignored until
     * a controller is set.
     */
    public MediaController mediaControllerListener;
    /**
     * Root of the inflated ad layout; setAdInfo overwrites its FrameLayout.LayoutParams width and
     * height for the E to H templates.
     */
    public View adView;

    /**
     * Set by renderEndPageView to the view returned by inflate with attachToRoot true, which is
     * the container itself rather than the layout's own root.
     */
    public View endPageView;
    public FrameLayout mediaContainer;
    public FrameLayout endPageContainer;

    public Context context;

    public InterstitialVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews(Context context) {
        // Kept because setAdInfo's dp2px and DisplayUtils calls use this field, not getContext().
        this.context = context;
        this.adView = AndroidUtils.inflate(context, AndroidUtils.getLayoutId("mimo_interstitial_view_video_ad"), this);
        videoView = (TextureVideoView) AndroidUtils.findTypedView(adView,
                AndroidUtils.getViewId("mimo_interstitial_view_video"), ViewType.TYPE_VIDEO);
        backgroundImage = (ImageView) AndroidUtils.findTypedView(adView,
                AndroidUtils.getViewId("mimo_interstitial_view_background_image"), ViewType.TYPE_PICTURE);
        // The two containers are plain layout parents; setAdInfo later inflates the controller
        // into the first and the end page into the second.
        mediaContainer = (FrameLayout) adView.findViewById(AndroidUtils.getViewId("mimo_interstitial_media_container"));
        endPageContainer = (FrameLayout) adView.findViewById(
                AndroidUtils.getViewId("mimo_intersitital_end_page_container"));

        // Both use tap detection rather than plain click listeners, so a drag across the video or
        // background does not count as an ad click.
        setTapClickListener(videoView, getAdViewClickListener());
        setTapClickListener(backgroundImage, getAdViewClickListener());
    }

    @Override
    public void updateMuteState(boolean mute) {
        // Does nothing before setAdInfo has created the panel. The volume button is selected when
        // sound is on, so it takes the inverse of mute.
        if (adController != null) {
            adController.videoView.setMute(mute);
            adController.volumeButton.setSelected(!mute);
        }
    }

    @Override
    public void setAdInfo(final AdInfo adInfo) {
        this.adInfo = adInfo;
        // A fresh panel per call, so a controller given earlier to a previous panel is not copied
        // over here; calling setInterstitialMediaController after setAdInfo hands it to the
        // current panel.
        adController = new MediaControlPanel(getContext(), this, this.adInfo);
        MediaControlPanel panel = adController;
        // Builds the media controller views on first use
        if (panel.rootView == null) {
            // Horizontal and vertical variants of the same letter share one controller layout; any
            // other type, and an empty one, falls back to the horizontal controller.
            String controllerType = panel.adInfo.getTemplateType();
            String controllerLayout;
            if (!TextUtils.isEmpty(controllerType)) {
                switch (controllerType) {
                    case "screenHorizontalE":
                    case "screenVerticalE":
                        controllerLayout = "mimo_interstitial_media_controller_screenvertical_e";
                        break;
                    case "screenHorizontalF":
                    case "screenVerticalF":
                        controllerLayout = "mimo_interstitial_media_controller_screenvertical_f";
                        break;
                    case "screenHorizontalG":
                    case "screenVerticalG":
                        controllerLayout = "mimo_interstitial_media_controller_screenvertical_g";
                        break;
                    case "screenHorizontalH":
                    case "screenVerticalH":
                        controllerLayout = "mimo_interstitial_media_controller_screenvertical_h";
                        break;
                    default:
                        controllerLayout = "mimo_interstitial_media_controller_horizontal";
                        break;
                }
            } else {
                controllerLayout = "mimo_interstitial_media_controller_horizontal";
            }
            // Inflated into mediaContainer, which initViews must have set.
            panel.rootView = AndroidUtils.inflate(panel.context, AndroidUtils.getLayoutId(controllerLayout),
                    mediaContainer);
            panel.imageLayout = (ViewGroup) AndroidUtils.findTypedView(panel.rootView,
                    AndroidUtils.getViewId("mimo_interstitial_ad_image_layout"), ViewType.TYPE_OTHER);
            panel.countDownView = (TextView) AndroidUtils.findTypedView(panel.rootView,
                    AndroidUtils.getViewId("mimo_interstitial_tv_count_down"), ViewType.TYPE_COUNTDOWN);
            panel.volumeButton = (ImageView) panel.rootView.findViewById(
                    AndroidUtils.getViewId("mimo_interstitial_iv_volume_button"));
            panel.titleView = (TextView) AndroidUtils.findTypedView(panel.rootView,
                    AndroidUtils.getViewId("mimo_interstitial_title"), ViewType.TYPE_BRAND);
            panel.summaryView = (TextView) AndroidUtils.findTypedView(panel.rootView,
                    AndroidUtils.getViewId("mimo_interstitial_summary"), ViewType.TYPE_SUMMARY);
            panel.dspView = (TextView) AndroidUtils.findTypedView(panel.rootView,
                    AndroidUtils.getViewId("mimo_interstitial_dsp"), ViewType.TYPE_ADMARK);
            panel.downloadButton = (TextView) AndroidUtils.findTypedView(panel.rootView,
                    AndroidUtils.getViewId("mimo_interstitial_download_btn"), ViewType.TYPE_BUTTON);
            panel.iconView = (ImageView) AndroidUtils.findTypedView(panel.rootView,
                    AndroidUtils.getViewId("mimo_interstitial_icon"), ViewType.TYPE_ICON);
            panel.closeButton = (ImageView) panel.rootView.findViewById(
                    AndroidUtils.getViewId("mimo_interstitial_close_img"));
            // Volume, countdown and close views are used without a null check, so each controller
            // layout needs all three; the ad-content views below are optional.
            panel.volumeButton.setOnClickListener(new VolumeClickListener(panel));
            panel.countDownView.setOnClickListener(new CountDownClickListener(panel));
            panel.closeButton.setOnClickListener(new CloseClickListener(panel));
            panel.videoView.setOnVideoAdListener(panel);
            View imageLayout = panel.imageLayout;
            // Each optional content view gets its own AdClickListener bound to the same panel, so
            // any of them triggers the panel's ad click.
            AdClickListener imageLayoutListener = new AdClickListener(panel);
            if (imageLayout != null) {
                imageLayout.setOnClickListener(imageLayoutListener);
            }
            View titleView = panel.titleView;
            AdClickListener titleListener = new AdClickListener(panel);
            if (titleView != null) {
                titleView.setOnClickListener(titleListener);
            }
            View summaryView = panel.summaryView;
            AdClickListener summaryListener = new AdClickListener(panel);
            if (summaryView != null) {
                summaryView.setOnClickListener(summaryListener);
            }
            View dspView = panel.dspView;
            AdClickListener dspListener = new AdClickListener(panel);
            if (dspView != null) {
                dspView.setOnClickListener(dspListener);
            }
            View downloadButton = panel.downloadButton;
            AdClickListener downloadListener = new AdClickListener(panel);
            if (downloadButton != null) {
                downloadButton.setOnClickListener(downloadListener);
            }
            View iconView = panel.iconView;
            AdClickListener iconListener = new AdClickListener(panel);
            if (iconView != null) {
                iconView.setOnClickListener(iconListener);
            }
        }

        // Sizing applies only to the eight E to H template types; every other type, or an empty
        // one, leaves widthMargin at 0 and the layout params untouched. Each margin is one side's
        // dp value doubled, covering both edges.
        String adType = adInfo.getTemplateType();
        int widthMargin;
        if (!TextUtils.isEmpty(adType)) {
            switch (adType) {
                case "screenVerticalE":
                case "screenVerticalF":
                    widthMargin = AndroidUtils.dp2px(context, 10) * 2;
                    break;
                case "screenVerticalG":
                case "screenVerticalH":
                    widthMargin = AndroidUtils.dp2px(context, 60) * 2;
                    break;
                case "screenHorizontalE":
                case "screenHorizontalF":
                    widthMargin = AndroidUtils.dp2px(context, 177) * 2;
                    break;
                case "screenHorizontalG":
                case "screenHorizontalH":
                    widthMargin = AndroidUtils.dp2px(context, 270) * 2;
                    break;
                default:
                    widthMargin = 0;
                    break;
            }
        } else {
            widthMargin = 0;
        }
        if (widthMargin != 0) {
            int heightMargin;
            // widthMargin is nonzero only for the eight E to H types, and each of those also gets
            // a nonzero height margin here.
            if (!TextUtils.isEmpty(adType)) {
                switch (adType) {
                    case "screenVerticalE":
                    case "screenVerticalF":
                        heightMargin = AndroidUtils.dp2px(context, 295) * 2;
                        break;
                    case "screenVerticalG":
                    case "screenVerticalH":
                        heightMargin = AndroidUtils.dp2px(context, 190) * 2;
                        break;
                    case "screenHorizontalE":
                    case "screenHorizontalF":
                        heightMargin = AndroidUtils.dp2px(context, 60) * 2;
                        break;
                    case "screenHorizontalG":
                    case "screenHorizontalH":
                        heightMargin = AndroidUtils.dp2px(context, 12) * 2;
                        break;
                    default:
                        heightMargin = 0;
                        break;
                }
            } else {
                heightMargin = 0;
            }
            FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) adView.getLayoutParams();
            int width;
            // These switches run only when widthMargin is nonzero, which needs a non-empty adType,
            // so switching on the String cannot meet null. Horizontal templates take width from
            // the screen's long side and height from the short side; vertical ones the reverse.
            switch (adType) {
                case "screenHorizontalE":
                case "screenHorizontalF":
                case "screenHorizontalG":
                case "screenHorizontalH":
                    width = DisplayUtils.getLongSide(context) - widthMargin;
                    break;
                default:
                    width = DisplayUtils.getShortSide(context) - widthMargin;
                    break;
            }
            int height;
            switch (adType) {
                case "screenHorizontalE":
                case "screenHorizontalF":
                case "screenHorizontalG":
                case "screenHorizontalH":
                    height = DisplayUtils.getShortSide(context) - heightMargin;
                    break;
                default:
                    height = DisplayUtils.getLongSide(context) - heightMargin;
                    break;
            }

            // One dimension is clamped to a minimum and the other derived from it with integer
            // 9:16 arithmetic. Example for screenVerticalE with a short side of 1080 and a
            // widthMargin of 60: width 1020 stays above 650, so height = 1020 * 9 / 16 = 573.
            switch (adType) {
                case "screenHorizontalE":
                case "screenHorizontalF":
                case "screenVerticalE":
                case "screenVerticalF":
                    if (width < 650) {
                        width = 650;
                    }
                    height = width * 9 / 16;
                    break;
                // Example: a short side of 1080 less a heightMargin of 72 gives height 1008, above
                // 650, so width = 1008 * 9 / 16 = 567.
                case "screenHorizontalG":
                case "screenHorizontalH":
                    if (height < 650) {
                        height = 650;
                    }
                    width = height * 9 / 16;
                    break;
                // Reached only by screenVerticalG and screenVerticalH, since the other six types
                // match earlier cases. Example: long side 2340 less heightMargin 1140 gives 1200,
                // above 1000, so width = 1200 * 9 / 16 = 675.
                default:
                    if (height < 1000) {
                        height = 1000;
                    }
                    width = height * 9 / 16;
                    break;
            }
            int[] wh = {width, height};
            int actualWidth = wh[0];
            int actualHeight = wh[1];
            LogUtils.debug("InterstitialVideoView", "widthMargin=" + widthMargin + ", heightMargin=" + heightMargin + ","
                    + "width=" + actualWidth + ""
                    + ",height=" + actualHeight);
            fl.width = actualWidth;
            fl.height = actualHeight;
            adView.setLayoutParams(fl);
        }

        // super.setAdInfo runs after the resize and before the panel texts are filled.
        super.setAdInfo(adInfo);
        MediaControlPanel controller = adController;
        // titleView, summaryView, downloadButton and dspView are dereferenced without checks here,
        // so the chosen controller layout must contain them even though the wiring above tolerated
        // their absence.
        controller.titleView.setText(adInfo.title);
        controller.summaryView.setText(adInfo.summary);
        controller.downloadButton.setText(adInfo.getButtonName());
        controller.dspView.setText(adInfo.dspName);
        AndroidUtils.applyButtonStyle(controller.downloadButton);
        String iconPath = adInfo.iconLocalPath;
        // An empty path skips decoding; a null bitmap, from either cause, leaves the icon view as
        // the layout set it.
        Bitmap bitmap = TextUtils.isEmpty(iconPath) ? null
                : BitmapFactory.decodeFile(iconPath, AndroidUtils.getBitmapOptions());
        if (bitmap != null) {
            int radius = AndroidUtils.dp2px(controller.context, 30);
            int iconWidth = bitmap.getWidth();
            int iconHeight = bitmap.getHeight();
            // Draws a 30dp-radius rounded rectangle into a blank ARGB_8888 bitmap, then draws the
            // icon with SRC_IN so only pixels inside that shape survive.
            Bitmap rounded = Bitmap.createBitmap(iconWidth, iconHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(rounded);
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, iconWidth, iconHeight);
            RectF rectF = new RectF(rect);
            paint.setAntiAlias(true);
            float cornerRadius = radius;
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, null, rect, paint);
            // Trims one side so that only the opposite corners stay rounded
            switch (CornerTypeSwitchMap.$SwitchMap$ads$sdk$internal$core$impl$common$CornerType[4]) {
                // Case 1 drops a radius-wide strip on the right, case 2 on the left, case 3 at the
                // bottom and case 4 at the top; any other value keeps all four rounded corners.
                case 1:
                    iconWidth -= radius;
                    rounded = Bitmap.createBitmap(rounded, 0, 0, iconWidth, iconHeight);
                    break;
                case 2:
                    rounded = Bitmap.createBitmap(rounded, radius, 0, iconWidth - radius, iconHeight);
                    break;
                case 3:
                    iconHeight -= radius;
                    rounded = Bitmap.createBitmap(rounded, 0, 0, iconWidth, iconHeight);
                    break;
                case 4:
                    rounded = Bitmap.createBitmap(rounded, 0, radius, iconWidth, iconHeight - radius);
                    break;
                default:
                    break;
            }
            controller.iconView.setImageBitmap(rounded);
        }
        // The end page gets the same ad click path as the video and background image.
        renderEndPageView(endPageContainer, getAdViewClickListener());
    }

    /**
     * Stores the controller for the click listeners and, if a panel already exists, hands it to
     * that panel too.
     */
    public void setInterstitialMediaController(MediaController mediaController) {
        this.mediaControllerListener = mediaController;
        if (adController != null) {
            adController.mediaController = mediaControllerListener;
        }
    }

    /**
     * Returns a new listener each call. On click it casts the stored controller to
     * InterstitialAdPresenter$MediaControllerImpl and passes that object's this$0.adData, with the
     * clicked view, to AdClickHandler.handleClick.
     */
    private OnClickListener getAdViewClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaController controller = InterstitialVideoView.this.mediaControllerListener;
                if (controller != null) {
                    AdClickHandler.handleClick(((InterstitialAdPresenter$MediaControllerImpl) controller).this$0.adData, v);
                }
            }
        };
    }

    @Override
    public ImageView getBackgroundImageView() {
        return backgroundImage;
    }

    @Override
    public TextureVideoView getTextureVideoView() {
        return videoView;
    }

    /**
     * Has no methods; getAdViewClickListener reaches the concrete implementation through a cast.
     */
    public interface MediaController {
    }

    private void renderEndPageView(final ViewGroup container, OnClickListener clickListener) {
        // Only the C and D template pairs choose a layout here; the vertical pair gets the
        // portrait end page, and every other type, empty included, gets the landscape one.
        String adType = adInfo.getTemplateType();
        String endPage;
        if (!TextUtils.isEmpty(adType)) {
            switch (adType) {
                // 横屏广告
                case "screenHorizontalC":
                case "screenHorizontalD":
                    endPage = "mimo_interstitial_end_page_landscape";
                    break;
                // 竖屏广告
                case "screenVerticalC":
                case "screenVerticalD":
                    endPage = "mimo_interstitial_end_page_portrait";
                    break;
                default:
                    endPage = "mimo_interstitial_end_page_landscape";
                    break;
            }
        } else {
            endPage = "mimo_interstitial_end_page_landscape";
        }
        int endPageLayoutId = AndroidUtils.getLayoutId(endPage);
        // With attachToRoot true, inflate returns the container, so the lookups below search
        // everything already in the container, not only the new end-page layout.
        endPageView = LayoutInflater.from(container.getContext()).inflate(endPageLayoutId, container, true);
        ImageView endPageCloseBtn = (ImageView) endPageView.findViewById(
                AndroidUtils.getViewId("mimo_interstitial_close_img"));
        ImageView mainPic = (ImageView) AndroidUtils.findTypedView(endPageView,
                AndroidUtils.getViewId("mimo_interstitial_ad_main_pic"), ViewType.TYPE_PICTURE);
        ImageView icon = (ImageView) AndroidUtils.findTypedView(endPageView,
                AndroidUtils.getViewId("mimo_interstitial_icon"), ViewType.TYPE_ICON);
        TextView title = (TextView) AndroidUtils.findTypedView(endPageView,
                AndroidUtils.getViewId("mimo_interstitial_title"), ViewType.TYPE_BRAND);
        TextView summary = (TextView) AndroidUtils.findTypedView(endPageView,
                AndroidUtils.getViewId("mimo_interstitial_summary"), ViewType.TYPE_SUMMARY);
        TextView button = (TextView) AndroidUtils.findTypedView(endPageView,
                AndroidUtils.getViewId("mimo_interstitial_button"), ViewType.TYPE_BUTTON);
        TextView dsp = (TextView) AndroidUtils.findTypedView(endPageView,
                AndroidUtils.getViewId("mimo_interstitial_dsp"), ViewType.TYPE_ADMARK);
        ViewGroup endBg = (ViewGroup) AndroidUtils.findTypedView(endPageView,
                AndroidUtils.getViewId("mimo_interstitial_end_bg"), ViewType.TYPE_OTHER);

        // Each view is optional in the end-page layouts, so each is filled only when found. If
        // decoding fails, setImageBitmap receives null and the view shows no image.
        if (mainPic != null) {
            mainPic.setImageBitmap(
                    BitmapFactory.decodeFile(adInfo.imgLocalPath, AndroidUtils.getBitmapOptions()));
        }
        if (icon != null) {
            icon.setImageBitmap(BitmapFactory.decodeFile(adInfo.iconLocalPath, AndroidUtils.getBitmapOptions()));
        }
        if (title != null) {
            title.setText(adInfo.title);
        }
        if (summary != null) {
            summary.setText(adInfo.summary);
        }
        if (button != null) {
            button.setText(adInfo.getButtonName());
            AndroidUtils.applyButtonStyle(button);
        }
        if (dsp != null) {
            dsp.setText(adInfo.dspName);
        }
        // setTapClickListener ignores null views, so absent views need no check here.
        setTapClickListener(endPageCloseBtn, new EndPageCloseListener(this));
        setTapClickListener(mainPic, clickListener);
        setTapClickListener(icon, clickListener);
        setTapClickListener(title, clickListener);
        setTapClickListener(summary, clickListener);
        setTapClickListener(button, clickListener);
        setTapClickListener(dsp, clickListener);
        setTapClickListener(endBg, clickListener);
    }

    /**
     * Replaces the view's touch handling with tap detection. The touch listener always returns
     * true, so the view's own onTouchEvent, and any OnClickListener it would call, no longer runs;
     * listener.onClick is the only click path.
     */
    public final void setTapClickListener(View adView, final OnClickListener listener) {
        if (adView == null) {
            return;
        }
        adView.setOnTouchListener(new OnTouchListener() {
            public float downX, downY;
            public long downTime;
            // -1 marks the slop as not yet read; it is loaded from the view's context on the first
            // event and reused afterwards.
            public int touchSlop = -1;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (touchSlop < 0) {
                    ViewConfiguration configuration = ViewConfiguration.get(v.getContext());
                    touchSlop = configuration.getScaledTouchSlop();
                }
                // Down records raw screen coordinates and the wall-clock time; moves and other
                // actions are consumed without effect.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getRawX();
                    downY = event.getRawY();
                    downTime = System.currentTimeMillis();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    float deltaX = Math.abs(event.getRawX() - downX);
                    float deltaY = Math.abs(event.getRawY() - downY);
                    float duration = Math.abs(System.currentTimeMillis() - downTime);

                    // A tap needs movement strictly under the touch slop on both axes and a
                    // duration under the tap timeout. For example, with a slop of 24 px, an up 10
                    // px away after 80 ms fires only if the tap timeout exceeds 80 ms; moving 30
                    // px or holding longer fires nothing.
                    if (deltaX < touchSlop && deltaY < touchSlop && duration < ViewConfiguration.getTapTimeout()) {
                        if (listener != null) {
                            listener.onClick(v);
                        }
                    }
                }
                return true;
            }
        });
    }
}
