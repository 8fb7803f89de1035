/*
 * Robolectric test, with native graphics so bitmaps hold real pixels, of the sign-in result flow
 * for a voucher reward. It feeds the sign-in screen a parsed result and launches the result screen
 * from the intent that screen started. It polls until the light animation has a composition,
 * checks that the dialog animation is hidden and that the reward text is right, then draws the
 * animation view once so its image asset loads.
 */
package com.jaltatia.themeiconchanger.sign.suc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.airbnb.lottie.LottieComposition;
import com.google.gson.Gson;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.sign.activity.SignActivity;
import com.jaltatia.themeiconchanger.base.sign.bean.SignResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * A sign-in that earns vouchers: the sign-in page opens the result screen, which plays the
 * voucher animation of assets/signExchange (its JSON and its image) behind the voucher count.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MiSignSucActivityTest {

    @Test
    public void voucherRewardShowsTheSuccessScreenWithItsAnimation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        // The JSON gives counts as strings; the check below expects the voucher quantity 2 to
        // appear as x2 in the formatted message.
        sign.onSigned(new Gson().fromJson("{\"curRewardType\":\"voucher\",\"curVoucherQty\":\"2\",\"continuedDay\":\"3\","
                + "\"needDay\":\"4\",\"nextRewardType\":\"voucher\"}", SignResult.class));
        // Reusing the started intent passes whatever extras the sign-in page set on to
        // MiSignSucActivity.
        Intent next = shadowOf(app).getNextStartedActivity();
        MiSignSucActivity activity = Robolectric.buildActivity(MiSignSucActivity.class, next).setup().get();
        // Lottie loads a composition off the main thread and delivers it there. Each round
        // therefore sleeps for the loader and then advances the looper 100 ms; after 100 rounds
        // the null is left to the assertion.
        for (int i = 0; i < 100 && activity.signLightAnim.getComposition() == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        LottieComposition composition = activity.signLightAnim.getComposition();
        assertNotNull("the voucher animation did not load", composition);
        assertEquals(View.GONE, activity.signSucDialogAnim.getVisibility());
        assertEquals(app.getString(R.string.mi_me_voucher_get, "x2"), activity.signSucText.getText().toString());

        View view = activity.signLightAnim;
        // Drawing the view into a bitmap of its own size makes Lottie load the image asset, which
        // is checked next on the composition.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        assertNotNull("the animation's image did not load", composition.getImages().get("image_0").getBitmap());
    }
}
