/*
 * Registers itself as the layout's animation, then snapshots the layout's current width and
 * height; duration is fixed at 1000.
 */
package ui.anim;

import com.jaltatia.themeiconchanger.sign.EnterAnimLayout;

public abstract class AnimParams {
    public final float width;
    public final float height;
    public final float duration = 1000;

    public AnimParams(EnterAnimLayout layout) {
        layout.setAnim(this);
        this.width = layout.getWidth();
        this.height = layout.getHeight();
    }
}
