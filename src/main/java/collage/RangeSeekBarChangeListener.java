package collage;

import com.jaltatia.themeiconchanger.widget.ui.widget.TwoWaysRangeSeekBar;

/**
 * Told each time the user drags a TwoWaysRangeSeekBar to a new value.
 */
public interface RangeSeekBarChangeListener {
    /**
     * slider identifies which bar moved, so one listener can serve several bars.
     */
    void onSeekBarChanged(TwoWaysRangeSeekBar slider, int value);
}
