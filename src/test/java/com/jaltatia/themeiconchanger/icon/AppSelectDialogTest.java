package com.jaltatia.themeiconchanger.icon;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;

import app.iconpicker.DetailsActionHandler;
import app.iconpicker.SelectAppDialog;

/**
 * The app pickers' search field shows its cursor only while the soft keyboard is up, also when the
 * picker is shown a second time. The keyboard is played by the display's height: the window's
 * visible frame shrinks while it is up.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSelectDialogTest {

    /** The keyboard comes up over the shown picker and goes away again. */
    private static void keyboardUpAndDown(View field) {
        for (int height : new int[] {50, 470}) {
            shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(height);
            field.getViewTreeObserver().dispatchOnGlobalLayout();
        }
    }

    @Test
    public void selectAppDialogShownAgainFollowsTheKeyboard() {
        MIIconDetailsActivity activity = Robolectric.buildActivity(MIIconDetailsActivity.class).setup().get();
        SelectAppDialog dialog = new SelectAppDialog(activity, new DetailsActionHandler(activity, 4));
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.dismiss();
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        keyboardUpAndDown(dialog.searchInput);
        assertFalse(dialog.searchInput.isCursorVisible());
    }
}
