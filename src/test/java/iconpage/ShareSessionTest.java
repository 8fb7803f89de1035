/*
 * Hosts the share in a bare AppCompatActivity and starts it for a pack whose id is "pack-7". The
 * dialog's list rows are then read to check their labels and their order. Clicking the pictures
 * row must start SharePickImgActivity with the pack id in its "group_id" extra.
 */
package iconpage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;
import com.jaltatia.themeiconchanger.share.activity.SharePickImgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The share sheet of an icon pack names its two options, and the pictures option opens the picker
 * of the pack's pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareSessionTest {

    @Test
    public void sheetNamesItsOptionsAndPicturesOpensThePicker() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        IconPackageInfo pack = new IconPackageInfo();
        pack.id = "pack-7";
        new ShareSession(activity, pack).share();
        // Running the posted work lets the dialog's RecyclerView lay out its rows, so getChildAt
        // below finds them.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.share_dialog_list);
        // The pictures option is row 0 and the zip package is row 1; this order is part of what is
        // asserted.
        TextView pictures = rows.getChildAt(0).findViewById(R.id.share_item_text);
        assertEquals(activity.getString(R.string.mi_share_icon_images), pictures.getText().toString());
        assertEquals(activity.getString(R.string.mi_share_icon_zip_package),
                ((TextView) rows.getChildAt(1).findViewById(R.id.share_item_text)).getText().toString());

        pictures.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SharePickImgActivity.class.getName(), started.getComponent().getClassName());
        // The pack id passes unchanged into the "group_id" extra.
        assertEquals("pack-7", started.getStringExtra("group_id"));
    }
}
