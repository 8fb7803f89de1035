/*
 * Plays a video from the "path" extra in full screen, with an overlay controller that fades in and
 * out. Taps on the screen or on the play buttons call showController or hideController. These
 * animate alpha over 300 ms, switch the system bars and schedule messages on uiHandler: message 2
 * after 50 ms and, when a timeout is given, message 1 after that timeout. The playback position is
 * saved in onPause and restored in onResume. controllerVisible and fadeAnimator hold the
 * controller state, and both show and hide check them before starting a new fade.
 */
package com.jaltatia.themeiconchanger.widget.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.d_2;

import app.base.BaseActivity;
import app.diy.SeekBarListener;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import app.subscription.VideoInfoListener;
import app.subscription.VideoPreparedListener;
import video.UiHandlerCallback;
import app.widget.ui.VideoCompletionListener;

import com.jaltatia.themeiconchanger.R;

import java.util.Formatter;
import java.util.Locale;

public class MWVideoPlayerActivity extends BaseActivity implements View.OnClickListener {
    static final public int VERSION_CODE = 0;
    public VideoView videoView;

    public View controller;
    /**
     * Logical state that flips at the start of a fade, before the animation ends.
     */
    public boolean controllerVisible;
    public boolean controllerFading;
    public ObjectAnimator fadeAnimator;

    public View closeButton;
    public ImageView playButton;
    public ImageView playButtonSmall;
    public SeekBar seekBar;

    public TextView currentTimeText;
    public TextView durationText;

    /**
     * Position in milliseconds, captured in onPause and sought to in onResume.
     */
    public int savedPosition = 0;
    public final boolean autoHide = true;
    /**
     * Reset to 2 on start and resume. Values 3 and 4 stop showControllerTimed from setting an
     * auto-hide timeout.
     */
    public int playState = 2;

    /**
     * Backing buffer for timeFormatter; formatTime clears it before each use.
     */
    public StringBuilder timeBuilder;
    public Formatter timeFormatter;

    public final Handler uiHandler = new Handler(new UiHandlerCallback(this, 2));

    /**
     * Static helper taking the activity. Positions are in milliseconds, so the seek bar progress
     * uses the same unit.
     */
    public static void updateProgress(MWVideoPlayerActivity activity) {
        int currentPosition = activity.videoView.getCurrentPosition();
        int duration = activity.videoView.getDuration();
        activity.seekBar.setProgress(currentPosition);
        activity.durationText.setText(activity.formatTime(duration));
        activity.currentTimeText.setText(activity.formatTime(currentPosition));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bars start in the visible layout mode before the content view is set.
        setSystemUiVisible(true);

        // set view content
        setContentView(R.layout.mw_video_player_activity);
        // full screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        Intent intent = getIntent();
        // A missing intent or an empty path closes the screen before any view is looked up.
        if (intent == null) {
            finish();
            return;
        }
        String path = intent.getStringExtra("path");
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }

        timeBuilder = new StringBuilder();
        timeFormatter = new Formatter(timeBuilder, Locale.getDefault());

        controller = findViewById(R.id.controller);
        controller.setFitsSystemWindows(true);
        closeButton = findViewById(R.id.close_btn);
        playButton = findViewById(R.id.play_btn);
        playButtonSmall = findViewById(R.id.play_btn_small);
        seekBar = findViewById(R.id.seek_bar);
        currentTimeText = findViewById(R.id.current_time);
        durationText = findViewById(R.id.duration);

        closeButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        playButtonSmall.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 1));

        // init video view
        videoView = findViewById(R.id.video_view);
        LogHelper.log("widget", "视频地址:" + path);
        videoView.setVideoPath(path);
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setOnPreparedListener(new VideoPreparedListener(this, 1));
        videoView.setOnInfoListener(new VideoInfoListener(this, 1));

        // Without "auto_start" the video is only prepared, and playback waits for a play button.
        boolean autoStart = intent.getBooleanExtra("auto_start", false);
        if (autoStart) {
            videoView.start();
            showControllerTimed();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close_btn) {
            finish();
        } else {
            if (view.getId() == R.id.play_btn || view.getId() == R.id.play_btn_small) {
                // Pausing shows the controller with timeout 0, so it stays until tapped away.
                // Starting gives it a 3 s auto-hide.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    showController(0);
                } else {
                    playState = 2;
                    videoView.start();
                    showController(3000);
                }
                updatePlayButton();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            // Guarded because onCreate can finish before videoView is assigned.
            videoView.stopPlayback();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The position is read before pausing so that resume returns to the same point.
        savedPosition = videoView.getCurrentPosition();
        videoView.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        playState = 2;
        videoView.resume();
        videoView.seekTo(savedPosition);
        showControllerTimed();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Only the initial press toggles the controller; move and up events fall through to the
        // superclass.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (controllerVisible) {
                hideController();
            } else {
                showControllerTimed();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 隐藏控制面板
     */
    public final void hideController() {
        if (controllerVisible) {
            // A fade that is already running blocks a new one, so a tap during the 300 ms
            // animation is ignored.
            if (fadeAnimator == null || !fadeAnimator.isRunning()) {
                controllerVisible = false;
                fadeAnimator = ObjectAnimator.ofFloat(controller, "alpha", 0f);
                fadeAnimator.setDuration(300);
                fadeAnimator.addListener(new d_2(this, 8));
                fadeAnimator.start();
                // The system bars go immersive as the controller fades out.
                setSystemUiVisible(false);
            }
        }
    }

    /**
     * 设置系统UI的显示状态
     */
    public final void setSystemUiVisible(boolean visible) {
        int flags;
        // When visible, only layout flags are set, so content still extends under the showing
        // bars. When hidden, the immersive, fullscreen, hide-navigation and low-profile flags are
        // added.
        if (visible) {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        } else {
            flags = View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * 显示带有隐藏定时器的控制面板
     */
    public final void showControllerTimed() {
        int timeout = 0;
        // While playing, and not in state 3 or 4, the timeout is 3000 ms. When paused or in those
        // states it is 0, and the controller stays up.
        if (playState != 3 && playState != 4) {
            if (videoView.isPlaying()) {
                timeout = 3000;
            }
        }
        showController(timeout);
    }

    /**
     * 显示隐藏控制面板
     * @param timeout 延迟时间，到时自动隐藏控制面板，0表示一直显示
     */
    public final void showController(int timeout) {
        if (!controllerVisible) {
            if (fadeAnimator == null || !fadeAnimator.isRunning()) {
                controllerVisible = true;
                controller.setVisibility(View.VISIBLE);
                fadeAnimator = ObjectAnimator.ofFloat(controller, "alpha", 1f);
                fadeAnimator.setDuration(300);
                fadeAnimator.start();
                setSystemUiVisible(true);
            }
        }
        // Runs even when the controller was already visible or a fade was running, so the button
        // and timers are refreshed on every call.
        updatePlayButton();
        // Removing first keeps at most one pending message 2; repeated calls only push it back to
        // 50 ms from now.
        uiHandler.removeMessages(2);
        uiHandler.sendEmptyMessageDelayed(2, 50);
        // Any earlier auto-hide is cancelled. A new one is scheduled only for a nonzero timeout,
        // because autoHide is a constant true.
        uiHandler.removeMessages(1);
        if (autoHide && timeout != 0) {
            uiHandler.sendMessageDelayed(uiHandler.obtainMessage(1), timeout);
        }
    }

    /**
     * 时间格式化
     */
    public final String formatTime(int i) {
        // Integer division drops the milliseconds. For example, 3725000 ms gives 3725 s, which is
        // 1 h, 2 min and 5 s, printed as "1:02:05"; 65000 ms has no hours and prints as "01:05".
        int i2 = i / 1000;
        int i3 = i2 % 60;
        int i4 = (i2 / 60) % 60;
        int i5 = i2 / 3600;
        // Formatter appends to timeBuilder, so without this reset each result would include every
        // earlier one.
        this.timeBuilder.setLength(0);
        if (i5 > 0) {
            return this.timeFormatter.format("%d:%02d:%02d", new Object[]{Integer.valueOf(i5), Integer.valueOf(i4), Integer.valueOf(i3)}).toString();
        }
        return this.timeFormatter.format("%02d:%02d", new Object[]{Integer.valueOf(i4), Integer.valueOf(i3)}).toString();
    }

    /**
     * 更新暂停播放按钮的状态
     */
    public final void updatePlayButton() {
        // Nothing changes while the controller is hidden; showController calls this again after
        // making it visible.
        if (controllerVisible) {
            if (videoView.isPlaying()) {
                // While playing, the large button is hidden and the small one shows pause;
                // otherwise the large button returns and the small one shows play.
                playButton.setVisibility(View.GONE);
                playButtonSmall.setImageResource(R.drawable.mw_pause_small);
                return;
            }
            playButton.setVisibility(View.VISIBLE);
            playButtonSmall.setImageResource(R.drawable.mw_play_small);
        }
    }
}
