/*
 * Animates a fling on a WheelView one tick at a time. Each run moves the scroll offset by a
 * hundredth of the remaining velocity and decays that velocity by 20 toward zero. It sends 1000 to
 * redraw after each step and 2000 to settle once the velocity is spent, cancelling its scheduled
 * future.
 */
package app.widget.ui;

import com.jaltatia.themeiconchanger.widget.ui.WheelView;

import java.util.TimerTask;

public final class SmoothScrollTask extends TimerTask {

    public final WheelView wheel;
    public final float velocity;
    public float remaining;

    public SmoothScrollTask(WheelView wheel, float velocity) {
        this.wheel = wheel;
        this.velocity = velocity;
        // Sentinel: the velocity has not been clamped yet
        this.remaining = 2.14748365E9f;
    }

    @Override
    public final void run() {
        float f1, f2, f3;

        if (this.remaining == 2.14748365E9f) {
            // Velocity is clamped to ±2000 on the first run. For example, 3500 becomes 2000, so
            // the first step moves 20 pixels and leaves 1980.
            if (Math.abs(this.velocity) > 2000f) {
                this.remaining = this.velocity > 0f ? 2000f : -2000f;
            } else {
                this.remaining = this.velocity;
            }
        }

        if (Math.abs(this.remaining) >= 0f && Math.abs(this.remaining) <= 20f) {
            this.wheel.cancelFuture();
            this.wheel.getHandler().sendEmptyMessage(2000);
            return;
        }

        int k = (int) (this.remaining / 100f);
        f1 = this.wheel.getTotalScrollY();
        f2 = k;
        this.wheel.setTotalScrollY(f1 - f2);

        if (!this.wheel.isLoop) {
            f3 = this.wheel.getItemHeight();
            f1 = -this.wheel.getInitPosition() * f3;
            f2 = (this.wheel.getItemsCount() - 1 - this.wheel.getInitPosition()) * f3;

            double d0 = this.wheel.getTotalScrollY();
            double d1 = f3 * 0.25d;

            // Without looping, the limits are the first and last item positions. Within a quarter
            // item of a limit, or beyond it, that limit becomes the offset before this step. An
            // offset at or past a limit is pinned there and remaining becomes ±40, which this
            // tick's decay cuts to 20, so the next run stops.
            if (d0 - d1 < f1) {
                f1 = this.wheel.getTotalScrollY() + (float)k;
            } else if (this.wheel.getTotalScrollY() + d1 > f2) {
                f2 = this.wheel.getTotalScrollY() + (float)k;
            }

            if (this.wheel.getTotalScrollY() <= f1) {
                this.remaining = 40f;
                this.wheel.setTotalScrollY((int) f1);
            } else if (this.wheel.getTotalScrollY() >= f2) {
                this.wheel.setTotalScrollY((int) f2);
                this.remaining = -40f;
            }
        }

        if (this.remaining < 0f) {
            this.remaining += 20f;
        } else {
            this.remaining -= 20f;
        }
        this.wheel.getHandler().sendEmptyMessage(1000);
    }
}
