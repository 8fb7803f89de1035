/*
 * Shows a pet promotion page with a static image and a button that, after a dialog, opens a
 * related app or its download page. The inflated view is cached in mEntireView and reused by later
 * onCreateView calls after it is detached from any old parent. A surface, a preview view and a
 * MediaPlayer slot are exposed through static accessors, and playVideo hands this fragment to a
 * VideoSurfaceCallback. changeVideoSize fits the surface to the video, and onDestroy stops and
 * releases the player.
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
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.jaltatia.themeiconchanger.GlideApp;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.manager.UserDataPublishManager;
import com.jaltatia.themeiconchanger.report.ConstantReport;
import com.jaltatia.themeiconchanger.tools.CommonUtils;

import kotlin.Unit;

public class PetFragment extends Fragment {

    public static PetFragment newInstance() {
        PetFragment fragment = new PetFragment();
        return fragment;
    }

    private SurfaceView mSurfaceView;
    private View mPreView;
    private View mEntireView;
    private MediaPlayer mMediaPlayer;
    private ImageView mImageView;

    public static MediaPlayer getMediaPlayer(PetFragment fragment) {
        return fragment.mMediaPlayer;
    }

    public static View getPreView(PetFragment fragment) {
        return fragment.mPreView;
    }

    public static SurfaceView getSurfaceView(PetFragment fragment) {
        return fragment.mSurfaceView;
    }

    public static void setMediaPlayer(PetFragment fragment, MediaPlayer mediaPlayer) {
        fragment.mMediaPlayer = mediaPlayer;
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup,
            @Nullable Bundle bundle
    ) {
        // Inflated once per fragment instance, so later calls reuse the same view.
        if (mEntireView == null) {
            mEntireView = layoutInflater.inflate(R.layout.mi_pet_fragment, viewGroup, false);
        }
        // A reused view may still be attached to the previous container, and adding a view that
        // already has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) mEntireView.getParent();
        if (parent != null) {
            parent.removeView(mEntireView);
        }
        initView(mEntireView);
        // Reported on every onCreateView, including reuse of the cached view.
        ConstantReport.reportPetShow();
        return mEntireView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(@NonNull View rootView) {
        mSurfaceView = rootView.findViewById(R.id.pet_surfaceview);
        mPreView = rootView.findViewById(R.id.pet_view);
        ImageView petImageView = (ImageView) rootView.findViewById(R.id.pet_imageview);
        // Skipping the memory cache means Glide does not keep this decoded drawable in memory.
        GlideApp
                .with(requireActivity())
                .load(R.drawable.mi_pet)
                .fitCenter()
                .skipMemoryCache(true)
                .into(petImageView);

        rootView.findViewById(R.id.pet_icons_btn).setOnClickListener(v ->
        {
            onPetIconsClick(v);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stop can throw IllegalStateException when the player's state does not allow it; the
        // exception is swallowed so destroy completes.
        try {
            if(mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (IllegalStateException e) {
        }
    }

    private void onPetIconsClick(View view) {
        reportClickUse();

        // The click is reported before the dialog is shown; the launch runs only when the dialog
        // invokes the callback.
        UserDataPublishManager.showUserDataPublishDialog(getContext(), this::onLaunchWebDown);
    }

    /**
     * Matches the Kotlin function type the dialog takes, returning null where a Unit value is
     * expected.
     */
    private Unit onLaunchWebDown() {
        launchWebDown();
        return null;
    }

    private void launchWebDown() {
        // If the app can be launched directly nothing else happens; otherwise the download URL
        // from resources is opened.
        if (CommonUtils.launcherApp(getContext(), "com.yuanqijiang.beautify.collection.pets")) {
            return;
        }
        Uri uri = Uri.parse(getActivity().getResources().getString(R.string.pet_download_url));
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(uri);
        // A VIEW intent with no handler throws, so a chooser is tried next; if that also fails,
        // the tap does nothing.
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
        // The callback receives 0 and this fragment, whereas SmallWidgetFragment passes 1 with
        // itself.
        mSurfaceView.getHolder().addCallback(new VideoSurfaceCallback(0, PetFragment.this));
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

        // Example in portrait with a 1080x1920 surface, so the ratio is 0.5625: a 1920x1080 video
        // takes this branch and the height becomes 607; a 720x1280 video is within 0.05 and keeps
        // 1080x1920; a 720x960 video (ratio 0.75) gets a height of 1080/720*960 = 1440.
        if (videoWidth > videoHeight) {
            height = (int) (width * ratio);
        } else if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            width = (int) (height * ratio);
        } else if (!(Math.abs((float) videoWidth / (float) videoHeight - ratio) < 0.05)) {
            // Keep the video's aspect ratio when it differs noticeably from the surface's
            height = (int) (width / (float) videoWidth * (float) videoHeight);
        }
        // The new size is written into the existing params object, and the cast requires the
        // surface to sit in a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mSurfaceView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
    }

    private void reportClickUse() {
        ConstantReport.reportPetDialogExperienceBtn();
    }

}
