package navigation;

import android.app.Activity;

import com.jaltatia.themeiconchanger.sub.SubVipActivity;

/**
 * Opens the subscription page from a detail page (icon pack, widget suit, wallpaper) whose video
 * unlock dialog was cancelled. Request 4096 is the one each of these pages already handles in
 * onActivityResult, so a purchase there resumes the clicked action.
 */
public final class PageLauncher {

    /**
     * The launch page the subscription page is opened with from the unlock dialog. It carries none
     * of the detail pages' prefixes (theme_, icon_, wallpaper_, suit_), so closing the page does not
     * set SubVipActivity.needsRefresh and the detail page does not show the unlock dialog again.
     */
    public static final String LAUNCH_PAGE = "unlock_dialog";

    private PageLauncher() {
    }

    public static void open(Activity activity) {
        // The request code must stay 4096, the code the detail pages handle in onActivityResult.
        // With any other code the result goes unhandled and the clicked action does not resume.
        SubVipActivity.launchForResult(activity, 4096, LAUNCH_PAGE);
    }
}
