package profile;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

/**
 * The delayed step of the app's profile installer start-up (DispatchTask kind 1): once posted on
 * the main looper it writes the baseline profile on a background thread, so the disk work never
 * runs on the main thread. Kind 0 is the only kind its caller builds.
 */
public final class ProfileWriteTask implements Runnable {
    public final Context context;
    public final int kind;

    public ProfileWriteTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Each run starts a fresh thread, so the profile write never runs on the looper thread
        // that ran this task.
        new Thread(() -> ProfileInstaller.writeProfile(context), "ProfileWriteTask").start();
    }
}
