/*
 * Runs on a timer, shifting the wheel's total scroll offset a little each tick and sending message
 * 1000 to the wheel's handler after each move, then cancelling itself and sending 3000 once the
 * distance is covered or a non-looping wheel reaches its first or last item.
 */
package app.widget.ui;

import com.jaltatia.themeiconchanger.widget.ui.WheelView;

import java.util.TimerTask;

/**
 * Scrolls the wheel towards its target, moving a tenth of the remaining offset per tick.
 */
public final class WheelScrollTask extends TimerTask {
	public final int distance;
	public int remainingOffset;
	public int stepOffset;
	public final WheelView wheelView;

	public WheelScrollTask(WheelView wheelView, int distance) {
		this.wheelView = wheelView;
		this.distance = distance;
		// MAX_VALUE marks a task that has not run yet; the first run loads distance.
		remainingOffset = Integer.MAX_VALUE;
		stepOffset = 0;
	}

	@Override
	public final void run() {
		if (remainingOffset == Integer.MAX_VALUE) {
			remainingOffset = distance;
		}
		// The cast truncates toward zero: a remaining 35 gives 3 and -35 gives -3; below 10 in
		// size the step would be 0, so it is forced to 1 or -1.
		stepOffset = (int) ((float) remainingOffset * 0.1F);
		if (stepOffset == 0) {
			if (remainingOffset < 0) {
				stepOffset = -1;
			} else {
				stepOffset = 1;
			}
		}

		if (Math.abs(remainingOffset) <= 1) {
			wheelView.cancelFuture();
			wheelView.getHandler().sendEmptyMessage(3000);
		} else {
			wheelView.setTotalScrollY(wheelView.getTotalScrollY() + stepOffset);
			if (!wheelView.isLoop) {
				float itemHeight = wheelView.getItemHeight();
				float top = (-wheelView.getInitPosition()) * itemHeight;
				float bottom = (float) (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;
				// Past either end the step is undone, so the wheel stays inside its items.
				if (wheelView.getTotalScrollY() <= top || wheelView.getTotalScrollY() >= bottom) {
					wheelView.setTotalScrollY(wheelView.getTotalScrollY() - stepOffset);
					wheelView.cancelFuture();
					wheelView.getHandler().sendEmptyMessage(3000);
					return;
				}
			}

			wheelView.getHandler().sendEmptyMessage(1000);
			remainingOffset -= stepOffset;
		}
	}
}
