/*
 * Updates a two-page banner header whenever the pager settles on a page: the title text, the
 * subtitle's text, background and color, and which of two round indicators shows as selected.
 * Every array is indexed by page position, so each needs an entry for every page or onPageSelected
 * throws ArrayIndexOutOfBoundsException.
 */
package app.widget.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.R;

public final class BannerIndicatorListener implements androidx.viewpager.widget.ViewPager.OnPageChangeListener {

    public final TextView title;
    public final String[] titles;
    public final TextView subtitle;
    public final int[] titleRes;
    public final int[] bgRes;
    public final int[] textColors;
    public final ImageView leftIndicator;
    public final ImageView rightIndicator;

    public BannerIndicatorListener(TextView title, String[] titles,
            TextView subtitle, int[] titleRes, int[] bgRes,
            int[] textColors, ImageView leftIndicator,
            ImageView rightIndicator) {
        this.title = title;
        this.titles = titles;
        this.subtitle = subtitle;
        this.titleRes = titleRes;
        this.bgRes = bgRes;
        this.textColors = textColors;
        this.leftIndicator = leftIndicator;
        this.rightIndicator = rightIndicator;
    }

    /**
     * Scroll progress is not needed here; only the final page selection updates the views.
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float position_offset, int position_offset_pixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        String s = this.titles[position];
        this.title.setText(s);

        int title_res = this.titleRes[position];
        this.subtitle.setText(title_res);

        int bg_res = this.bgRes[position];
        this.subtitle.setBackgroundResource(bg_res);

        int text_color = this.textColors[position];
        this.subtitle.setTextColor(text_color);

        // Position 0 marks the left dot and position 1 the right one. For example, position 1
        // gives left normal and right selected, and any other position leaves both normal.
        int res1 = position == 0 ? R.drawable.banner_round_indicator_selected : R.drawable.banner_round_indicator_normal;
        this.leftIndicator.setImageResource(res1);
        int res2 = position != 1 ? R.drawable.banner_round_indicator_normal : R.drawable.banner_round_indicator_selected;
        this.rightIndicator.setImageResource(res2);
    }

}
