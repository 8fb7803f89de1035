package androidx.recyclerview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.jaltatia.themeiconchanger.base.ui.MiSwitchButton;

/**
 * End of a MiSwitchButton thumb slide: the track and thumb take the art of the state slid to.
 */
public final class o_2 extends AnimatorListenerAdapter {

    public final MiSwitchButton switchButton;
    public final boolean checked;

    public o_2(MiSwitchButton switchButton, boolean checked) {
        this.switchButton = switchButton;
        this.checked = checked;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Also runs after a cancelled slide, so the art follows checked even when the slide is cut
        // short.
        MiSwitchButton.updateSwitchResource(switchButton, checked);
    }
}
