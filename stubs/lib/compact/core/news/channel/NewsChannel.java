/*
 * Stand-in: the news and ad library lib.compact.core is not served to this build.
 * The news channels of the library's feed.
 */
package lib.compact.core.news.channel;

public enum NewsChannel {
    CHANNEL_RECOMMEND("Recommend"),
    CHANNEL_SHORT_VIDEO("Short videos"),
    CHANNEL_HOTSPOT("Hot"),
    CHANNEL_LOCAL("Local"),
    CHANNEL_BEAUTYGIRL("Beauty"),
    CHANNEL_LAUGH("Funny"),
    CHANNEL_ENTERTAINMENT("Entertainment"),
    CHANNEL_LIFE("Life"),
    CHANNEL_FINANCE("Finance"),
    CHANNEL_CAR("Cars"),
    CHANNEL_MILITARY("Military"),
    CHANNEL_TECHNOLOGY("Technology"),
    CHANNEL_GAME("Games");

    /** Shown on the channel's tab. */
    public final String title;

    NewsChannel(String title) {
        this.title = title;
    }
}
