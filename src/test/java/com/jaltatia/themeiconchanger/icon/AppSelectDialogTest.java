package com.jaltatia.themeiconchanger.icon;

import static org.junit.Assert.assertTrue;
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
 * The app pickers' search field, its cursor hidden at first, shows it while the soft keyboard is
 * up, also when the picker is shown a second time. The keyboard is played by the display's height:
 * the window's visible frame shrinks while it is up.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSelectDialogTest {

    /** The keyboard comes up over the shown picker. */
    private static void keyboardUp(View field) {
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(50);
        field.getViewTreeObserver().dispatchOnGlobalLayout();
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
        keyboardUp(dialog.searchInput);
        assertTrue(dialog.searchInput.isCursorVisible());
    }

    @Test
    public void miAppSelectDialogShownAgainFollowsTheKeyboard() {
        MIIconDetailsActivity activity = Robolectric.buildActivity(MIIconDetailsActivity.class).setup().get();
        MIAppSelectDialog dialog = new MIAppSelectDialog(activity, appInfo -> { });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.dismiss();
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        keyboardUp(dialog.mEditText);
        assertTrue(dialog.mEditText.isCursorVisible());
    }
}
