/*
 * Keeps four fixed catalogs, one per icon style (flat, line, new flat and new line), each pairing
 * an app key with a bundled drawable resource id. Most keys are Android package names. A single
 * shared instance comes from getsInstance. The first call to any of the four getters finds its
 * field null and calls init, which fills all four lists at once, so later getters just return
 * their field. Every catalog holds the same 39 distinct keys in the same order, so a given index
 * names the same app in each style.
 */
package com.jaltatia.themeiconchanger.diy;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.diy.data.IconPattern;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry with no Context or other constructor input; its only data are the key strings and the
 * int drawable ids taken from the generated R class.
 */
public class IconPatternHelper {

    /**
     * Shared instance, created lazily by getsInstance and never cleared by this class, so the
     * lists it holds stay reachable as long as the class is loaded.
     */
    private static IconPatternHelper sInstance;

    /**
     * Line-style catalog. It stays null until init runs, and its getter relies on that null to
     * start the first build.
     */
    private List<IconPattern> mIconPatternLineList;
    /**
     * New line-style catalog, the last of the four that init fills.
     */
    private List<IconPattern> mIconPatternLineNewList;
    /**
     * Flat-style catalog, the first one init creates and fills.
     */
    private List<IconPattern> mIconPatternList;
    /**
     * New flat-style catalog, third in init's build order.
     */
    private List<IconPattern> mIconPatternNewList;

    /**
     * Initial capacity for each list: 27 + 12 = 39, exactly the number of entries init adds to
     * every catalog, so no list has to grow while it is filled. It is only a capacity hint: adding
     * a fortieth entry would still work, because ArrayList resizes itself.
     */
    private static final int COUNT = 27 + 12;

    /**
     * Lazy singleton access with a double null test. The outer test skips the lock once the
     * instance exists. The inner test, under the class lock, stops two threads that both saw null
     * from each building one. Creating the instance builds no list; that waits for the first
     * getter call.
     */
    public static IconPatternHelper getsInstance() {
        if (sInstance == null) {
            synchronized (IconPatternHelper.class) {
                // Second check inside the lock: a thread that waited here while another created
                // the instance must reuse it rather than replace it.
                if (sInstance == null) {
                    sInstance = new IconPatternHelper();
                }
            }
        }
        // Every caller gets the same object, so the four lists are shared across the whole
        // process.
        return sInstance;
    }

    /**
     * Returns the internal list itself, not a copy, so any change a caller makes to it is seen by
     * every later caller of this getter. When the field is null, init runs and also replaces the
     * other three lists.
     */
    public List<IconPattern> getIconPatternLineList() {
        if (mIconPatternLineList == null) {
            init();
        }
        // After init this holds 39 entries, running from com.android.music at index 0 to
        // org.telegram.messenger at index 38.
        return mIconPatternLineList;
    }

    /**
     * Same lazy pattern as the other getters. Once any one getter has run init, this field is
     * already set, so the check falls through without rebuilding.
     */
    public List<IconPattern> getIconPatternLineNewList() {
        if (mIconPatternLineNewList == null) {
            init();
        }
        return mIconPatternLineNewList;
    }

    /**
     * Flat-style entries. On a fresh instance, calling this first runs init, which builds all four
     * lists in the order flat, line, new flat, new line before this field is returned.
     */
    public List<IconPattern> getIconPatternList() {
        if (mIconPatternList == null) {
            init();
        }
        return mIconPatternList;
    }

    /**
     * Example: on a fresh instance, getIconPatternNewList sees null, init fills all four fields,
     * and the call returns a 39-entry list whose first entry pairs com.android.music with
     * mi_icon_flat_new_music.
     */
    public List<IconPattern> getIconPatternNewList() {
        if (mIconPatternNewList == null) {
            init();
        }
        return mIconPatternNewList;
    }

