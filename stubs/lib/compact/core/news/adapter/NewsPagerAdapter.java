/*
 * Stand-in: the news and ad library lib.compact.core is not served to this build.
 * One page per channel; the library's news lists are not there, so each page is empty.
 */
package lib.compact.core.news.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import lib.compact.core.news.channel.NewsChannel;

public class NewsPagerAdapter extends FragmentPagerAdapter {
    private final NewsChannel[] channels;
    public boolean fromLock;
    public String pageFrom;

    public NewsPagerAdapter(FragmentManager fm, int behavior, NewsChannel[] channels) {
        super(fm, behavior);
        this.channels = channels;
    }

    @Override
    public Fragment getItem(int position) {
        return new Fragment();
    }

    @Override
    public int getCount() {
        return channels.length;
    }
}
