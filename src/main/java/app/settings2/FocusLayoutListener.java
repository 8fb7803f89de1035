/*
 * Fills the settings screen's row of platform icons once the row has been laid out, so that its
 * padding and the activity's focusView width can be measured. It builds FocusItem entries, each
 * pairing an icon with a SharePlatformTask for one platform. It then adds a 20dp ImageView per
 * item, and a tap on it runs that task through ItemClickListener. Simplified Chinese locales get
 * two items and every other locale gets five, which changes how the left margins are computed.
 */
package app.settings2;

import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.set.SettingActivity;

import app.common.DeviceUtils;
import app.util2.ConfigInitializer;

import java.util.ArrayList;
import java.util.Iterator;

public final class FocusLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SettingActivity activity;
    public final LinearLayout layout;

    public FocusLayoutListener(SettingActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public final void onGlobalLayout() {
        // Removing the listener first means the row is filled only on the first layout pass; later
        // passes would otherwise add the icons again.
        this.layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        SettingActivity settingActivity = this.activity;
        settingActivity.getClass();
        // Capacity 5 matches the largest list, the one built for locales other than Simplified
        // Chinese.
        ArrayList arrayList = new ArrayList(5);
        arrayList.add(new FocusItem(R.drawable.mi_focus_tik_tok, new SharePlatformTask(settingActivity, 0)));
        if (ConfigInitializer.isSimplifiedChinese()) {
            arrayList.add(new FocusItem(R.drawable.mi_focus_red_book, new SharePlatformTask(settingActivity, 1)));
        } else {
            arrayList.add(new FocusItem(R.drawable.mi_focus_instagram, new SharePlatformTask(settingActivity, 2)));
            arrayList.add(new FocusItem(R.drawable.mi_focus_facebook, new SharePlatformTask(settingActivity, 3)));
            arrayList.add(new FocusItem(R.drawable.mi_focus_twitter, new SharePlatformTask(settingActivity, 4)));
            arrayList.add(new FocusItem(R.drawable.mi_focus_youtube, new SharePlatformTask(settingActivity, 5)));
        }
        // -2 is WRAP_CONTENT for both sides, overwritten below with fixed 20dp sizes; this one
        // params object is passed for every icon.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        Iterator it = arrayList.iterator();
        while (true) {
            if (it.hasNext()) {
                FocusItem focusItem = (FocusItem) it.next();
                // Only positive resource ids get a view.
                if (focusItem.iconRes > 0) {
                    // Two or fewer items (the Simplified Chinese case) each get a fixed 20dp left
                    // margin.
                    if (arrayList.size() <= 2) {
                        ImageView imageView = new ImageView(settingActivity);
                        imageView.setImageResource(focusItem.iconRes);
                        imageView.setOnClickListener(new ItemClickListener(focusItem, 1));
                        layoutParams2.width = DeviceUtils.dpToPx(settingActivity, 20.0f);
                        layoutParams2.height = DeviceUtils.dpToPx(settingActivity, 20.0f);
                        layoutParams2.leftMargin = DeviceUtils.dpToPx(settingActivity, 20.0f);
                        imageView.setLayoutParams(layoutParams2);
                        this.layout.addView(imageView, layoutParams2);
                    } else {
                        // Example at density 3: a 1080px display, a 300px focusView, five 60px
                        // icons and 40px end padding give min((1080-300-300-40)/5, 60) = min(88,
                        // 60) = 60px.
                        int size = arrayList.size();
                        ImageView imageView2 = new ImageView(settingActivity);
                        imageView2.setImageResource(focusItem.iconRes);
                        imageView2.setOnClickListener(new ItemClickListener(focusItem, 0));
                        layoutParams2.width = DeviceUtils.dpToPx(settingActivity, 20.0f);
                        layoutParams2.height = DeviceUtils.dpToPx(settingActivity, 20.0f);
                        // Share the free row width between the icons, capped at 20dp
                        layoutParams2.leftMargin = Math.min((DeviceUtils.getDisplayWidth(settingActivity) - settingActivity.focusView.getWidth() - (layoutParams2.width * size) - this.layout.getPaddingEnd()) / size, DeviceUtils.dpToPx(settingActivity, 20.0f));
                        this.layout.addView(imageView2, layoutParams2);
                    }
                }
            } else {
                return;
            }
        }
    }
}