    /**
     * Rebuilds all four catalogs from scratch by assigning brand-new ArrayLists, so calling it
     * again, directly or through a getter, replaces the previous lists; a caller still holding an
     * old list keeps its old contents. Each block adds the same keys in the same order and differs
     * only in the drawable set. When an app is added or removed, the matching line must change in
     * all four blocks and COUNT should follow the new total, or indexes stop lining up across
     * styles.
     */
    public void init() {
        //扁平化
        mIconPatternList = new ArrayList<>(COUNT);
        // Indexes 0 to 15. Keys such as videos, guanjia, weather, theme and reader are bare words
        // rather than dotted package names, and they go to IconPattern.create unchanged like every
        // other key.
        mIconPatternList.add(IconPattern.create("com.android.music", R.drawable.mi_icon_flat_music));
        mIconPatternList.add(IconPattern.create("videos", R.drawable.mi_icon_flat_videos));
        mIconPatternList.add(IconPattern.create("guanjia", R.drawable.mi_icon_flat_guanjia));
        mIconPatternList.add(IconPattern.create("com.android.dialer", R.drawable.mi_icon_flat_phone));
        mIconPatternList.add(IconPattern.create("com.android.mms", R.drawable.mi_icon_flat_messages));
        mIconPatternList.add(IconPattern.create("com.android.calendar", R.drawable.mi_icon_flat_calendar));
        mIconPatternList.add(IconPattern.create("com.android.camera2", R.drawable.mi_icon_flat_camera));
        mIconPatternList.add(IconPattern.create("com.android.deskclock", R.drawable.mi_icon_flat_clock));
        mIconPatternList.add(IconPattern.create("com.android.gallery3d", R.drawable.mi_icon_flat_gallery));
        mIconPatternList.add(IconPattern.create("com.android.browser", R.drawable.mi_icon_flat_browser));
        mIconPatternList.add(IconPattern.create("com.android.settings", R.drawable.mi_icon_flat_settings));
        mIconPatternList.add(IconPattern.create("weather", R.drawable.mi_icon_flat_weather));
        mIconPatternList.add(IconPattern.create("theme", R.drawable.mi_icon_flat_theme));
        mIconPatternList.add(IconPattern.create("reader", R.drawable.mi_icon_flat_reader));
        mIconPatternList.add(IconPattern.create("com.tencent.mm", R.drawable.mi_icon_flat_wechat));
        mIconPatternList.add(IconPattern.create("com.eg.android.AlipayGphone", R.drawable.mi_icon_flat_alipay));

        // Indexes 16 through 32, which brings the list to 33 entries.
        mIconPatternList.add(IconPattern.create("com.tencent.mobileqq", R.drawable.mi_icon_flat_qq));
        mIconPatternList.add(IconPattern.create("com.taobao.taobao", R.drawable.mi_icon_flat_taobao));
        mIconPatternList.add(IconPattern.create("com.facebook.katana", R.drawable.mi_icon_flat_facebook));
        mIconPatternList.add(IconPattern.create("com.facebook.orca", R.drawable.mi_icon_flat_messenger));
        mIconPatternList.add(IconPattern.create("com.netflix.mediaclient", R.drawable.mi_icon_flat_netflix));
        mIconPatternList.add(IconPattern.create("com.pinterest", R.drawable.mi_icon_flat_pinterest));
        mIconPatternList.add(IconPattern.create("com.snapchat.android", R.drawable.mi_icon_flat_snapchat));
        mIconPatternList.add(IconPattern.create("com.spotify.music", R.drawable.mi_icon_flat_spotify));
        mIconPatternList.add(IconPattern.create("com.zhiliaoapp.musically", R.drawable.mi_icon_flat_tiktok));
        mIconPatternList.add(IconPattern.create("com.twitter.android", R.drawable.mi_icon_flat_twitter));
        mIconPatternList.add(IconPattern.create("com.sina.weibo", R.drawable.mi_icon_flat_weibo));
        mIconPatternList.add(IconPattern.create("com.whatsapp", R.drawable.mi_icon_flat_whatsapp));
        mIconPatternList.add(IconPattern.create("com.instagram.android", R.drawable.mi_icon_flat_instagram));
        mIconPatternList.add(IconPattern.create("com.google.android.youtube", R.drawable.mi_icon_flat_youtube));
        mIconPatternList.add(IconPattern.create("com.android.vending", R.drawable.mi_icon_flat_google_play));
        // This key equals this app's own package, so the catalogs include an icon for the app
        // itself.
        mIconPatternList.add(IconPattern.create("com.jaltatia.themeiconchanger", R.drawable.mi_icon_flat_icon_manager));
        mIconPatternList.add(IconPattern.create("com.telnerex.magicwidgets", R.drawable.mi_icon_flat_magic_widgets));

        // Indexes 33 to 38; these last six make up the 39 entries counted by COUNT.
        mIconPatternList.add(IconPattern.create("com.tencent.qqlive", R.drawable.mi_icon_flat_qqlive));
        mIconPatternList.add(IconPattern.create("com.tencent.tmgp.sgame", R.drawable.mi_icon_flat_tecent_sgame));
        mIconPatternList.add(IconPattern.create("com.xingin.xhs", R.drawable.mi_icon_flat_xhs));
        mIconPatternList.add(IconPattern.create("tv.danmaku.bili", R.drawable.mi_icon_flat_bilibili));
        mIconPatternList.add(IconPattern.create("com.tencent.qqmusic", R.drawable.mi_icon_flat_qq_music));
        mIconPatternList.add(IconPattern.create("org.telegram.messenger", R.drawable.mi_icon_flat_telegram));

        //线性
        mIconPatternLineList = new ArrayList<>(COUNT);
        // Line style uses the flat block's keys in the flat block's order; only the drawable
        // prefix changes, from mi_icon_flat_ to mi_icon_line_.
        mIconPatternLineList.add(IconPattern.create("com.android.music", R.drawable.mi_icon_line_music));
        mIconPatternLineList.add(IconPattern.create("videos", R.drawable.mi_icon_line_videos));
        mIconPatternLineList.add(IconPattern.create("guanjia", R.drawable.mi_icon_line_guanjia));
        mIconPatternLineList.add(IconPattern.create("com.android.dialer", R.drawable.mi_icon_line_phone));
        mIconPatternLineList.add(IconPattern.create("com.android.mms", R.drawable.mi_icon_line_messages));
        mIconPatternLineList.add(IconPattern.create("com.android.calendar", R.drawable.mi_icon_line_calendar));
        mIconPatternLineList.add(IconPattern.create("com.android.camera2", R.drawable.mi_icon_line_camera));
        mIconPatternLineList.add(IconPattern.create("com.android.deskclock", R.drawable.mi_icon_line_clock));
        mIconPatternLineList.add(IconPattern.create("com.android.gallery3d", R.drawable.mi_icon_line_gallery));
        mIconPatternLineList.add(IconPattern.create("com.android.browser", R.drawable.mi_icon_line_browser));
        mIconPatternLineList.add(IconPattern.create("com.android.settings", R.drawable.mi_icon_line_settings));
        mIconPatternLineList.add(IconPattern.create("weather", R.drawable.mi_icon_line_weather));
        mIconPatternLineList.add(IconPattern.create("theme", R.drawable.mi_icon_line_theme));
        mIconPatternLineList.add(IconPattern.create("reader", R.drawable.mi_icon_line_reader));
        mIconPatternLineList.add(IconPattern.create("com.tencent.mm", R.drawable.mi_icon_line_wechat));
        mIconPatternLineList.add(IconPattern.create("com.eg.android.AlipayGphone", R.drawable.mi_icon_line_alipay));
        // Unlike the other three blocks, this one has no blank line before com.tencent.mobileqq,
        // but the entry still sits at index 16 as in the rest.
        mIconPatternLineList.add(IconPattern.create("com.tencent.mobileqq", R.drawable.mi_icon_line_qq));
        mIconPatternLineList.add(IconPattern.create("com.taobao.taobao", R.drawable.mi_icon_line_taobao));
        mIconPatternLineList.add(IconPattern.create("com.facebook.katana", R.drawable.mi_icon_line_facebook));
        mIconPatternLineList.add(IconPattern.create("com.facebook.orca", R.drawable.mi_icon_line_messenger));
        mIconPatternLineList.add(IconPattern.create("com.netflix.mediaclient", R.drawable.mi_icon_line_netflix));
        mIconPatternLineList.add(IconPattern.create("com.pinterest", R.drawable.mi_icon_line_pinterest));
        mIconPatternLineList.add(IconPattern.create("com.snapchat.android", R.drawable.mi_icon_line_snapchat));
        mIconPatternLineList.add(IconPattern.create("com.spotify.music", R.drawable.mi_icon_line_spotify));
        mIconPatternLineList.add(IconPattern.create("com.zhiliaoapp.musically", R.drawable.mi_icon_line_tiktok));
        mIconPatternLineList.add(IconPattern.create("com.twitter.android", R.drawable.mi_icon_line_twitter));
        mIconPatternLineList.add(IconPattern.create("com.sina.weibo", R.drawable.mi_icon_line_weibo));
        mIconPatternLineList.add(IconPattern.create("com.whatsapp", R.drawable.mi_icon_line_whatsapp));
        mIconPatternLineList.add(IconPattern.create("com.instagram.android", R.drawable.mi_icon_line_instagram));
        mIconPatternLineList.add(IconPattern.create("com.google.android.youtube", R.drawable.mi_icon_line_youtube));
        mIconPatternLineList.add(IconPattern.create("com.android.vending", R.drawable.mi_icon_line_google_play));
        mIconPatternLineList.add(IconPattern.create("com.jaltatia.themeiconchanger", R.drawable.mi_icon_line_icon_manager));
        mIconPatternLineList.add(IconPattern.create("com.telnerex.magicwidgets", R.drawable.mi_icon_line_magic_widgets));

        // Same closing six keys as the flat block, again at indexes 33 to 38.
        mIconPatternLineList.add(IconPattern.create("com.tencent.qqlive", R.drawable.mi_icon_line_qqlive));
        mIconPatternLineList.add(IconPattern.create("com.tencent.tmgp.sgame", R.drawable.mi_icon_line_tecent_sgame));
        mIconPatternLineList.add(IconPattern.create("com.xingin.xhs", R.drawable.mi_icon_line_xhs));
        mIconPatternLineList.add(IconPattern.create("tv.danmaku.bili", R.drawable.mi_icon_line_bilibili));
        mIconPatternLineList.add(IconPattern.create("com.tencent.qqmusic", R.drawable.mi_icon_line_qq_music));
        mIconPatternLineList.add(IconPattern.create("org.telegram.messenger", R.drawable.mi_icon_line_telegram));

        //新的扁平化
        mIconPatternNewList = new ArrayList<>(COUNT);
        // New flat style repeats the same keys and order, with drawables from the
        // mi_icon_flat_new_ set.
        mIconPatternNewList.add(IconPattern.create("com.android.music", R.drawable.mi_icon_flat_new_music));
        mIconPatternNewList.add(IconPattern.create("videos", R.drawable.mi_icon_flat_new_videos));
        mIconPatternNewList.add(IconPattern.create("guanjia", R.drawable.mi_icon_flat_new_guanjia));
        mIconPatternNewList.add(IconPattern.create("com.android.dialer", R.drawable.mi_icon_flat_new_phone));
        mIconPatternNewList.add(IconPattern.create("com.android.mms", R.drawable.mi_icon_flat_new_messages));
        mIconPatternNewList.add(IconPattern.create("com.android.calendar", R.drawable.mi_icon_flat_new_calendar));
        mIconPatternNewList.add(IconPattern.create("com.android.camera2", R.drawable.mi_icon_flat_new_camera));
        mIconPatternNewList.add(IconPattern.create("com.android.deskclock", R.drawable.mi_icon_flat_new_clock));
        mIconPatternNewList.add(IconPattern.create("com.android.gallery3d", R.drawable.mi_icon_flat_new_gallery));
        mIconPatternNewList.add(IconPattern.create("com.android.browser", R.drawable.mi_icon_flat_new_browser));
        mIconPatternNewList.add(IconPattern.create("com.android.settings", R.drawable.mi_icon_flat_new_settings));
        mIconPatternNewList.add(IconPattern.create("weather", R.drawable.mi_icon_flat_new_weather));
        mIconPatternNewList.add(IconPattern.create("theme", R.drawable.mi_icon_flat_new_theme));
        mIconPatternNewList.add(IconPattern.create("reader", R.drawable.mi_icon_flat_new_reader));
        mIconPatternNewList.add(IconPattern.create("com.tencent.mm", R.drawable.mi_icon_flat_new_wechat));
        mIconPatternNewList.add(IconPattern.create("com.eg.android.AlipayGphone", R.drawable.mi_icon_flat_new_alipay));

        // Index 16 onward, in step with the flat and line blocks above.
        mIconPatternNewList.add(IconPattern.create("com.tencent.mobileqq", R.drawable.mi_icon_flat_new_qq));
        mIconPatternNewList.add(IconPattern.create("com.taobao.taobao", R.drawable.mi_icon_flat_new_taobao));
        mIconPatternNewList.add(IconPattern.create("com.facebook.katana", R.drawable.mi_icon_flat_new_facebook));
        mIconPatternNewList.add(IconPattern.create("com.facebook.orca", R.drawable.mi_icon_flat_new_messenger));
        mIconPatternNewList.add(IconPattern.create("com.netflix.mediaclient", R.drawable.mi_icon_flat_new_netflix));
        mIconPatternNewList.add(IconPattern.create("com.pinterest", R.drawable.mi_icon_flat_new_pinterest));
        mIconPatternNewList.add(IconPattern.create("com.snapchat.android", R.drawable.mi_icon_flat_new_snapchat));
        mIconPatternNewList.add(IconPattern.create("com.spotify.music", R.drawable.mi_icon_flat_new_spotify));
        mIconPatternNewList.add(IconPattern.create("com.zhiliaoapp.musically", R.drawable.mi_icon_flat_new_tiktok));
        mIconPatternNewList.add(IconPattern.create("com.twitter.android", R.drawable.mi_icon_flat_new_twitter));
        mIconPatternNewList.add(IconPattern.create("com.sina.weibo", R.drawable.mi_icon_flat_new_weibo));
        mIconPatternNewList.add(IconPattern.create("com.whatsapp", R.drawable.mi_icon_flat_new_whatsapp));
        mIconPatternNewList.add(IconPattern.create("com.instagram.android", R.drawable.mi_icon_flat_new_instagram));
        mIconPatternNewList.add(IconPattern.create("com.google.android.youtube", R.drawable.mi_icon_flat_new_youtube));
        mIconPatternNewList.add(IconPattern.create("com.android.vending", R.drawable.mi_icon_flat_new_google_play));
        mIconPatternNewList.add(IconPattern.create("com.jaltatia.themeiconchanger", R.drawable.mi_icon_flat_new_icon_manager));
        mIconPatternNewList.add(IconPattern.create("com.telnerex.magicwidgets", R.drawable.mi_icon_flat_new_magic_widgets));

        // Closing six keys of the new flat list; after this line it also holds 39 entries.
        mIconPatternNewList.add(IconPattern.create("com.tencent.qqlive", R.drawable.mi_icon_flat_new_qqlive));
        mIconPatternNewList.add(IconPattern.create("com.tencent.tmgp.sgame", R.drawable.mi_icon_flat_new_tecent_sgame));
        mIconPatternNewList.add(IconPattern.create("com.xingin.xhs", R.drawable.mi_icon_flat_new_xhs));
        mIconPatternNewList.add(IconPattern.create("tv.danmaku.bili", R.drawable.mi_icon_flat_new_bilibili));
        mIconPatternNewList.add(IconPattern.create("com.tencent.qqmusic", R.drawable.mi_icon_flat_new_qq_music));
        mIconPatternNewList.add(IconPattern.create("org.telegram.messenger", R.drawable.mi_icon_flat_new_telegram));

        //新的线性
        mIconPatternLineNewList = new ArrayList<>(COUNT);
        // New line style, built last. Once this block ends, all four getters return a non-null
        // list of 39 entries.
        mIconPatternLineNewList.add(IconPattern.create("com.android.music", R.drawable.mi_icon_line_new_music));
        mIconPatternLineNewList.add(IconPattern.create("videos", R.drawable.mi_icon_line_new_videos));
        mIconPatternLineNewList.add(IconPattern.create("guanjia", R.drawable.mi_icon_line_new_guanjia));
        mIconPatternLineNewList.add(IconPattern.create("com.android.dialer", R.drawable.mi_icon_line_new_phone));
        mIconPatternLineNewList.add(IconPattern.create("com.android.mms", R.drawable.mi_icon_line_new_messages));
        mIconPatternLineNewList.add(IconPattern.create("com.android.calendar", R.drawable.mi_icon_line_new_calendar));
        mIconPatternLineNewList.add(IconPattern.create("com.android.camera2", R.drawable.mi_icon_line_new_camera));
        mIconPatternLineNewList.add(IconPattern.create("com.android.deskclock", R.drawable.mi_icon_line_new_clock));
        mIconPatternLineNewList.add(IconPattern.create("com.android.gallery3d", R.drawable.mi_icon_line_new_gallery));
        mIconPatternLineNewList.add(IconPattern.create("com.android.browser", R.drawable.mi_icon_line_new_browser));
        mIconPatternLineNewList.add(IconPattern.create("com.android.settings", R.drawable.mi_icon_line_new_settings));
        mIconPatternLineNewList.add(IconPattern.create("weather", R.drawable.mi_icon_line_new_weather));
        mIconPatternLineNewList.add(IconPattern.create("theme", R.drawable.mi_icon_line_new_theme));
        mIconPatternLineNewList.add(IconPattern.create("reader", R.drawable.mi_icon_line_new_reader));
        mIconPatternLineNewList.add(IconPattern.create("com.tencent.mm", R.drawable.mi_icon_line_new_wechat));
        mIconPatternLineNewList.add(IconPattern.create("com.eg.android.AlipayGphone", R.drawable.mi_icon_line_new_alipay));
        // Index 16 again, com.tencent.mobileqq, matching its position in the three earlier lists.
        mIconPatternLineNewList.add(IconPattern.create("com.tencent.mobileqq", R.drawable.mi_icon_line_new_qq));
        mIconPatternLineNewList.add(IconPattern.create("com.taobao.taobao", R.drawable.mi_icon_line_new_taobao));
        mIconPatternLineNewList.add(IconPattern.create("com.facebook.katana", R.drawable.mi_icon_line_new_facebook));
        mIconPatternLineNewList.add(IconPattern.create("com.facebook.orca", R.drawable.mi_icon_line_new_messenger));
        mIconPatternLineNewList.add(IconPattern.create("com.netflix.mediaclient", R.drawable.mi_icon_line_new_netflix));
        mIconPatternLineNewList.add(IconPattern.create("com.pinterest", R.drawable.mi_icon_line_new_pinterest));
        mIconPatternLineNewList.add(IconPattern.create("com.snapchat.android", R.drawable.mi_icon_line_new_snapchat));
        mIconPatternLineNewList.add(IconPattern.create("com.spotify.music", R.drawable.mi_icon_line_new_spotify));
        mIconPatternLineNewList.add(IconPattern.create("com.zhiliaoapp.musically", R.drawable.mi_icon_line_new_tiktok));
        mIconPatternLineNewList.add(IconPattern.create("com.twitter.android", R.drawable.mi_icon_line_new_twitter));
        mIconPatternLineNewList.add(IconPattern.create("com.sina.weibo", R.drawable.mi_icon_line_new_weibo));
        mIconPatternLineNewList.add(IconPattern.create("com.whatsapp", R.drawable.mi_icon_line_new_whatsapp));
        mIconPatternLineNewList.add(IconPattern.create("com.instagram.android", R.drawable.mi_icon_line_new_instagram));
        mIconPatternLineNewList.add(IconPattern.create("com.google.android.youtube", R.drawable.mi_icon_line_new_youtube));
        mIconPatternLineNewList.add(IconPattern.create("com.android.vending", R.drawable.mi_icon_line_new_google_play));
        mIconPatternLineNewList.add(IconPattern.create("com.jaltatia.themeiconchanger", R.drawable.mi_icon_line_new_icon_manager));
        mIconPatternLineNewList.add(IconPattern.create("com.telnerex.magicwidgets", R.drawable.mi_icon_line_new_magic_widgets));

        // Final six keys, so index 38 is org.telegram.messenger in all four lists, and a caller
        // can switch styles by index without looking keys up again.
        mIconPatternLineNewList.add(IconPattern.create("com.tencent.qqlive", R.drawable.mi_icon_line_new_qqlive));
        mIconPatternLineNewList.add(IconPattern.create("com.tencent.tmgp.sgame", R.drawable.mi_icon_line_new_tecent_sgame));
        mIconPatternLineNewList.add(IconPattern.create("com.xingin.xhs", R.drawable.mi_icon_line_new_xhs));
        mIconPatternLineNewList.add(IconPattern.create("tv.danmaku.bili", R.drawable.mi_icon_line_new_bilibili));
        mIconPatternLineNewList.add(IconPattern.create("com.tencent.qqmusic", R.drawable.mi_icon_line_new_qq_music));
        mIconPatternLineNewList.add(IconPattern.create("org.telegram.messenger", R.drawable.mi_icon_line_new_telegram));
    }
}
