package privacy;

import com.jaltatia.themeiconchanger.splash.SplashActivity;

/**
 * Steps of the splash screen posted for later; the kind picks the step.
 * <ul>
 * <li>0: the ad SDK was not ready yet: the splash tries the app-open ad again, each try counting
 * against the ad's time budget; after five tries it goes on without the ad.</li>
 * <li>1: no ad may be shown now: the splash goes on to the next screen.</li>
 * </ul>
 */
public final class DelayedSplashAction implements Runnable {
    private final SplashActivity activity;
    private final int kind;

    public DelayedSplashAction(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // The counter lives on the activity and is incremented before the test. Runs 1 to
                // 5 retry the ad, and the sixth run goes on without it.
                if (++activity.splashCounter > 5) {
                    activity.realStartMainActivity();
                } else {
                    activity.tryShowSplashAd();
                }
                break;
            default:
                activity.realStartMainActivity();
                break;
        }
    }
}
