/*
 * Shows the small-widget promotion page: a surface for a preview video, a preview view, and a
 * button that opens a download link taken from resources. Like PetFragment, it caches its inflated
 * view across onCreateView calls and exposes its surface, preview and MediaPlayer slot through
 * static accessors. Here playVideo runs inside initView, so a VideoSurfaceCallback is registered
 * whenever the view is set up. Show events are reported when the view is created and whenever the
 * fragment is unhidden; clicks are reported after the link is opened.
 */
package com.jaltatia.themeiconchanger.main;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.report.ReportBaseProvider;

public class SmallWidgetFragment extends Fragment {

    public static SmallWidgetFragment newInstance() {
        SmallWidgetFragment fragment = new SmallWidgetFragment();
        return fragment;
    }

    private SurfaceView mSurfaceView;
    private View mPreView;
    private View mEntireView;
    private MediaPlayer mMediaPlayer;

    public static MediaPlayer getMediaPlayer(SmallWidgetFragment fragment) {
        return fragment.mMediaPlayer;
    }

    public static View getPreView(SmallWidgetFragment fragment) {
        return fragment.mPreView;
    }

    public static SurfaceView getSurfaceView(SmallWidgetFragment fragment) {
        return fragment.mSurfaceView;
    }

    public static void setMediaPlayer(SmallWidgetFragment fragment, MediaPlayer mediaPlayer) {
        fragment.mMediaPlayer = mediaPlayer;
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup,
            @Nullable Bundle bundle
    ) {
        if (mEntireView == null) {
            mEntireView = layoutInflater.inflate(R.layout.mi_small_widget_fragment, viewGroup, false);
        }
        // The cached view is detached from its old container before it is returned, because a view
        // that has a parent cannot be added again.
        ViewGroup parent = (ViewGroup) mEntireView.getParent();
        if (parent != null) {
            parent.removeView(mEntireView);
        }
        initView(mEntireView);
        return mEntireView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reported on each view creation; onHiddenChanged covers a hidden fragment being shown
        // again, which does not recreate the view.
        reportShow();
    }

    private void initView(@NonNull View rootView) {
        mSurfaceView = rootView.findViewById(R.id.small_widget_surfaceview);
        mPreView = rootView.findViewById(R.id.small_widget_view);
        rootView.findViewById(R.id.small_widget_icons_btn).setOnClickListener(v ->
        {
            onIconsButtonClick(v);
        });
        // Runs on each initView call, so each onCreateView registers another callback on the
        // holder.
        playVideo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // An IllegalStateException from stop is swallowed so destroy completes; after a clean
            // release the field is null, and the accessor returns null.
            if(mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (IllegalStateException e) {
        }
    }

    private void onIconsButtonClick(View view) {
        // The link is opened before the click is reported, and both happen on every tap.
        launchWebDown();
        reportClickUse();
    }

    private void launchWebDown() {
        Uri uri = Uri.parse(getActivity().getResources().getString(R.string.small_widget_download_url));
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(uri);
        // If no handler exists for the VIEW intent, startActivity throws, so a chooser is tried; a
        // second failure is ignored.
        try {
            startActivity(intent);
        } catch (Exception e) {
            try {
                startActivity(Intent.createChooser(intent, getResources().getString(R.string.mi_open_browsable_title)));
            } catch (Exception e1) {

            }
        }
    }

    private void playVideo() {
        mSurfaceView.getHolder().addCallback(new VideoSurfaceCallback(1, SmallWidgetFragment.this));
    }

    public void changeVideoSize(int width, int height) {

        int videoWidth = mMediaPlayer.getVideoWidth();
        int videoHeight = mMediaPlayer.getVideoHeight();

        // Ratio of the surface's sides, taken relative to the current orientation
        float ratio;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ratio = (float) width / (float) height;
        } else {
            ratio = (float) height / (float) width;
        }

        // Example in portrait with a 1080x2160 surface, so the ratio is 0.5: a 1280x720 video sets
        // the height to 540; a 1080x2160 video matches and keeps the size; a 720x1280 video
        // (0.5625, off by 0.0625) gets a height of 1080/720*1280 = 1920.
        if (videoWidth > videoHeight) {
            height = (int) (width * ratio);
        } else if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            width = (int) (height * ratio);
        } else if (!(Math.abs((float) videoWidth / (float) videoHeight - ratio) < 0.05)) {
            // Keep the video's aspect ratio when it differs noticeably from the surface's
            height = (int) (width / (float) videoWidth * (float) videoHeight);
        }
        // Only the fields of the existing params object change, and the cast requires a
        // ConstraintLayout parent.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mSurfaceView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible is reported; hiding sends nothing.
        if (!hidden) {
            reportShow();
        }
    }

    private void reportShow() {
        Bundle bl = android.support.v4.media.p.d("show_small_widget_page", "small_widget_page");
        // The event is sent with the application context, not the fragment's own context.
        ReportBaseProvider.reportEvent(getContext().getApplicationContext(), "show", bl);
    }

    private void reportClickUse() {
        Bundle bl = android.support.v4.media.p.d("click_use_now_btn", "small_widget_page");
        ReportBaseProvider.reportEvent(getContext().getApplicationContext(), "click", bl);
    }

}
