/*
 * Holds four untyped slots, primary, secondary, fallback and tertiary, whose meaning is fixed by
 * the constructor used. Each method casts these slots to the types it expects, so calling a method
 * on a holder built for another role fails, typically with a ClassCastException. Built around an
 * ImageView, the slots hold the view and its TintInfo objects, and applyTint merges them onto the
 * drawable after setImageResource, loadFromAttributes or the setSupportImageTint methods. Built
 * around a RoomDatabase, they hold an insertion adapter and two shared delete statements, each
 * used inside its own transaction. Other layouts hold four parallel default icon lists, an ad
 * placement for spacing markers into icon lists, the four values for a ProcessDetails, or four
 * providers for a JobInfoScheduler.
 */
package app.theme.icon;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatInternals;
import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.TintInfo;

import com.google.firebase.sessions.ProcessDetails;

import com.applovin.impl.adview.t_2;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;

import advert.config.AdAttributeCache;
import advert.config.AdPlacement;
import androidx.appcompat.widget.TintTypedArray;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.firebase.components.ComponentRegistrarProcessor;
import androidx.work.impl.model.WorkProgress;
import dao.RecordDeleteStatement;
import adapters.InsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import com.google.firebase.concurrent.UiExecutor;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import app.iconpack.IconPackageHolder;
import app.iconpack.IconPackageInfoImpl;
import com.jaltatia.themeiconchanger.diy.data.IconPattern;
import net.NetUtils;
import androidx.constraintlayout.solver.SolverVariable;
import androidx.core.util.Pools;
import javax.inject.Provider;
import androidx.appcompat.content.res.AppCompatResources;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.core.widget.ImageViewCompat;
import util2.Converters;

import java.util.ArrayList;
import java.util.List;

import androidx.core.view.ViewCompat;

/**
 * Implementing Factory makes get() the provider entry point when the holder is built from four
 * providers.
 */
public final class ThemeIconHolder implements Factory {
    /**
     * Shared holder created lazily by getInstance with the int constructor's kind 0, so all four
     * slots start null and getIcons fills them with the default icon lists on first use.
     */
    public static ThemeIconHolder instance;
    /**
     * Holds, depending on the constructor: the explicit image TintInfo for an ImageView holder,
     * the per-package delete statement for a RoomDatabase holder, the third default icon list, the
     * importance Integer for build, or the scheduler-config provider for get.
     */
    public Object fallback;
    /**
     * Holds the ImageView being tinted, the RoomDatabase, the first icon list that getIcons
     * returns, the process name String, or the context provider; getIcons treats null here as not
     * loaded yet.
     */
    public Object primary;
    /**
     * Holds the internal TintInfo checked by applyTint, the insertion adapter, the second icon
     * list, the AdPlacement read by addAdPlaceholders, the pid Integer, or the event-store
     * provider.
     */
    public Object secondary;
    /**
     * Holds the scratch TintInfo reused by applyTint, the delete-all statement, the fourth icon
     * list, the IconPackageHolder, the defaultProcess Boolean, or the clock provider.
     */
    public Object tertiary;

    /**
     * Fills primary and secondary with empty ArrayLists, tertiary with the NOOP registrar
     * processor and fallback with the UiExecutor singleton; because primary is non-null, getIcons
     * on such a holder returns the empty list without loading defaults.
     */
    public ThemeIconHolder() {
        UiExecutor handler = UiExecutor.INSTANCE;
        this.primary = new ArrayList<>();
        this.secondary = new ArrayList<>();
        this.tertiary = ComponentRegistrarProcessor.NOOP;
        this.fallback = handler;
    }

    /**
     * The outer null test skips the lock once the holder exists, and the inner test under the
     * class lock keeps two racing threads from each building one.
     */
    public static ThemeIconHolder getInstance() {
        if (instance == null){
            synchronized (ThemeIconHolder.class){
                if (instance == null){
                    instance = new ThemeIconHolder(0);
                }
            }
        }
        return instance;
    }

    /**
     * Copies the list and appends an empty IconPackageInfoImpl as an ad marker after every
     * adLineSpace items, checking isAdEnabled before each insert. Every element, old markers
     * included, must be an IconPackageInfo or the cast throws. With a line space of 3, adLineSpace
     * is 6, and a fresh 14-item list gets markers after indexes 5 and 11, giving 16 entries in
     * all.
     */
    public final ArrayList addAdPlaceholders(List list, boolean continueFromLastAd) {
        // The placement is read from secondary, so only a holder from the AdPlacement constructor
        // can run this; adLineSpace is the configured line space doubled and counts list items
        // between markers.
        AdPlacement placement = (AdPlacement) secondary;
        int adLineSpace = AdAttributeCache.getInstance().getAttribute(placement).getAdLineSpace() * 2;
        ArrayList arrayList = new ArrayList();
        int i;
        if (continueFromLastAd){
            // List.lastIndexOf returns -1 when no element equals a fresh marker, and then i > -1
            // and (i - -1) match the fresh branch's (i + 1) test exactly; this branch needs a
            // non-null list.
            int lastIndexOf = list.lastIndexOf(new IconPackageInfoImpl());
            for (i = 0; i < list.size(); i++){
                arrayList.add((IconPackageInfo) list.get(i));
                // Counting restarts after the last existing marker: with adLineSpace 6 and a
                // 14-item list whose last marker sits at index 6, only i = 12 passes (12 - 6 = 6),
                // so one marker follows index 12 and 15 entries come back. The modulo is reached
                // only when ads are enabled, and then adLineSpace must be nonzero.
                if (i > lastIndexOf && NetUtils.isAdEnabled("icon", (AdPlacement) secondary) && (i - lastIndexOf) % adLineSpace == 0){
                    arrayList.add(new IconPackageInfoImpl());
                }
            }
        } else if (list != null && list.size() > 0) {
            for (i = 0; i < list.size(); i++){
                arrayList.add((IconPackageInfo) list.get(i));
                // isAdEnabled is checked for every item before the modulo, so when it returns
                // false no marker is added and the result is a plain copy of the input.
                if (NetUtils.isAdEnabled("icon", (AdPlacement) secondary) && (i + 1) % adLineSpace == 0){
                    arrayList.add(new IconPackageInfoImpl());
                }
            }
        }
        // Always a new list; the input list is only read, never changed.
        return arrayList;
    }

    /**
     * Tints the view's current drawable from the first source available: the view's own tint read
     * through ImageViewCompat, when the API check allows that path and it reports a list or mode;
     * otherwise the first non-null TintInfo of fallback and then secondary. A null drawable makes
     * the call do nothing.
     */
    public final void applyTint() {
        Drawable drawable = ((ImageView) this.primary).getDrawable();
        if (drawable != null) {
            AppCompatInternals.fixDrawable(drawable);
        }
        if (drawable != null) {
            boolean handled = false;
            // The view's own tint is tried first: always on API 21, later only while an internal tint exists
            if (Build.VERSION.SDK_INT > 21 ? this.secondary != null : Build.VERSION.SDK_INT == 21) {
                handled = true;
            }
            if (handled) {
                // The scratch TintInfo is created once and kept in tertiary, so repeated tint
                // passes reuse one object.
                if (this.tertiary == null) {
                    this.tertiary = new TintInfo();
                }
                TintInfo tmpInfo = (TintInfo) this.tertiary;
                // All four fields are cleared first so a tint list or mode seen on an earlier call
                // cannot carry over when the view no longer reports it.
                tmpInfo.mTintList = null;
                tmpInfo.mHasTintList = false;
                tmpInfo.mTintMode = null;
                tmpInfo.mHasTintMode = false;
                ColorStateList tintList = ImageViewCompat.getImageTintList((ImageView) this.primary);
                if (tintList != null) {
                    tmpInfo.mHasTintList = true;
                    tmpInfo.mTintList = tintList;
                }
                PorterDuff.Mode tintMode = ImageViewCompat.getImageTintMode((ImageView) this.primary);
                if (tintMode != null) {
                    tmpInfo.mHasTintMode = true;
                    tmpInfo.mTintMode = tintMode;
                }
                // This path tints and returns only if the view reports a tint list or mode; with
                // neither, handled drops to false and control falls through to the stored
                // TintInfos.
                if (tmpInfo.mHasTintList || tmpInfo.mHasTintMode) {
                    AppCompatInternals.tintDrawable(drawable, tmpInfo, ((ImageView) this.primary).getDrawableState());
                    handled = true;
                } else {
                    handled = false;
                }
                if (handled) {
                    return;
                }
            }
            // fallback holds the tint set through setSupportImageTintList or
            // setSupportImageTintMode and takes precedence over the internal tint in secondary;
            // with both null the drawable is left untinted.
            TintInfo imageTint = (TintInfo) this.fallback;
            if (imageTint != null) {
                AppCompatInternals.tintDrawable(drawable, imageTint, ((ImageView) this.primary).getDrawableState());
            } else {
                TintInfo internalTint = (TintInfo) this.secondary;
                if (internalTint != null) {
                    AppCompatInternals.tintDrawable(drawable, internalTint, ((ImageView) this.primary).getDrawableState());
                }
            }
        }
    }

    /**
     * Needs all four slots set as the four-argument constructor fills them: processName String,
     * pid Integer, importance Integer and defaultProcess Boolean; a wrong type fails at the cast
     * or unboxing.
     */
    public final ProcessDetails build() {
        String str = "";
        // Each null slot adds its property name with a leading space, so with primary and
        // secondary null and the other two set, str is " processName pid" and the message reads
        // "Missing required properties: processName pid".
        if (this.primary == null) {
            str = " processName";
        }
        if (this.secondary == null) {
            str = str + " pid";
        }
        if (this.fallback == null) {
            str = t_2.f(str, " importance");
        }
        if (this.tertiary == null) {
            str = t_2.f(str, " defaultProcess");
        }
        // An empty str means no slot was null, and only then are the values cast and unboxed.
        if (str.isEmpty()) {
            return new ProcessDetails((String) this.primary, ((Integer) this.secondary).intValue(), ((Integer) this.fallback).intValue(), ((Boolean) this.tertiary).booleanValue());
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    /**
     * Deletes through the shared statement in fallback, binding the argument to parameter 1, with
     * null bound as SQL NULL. Must not run on the main thread, which assertNotMainThread enforces
     * unless the database allows main-thread queries.
     */
    public final void deleteByPackage(String str) {
        ((RoomDatabase) this.primary).assertNotMainThread();
        // The acquired statement stays in use until release in the finally block, which runs after
        // endTransaction even if the update throws.
        SupportSQLiteStatement statement = ((SharedSQLiteStatement) this.fallback).acquire();
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        ((RoomDatabase) this.primary).beginTransaction();
        // setTransactionSuccessful is reached only when executeUpdateDelete returns, so a failing
        // delete makes endTransaction roll back.
        try {
            statement.executeUpdateDelete();
            ((RoomDatabase) this.primary).setTransactionSuccessful();
        } finally {
            ((RoomDatabase) this.primary).endTransaction();
            ((SharedSQLiteStatement) this.fallback).release(statement);
        }
    }

    /**
     * Follows the same transaction and release order as deleteByPackage, but uses the
     * parameterless statement in tertiary, so nothing is bound before executing.
     */
    public final void deleteAll() {
        ((RoomDatabase) this.primary).assertNotMainThread();
        SupportSQLiteStatement statement = ((SharedSQLiteStatement) this.tertiary).acquire();
        ((RoomDatabase) this.primary).beginTransaction();
        try {
            statement.executeUpdateDelete();
            ((RoomDatabase) this.primary).setTransactionSuccessful();
        } finally {
            ((RoomDatabase) this.primary).endTransaction();
            ((SharedSQLiteStatement) this.tertiary).release(statement);
        }
    }

    /**
     * A null primary triggers loadDefaultIcons, which replaces all four slots, and the first list
     * is then returned; a non-null primary, such as the empty list from the no-argument
     * constructor, is returned as it is.
     */
    public final List getIcons() {
        if (this.primary == null) {
            loadDefaultIcons();
        }
        return (List) this.primary;
    }

    /**
     * Every call asks each provider afresh in slot order and returns a new JobInfoScheduler built
     * from the context, event store and scheduler config.
     */
    @Override
    public final Object get() {
        Context context = (Context) ((Provider) this.primary).get();
        EventStore eventRecord = (EventStore) ((Provider) this.secondary).get();
        SchedulerConfig config = (SchedulerConfig) ((Provider) this.fallback).get();
        Clock clock = (Clock) ((Provider) this.tertiary).get();
        return new JobInfoScheduler(context, eventRecord, config);
    }

    /**
     * Overwrites all four slots with new lists whatever they held before, so it belongs only on a
     * holder whose slots serve as icon lists. The four lists run through the same keys in the same
     * order, so index n uses the same key in every list and only the drawable style differs.
     */
    public final void loadDefaultIcons() {
        // The initial capacity of 39 matches the 39 keys listed for each list. In this list the
        // last key is added directly as an IconPattern instead of through Converters.addEntry.
        this.primary = new ArrayList(39);
        Converters.addEntry("com.android.music", R.drawable.mi_icon_flat_music, (List) this.primary);
        Converters.addEntry("videos", R.drawable.mi_icon_flat_videos, (List) this.primary);
        Converters.addEntry("guanjia", R.drawable.mi_icon_flat_guanjia, (List) this.primary);
        Converters.addEntry("com.android.dialer", R.drawable.mi_icon_flat_phone, (List) this.primary);
        Converters.addEntry("com.android.mms", R.drawable.mi_icon_flat_messages, (List) this.primary);
        Converters.addEntry("com.android.calendar", R.drawable.mi_icon_flat_calendar, (List) this.primary);
        Converters.addEntry("com.android.camera2", R.drawable.mi_icon_flat_camera, (List) this.primary);
        Converters.addEntry("com.android.deskclock", R.drawable.mi_icon_flat_clock, (List) this.primary);
        Converters.addEntry("com.android.gallery3d", R.drawable.mi_icon_flat_gallery, (List) this.primary);
        Converters.addEntry("com.android.browser", R.drawable.mi_icon_flat_browser, (List) this.primary);
        Converters.addEntry("com.android.settings", R.drawable.mi_icon_flat_settings, (List) this.primary);
        Converters.addEntry("weather", R.drawable.mi_icon_flat_weather, (List) this.primary);
        Converters.addEntry("theme", R.drawable.mi_icon_flat_theme, (List) this.primary);
        Converters.addEntry("reader", R.drawable.mi_icon_flat_reader, (List) this.primary);
        Converters.addEntry("com.tencent.mm", R.drawable.mi_icon_flat_wechat, (List) this.primary);
        Converters.addEntry("com.eg.android.AlipayGphone", R.drawable.mi_icon_flat_alipay, (List) this.primary);
        Converters.addEntry("com.tencent.mobileqq", R.drawable.mi_icon_flat_qq, (List) this.primary);
        Converters.addEntry("com.taobao.taobao", R.drawable.mi_icon_flat_taobao, (List) this.primary);
        Converters.addEntry("com.facebook.katana", R.drawable.mi_icon_flat_facebook, (List) this.primary);
        Converters.addEntry("com.facebook.orca", R.drawable.mi_icon_flat_messenger, (List) this.primary);
        Converters.addEntry("com.netflix.mediaclient", R.drawable.mi_icon_flat_netflix, (List) this.primary);
        Converters.addEntry("com.pinterest", R.drawable.mi_icon_flat_pinterest, (List) this.primary);
        Converters.addEntry("com.snapchat.android", R.drawable.mi_icon_flat_snapchat, (List) this.primary);
        Converters.addEntry("com.spotify.music", R.drawable.mi_icon_flat_spotify, (List) this.primary);
        Converters.addEntry("com.zhiliaoapp.musically", R.drawable.mi_icon_flat_tiktok, (List) this.primary);
        Converters.addEntry("com.twitter.android", R.drawable.mi_icon_flat_twitter, (List) this.primary);
        Converters.addEntry("com.sina.weibo", R.drawable.mi_icon_flat_weibo, (List) this.primary);
        Converters.addEntry("com.whatsapp", R.drawable.mi_icon_flat_whatsapp, (List) this.primary);
        Converters.addEntry("com.instagram.android", R.drawable.mi_icon_flat_instagram, (List) this.primary);
        Converters.addEntry("com.google.android.youtube", R.drawable.mi_icon_flat_youtube, (List) this.primary);
        Converters.addEntry("com.android.vending", R.drawable.mi_icon_flat_google_play, (List) this.primary);
        Converters.addEntry("com.jaltatia.themeiconchanger", R.drawable.mi_icon_flat_icon_manager, (List) this.primary);
        Converters.addEntry("com.telnerex.magicwidgets", R.drawable.mi_icon_flat_magic_widgets, (List) this.primary);
        Converters.addEntry("com.tencent.qqlive", R.drawable.mi_icon_flat_qqlive, (List) this.primary);
        Converters.addEntry("com.tencent.tmgp.sgame", R.drawable.mi_icon_flat_tecent_sgame, (List) this.primary);
        Converters.addEntry("com.xingin.xhs", R.drawable.mi_icon_flat_xhs, (List) this.primary);
        Converters.addEntry("tv.danmaku.bili", R.drawable.mi_icon_flat_bilibili, (List) this.primary);
        Converters.addEntry("com.tencent.qqmusic", R.drawable.mi_icon_flat_qq_music, (List) this.primary);
        ((List) this.primary).add(new IconPattern("org.telegram.messenger", R.drawable.mi_icon_flat_telegram));
        // Second list: same keys and order as the first, with the line drawables.
        this.secondary = new ArrayList(39);
        Converters.addEntry("com.android.music", R.drawable.mi_icon_line_music, (List) this.secondary);
        Converters.addEntry("videos", R.drawable.mi_icon_line_videos, (List) this.secondary);
        Converters.addEntry("guanjia", R.drawable.mi_icon_line_guanjia, (List) this.secondary);
        Converters.addEntry("com.android.dialer", R.drawable.mi_icon_line_phone, (List) this.secondary);
        Converters.addEntry("com.android.mms", R.drawable.mi_icon_line_messages, (List) this.secondary);
        Converters.addEntry("com.android.calendar", R.drawable.mi_icon_line_calendar, (List) this.secondary);
        Converters.addEntry("com.android.camera2", R.drawable.mi_icon_line_camera, (List) this.secondary);
        Converters.addEntry("com.android.deskclock", R.drawable.mi_icon_line_clock, (List) this.secondary);
        Converters.addEntry("com.android.gallery3d", R.drawable.mi_icon_line_gallery, (List) this.secondary);
        Converters.addEntry("com.android.browser", R.drawable.mi_icon_line_browser, (List) this.secondary);
        Converters.addEntry("com.android.settings", R.drawable.mi_icon_line_settings, (List) this.secondary);
        Converters.addEntry("weather", R.drawable.mi_icon_line_weather, (List) this.secondary);
        Converters.addEntry("theme", R.drawable.mi_icon_line_theme, (List) this.secondary);
        Converters.addEntry("reader", R.drawable.mi_icon_line_reader, (List) this.secondary);
        Converters.addEntry("com.tencent.mm", R.drawable.mi_icon_line_wechat, (List) this.secondary);
        Converters.addEntry("com.eg.android.AlipayGphone", R.drawable.mi_icon_line_alipay, (List) this.secondary);
        Converters.addEntry("com.tencent.mobileqq", R.drawable.mi_icon_line_qq, (List) this.secondary);
        Converters.addEntry("com.taobao.taobao", R.drawable.mi_icon_line_taobao, (List) this.secondary);
        Converters.addEntry("com.facebook.katana", R.drawable.mi_icon_line_facebook, (List) this.secondary);
        Converters.addEntry("com.facebook.orca", R.drawable.mi_icon_line_messenger, (List) this.secondary);
        Converters.addEntry("com.netflix.mediaclient", R.drawable.mi_icon_line_netflix, (List) this.secondary);
        Converters.addEntry("com.pinterest", R.drawable.mi_icon_line_pinterest, (List) this.secondary);
        Converters.addEntry("com.snapchat.android", R.drawable.mi_icon_line_snapchat, (List) this.secondary);
        Converters.addEntry("com.spotify.music", R.drawable.mi_icon_line_spotify, (List) this.secondary);
        Converters.addEntry("com.zhiliaoapp.musically", R.drawable.mi_icon_line_tiktok, (List) this.secondary);
        Converters.addEntry("com.twitter.android", R.drawable.mi_icon_line_twitter, (List) this.secondary);
        Converters.addEntry("com.sina.weibo", R.drawable.mi_icon_line_weibo, (List) this.secondary);
        Converters.addEntry("com.whatsapp", R.drawable.mi_icon_line_whatsapp, (List) this.secondary);
        Converters.addEntry("com.instagram.android", R.drawable.mi_icon_line_instagram, (List) this.secondary);
        Converters.addEntry("com.google.android.youtube", R.drawable.mi_icon_line_youtube, (List) this.secondary);
        Converters.addEntry("com.android.vending", R.drawable.mi_icon_line_google_play, (List) this.secondary);
        Converters.addEntry("com.jaltatia.themeiconchanger", R.drawable.mi_icon_line_icon_manager, (List) this.secondary);
        Converters.addEntry("com.telnerex.magicwidgets", R.drawable.mi_icon_line_magic_widgets, (List) this.secondary);
        Converters.addEntry("com.tencent.qqlive", R.drawable.mi_icon_line_qqlive, (List) this.secondary);
        Converters.addEntry("com.tencent.tmgp.sgame", R.drawable.mi_icon_line_tecent_sgame, (List) this.secondary);
        Converters.addEntry("com.xingin.xhs", R.drawable.mi_icon_line_xhs, (List) this.secondary);
        Converters.addEntry("tv.danmaku.bili", R.drawable.mi_icon_line_bilibili, (List) this.secondary);
        Converters.addEntry("com.tencent.qqmusic", R.drawable.mi_icon_line_qq_music, (List) this.secondary);
        ((List) this.secondary).add(new IconPattern("org.telegram.messenger", R.drawable.mi_icon_line_telegram));
        // Third list, kept in fallback: same keys and order, with the flat new drawables.
        this.fallback = new ArrayList(39);
        Converters.addEntry("com.android.music", R.drawable.mi_icon_flat_new_music, (List) this.fallback);
        Converters.addEntry("videos", R.drawable.mi_icon_flat_new_videos, (List) this.fallback);
        Converters.addEntry("guanjia", R.drawable.mi_icon_flat_new_guanjia, (List) this.fallback);
        Converters.addEntry("com.android.dialer", R.drawable.mi_icon_flat_new_phone, (List) this.fallback);
        Converters.addEntry("com.android.mms", R.drawable.mi_icon_flat_new_messages, (List) this.fallback);
        Converters.addEntry("com.android.calendar", R.drawable.mi_icon_flat_new_calendar, (List) this.fallback);
        Converters.addEntry("com.android.camera2", R.drawable.mi_icon_flat_new_camera, (List) this.fallback);
        Converters.addEntry("com.android.deskclock", R.drawable.mi_icon_flat_new_clock, (List) this.fallback);
        Converters.addEntry("com.android.gallery3d", R.drawable.mi_icon_flat_new_gallery, (List) this.fallback);
        Converters.addEntry("com.android.browser", R.drawable.mi_icon_flat_new_browser, (List) this.fallback);
        Converters.addEntry("com.android.settings", R.drawable.mi_icon_flat_new_settings, (List) this.fallback);
        Converters.addEntry("weather", R.drawable.mi_icon_flat_new_weather, (List) this.fallback);
        Converters.addEntry("theme", R.drawable.mi_icon_flat_new_theme, (List) this.fallback);
        Converters.addEntry("reader", R.drawable.mi_icon_flat_new_reader, (List) this.fallback);
        Converters.addEntry("com.tencent.mm", R.drawable.mi_icon_flat_new_wechat, (List) this.fallback);
        Converters.addEntry("com.eg.android.AlipayGphone", R.drawable.mi_icon_flat_new_alipay, (List) this.fallback);
        Converters.addEntry("com.tencent.mobileqq", R.drawable.mi_icon_flat_new_qq, (List) this.fallback);
        Converters.addEntry("com.taobao.taobao", R.drawable.mi_icon_flat_new_taobao, (List) this.fallback);
        Converters.addEntry("com.facebook.katana", R.drawable.mi_icon_flat_new_facebook, (List) this.fallback);
        Converters.addEntry("com.facebook.orca", R.drawable.mi_icon_flat_new_messenger, (List) this.fallback);
        Converters.addEntry("com.netflix.mediaclient", R.drawable.mi_icon_flat_new_netflix, (List) this.fallback);
        Converters.addEntry("com.pinterest", R.drawable.mi_icon_flat_new_pinterest, (List) this.fallback);
        Converters.addEntry("com.snapchat.android", R.drawable.mi_icon_flat_new_snapchat, (List) this.fallback);
        Converters.addEntry("com.spotify.music", R.drawable.mi_icon_flat_new_spotify, (List) this.fallback);
        Converters.addEntry("com.zhiliaoapp.musically", R.drawable.mi_icon_flat_new_tiktok, (List) this.fallback);
        Converters.addEntry("com.twitter.android", R.drawable.mi_icon_flat_new_twitter, (List) this.fallback);
        Converters.addEntry("com.sina.weibo", R.drawable.mi_icon_flat_new_weibo, (List) this.fallback);
        Converters.addEntry("com.whatsapp", R.drawable.mi_icon_flat_new_whatsapp, (List) this.fallback);
        Converters.addEntry("com.instagram.android", R.drawable.mi_icon_flat_new_instagram, (List) this.fallback);
        Converters.addEntry("com.google.android.youtube", R.drawable.mi_icon_flat_new_youtube, (List) this.fallback);
        Converters.addEntry("com.android.vending", R.drawable.mi_icon_flat_new_google_play, (List) this.fallback);
        Converters.addEntry("com.jaltatia.themeiconchanger", R.drawable.mi_icon_flat_new_icon_manager, (List) this.fallback);
        Converters.addEntry("com.telnerex.magicwidgets", R.drawable.mi_icon_flat_new_magic_widgets, (List) this.fallback);
        Converters.addEntry("com.tencent.qqlive", R.drawable.mi_icon_flat_new_qqlive, (List) this.fallback);
        Converters.addEntry("com.tencent.tmgp.sgame", R.drawable.mi_icon_flat_new_tecent_sgame, (List) this.fallback);
        Converters.addEntry("com.xingin.xhs", R.drawable.mi_icon_flat_new_xhs, (List) this.fallback);
        Converters.addEntry("tv.danmaku.bili", R.drawable.mi_icon_flat_new_bilibili, (List) this.fallback);
        Converters.addEntry("com.tencent.qqmusic", R.drawable.mi_icon_flat_new_qq_music, (List) this.fallback);
        ((List) this.fallback).add(new IconPattern("org.telegram.messenger", R.drawable.mi_icon_flat_new_telegram));
        // Fourth list, kept in tertiary: same keys and order, with the line new drawables; unlike
        // the other three lists, its last key also goes through Converters.addEntry.
        this.tertiary = new ArrayList(39);
        Converters.addEntry("com.android.music", R.drawable.mi_icon_line_new_music, (List) this.tertiary);
        Converters.addEntry("videos", R.drawable.mi_icon_line_new_videos, (List) this.tertiary);
        Converters.addEntry("guanjia", R.drawable.mi_icon_line_new_guanjia, (List) this.tertiary);
        Converters.addEntry("com.android.dialer", R.drawable.mi_icon_line_new_phone, (List) this.tertiary);
        Converters.addEntry("com.android.mms", R.drawable.mi_icon_line_new_messages, (List) this.tertiary);
        Converters.addEntry("com.android.calendar", R.drawable.mi_icon_line_new_calendar, (List) this.tertiary);
        Converters.addEntry("com.android.camera2", R.drawable.mi_icon_line_new_camera, (List) this.tertiary);
        Converters.addEntry("com.android.deskclock", R.drawable.mi_icon_line_new_clock, (List) this.tertiary);
        Converters.addEntry("com.android.gallery3d", R.drawable.mi_icon_line_new_gallery, (List) this.tertiary);
        Converters.addEntry("com.android.browser", R.drawable.mi_icon_line_new_browser, (List) this.tertiary);
        Converters.addEntry("com.android.settings", R.drawable.mi_icon_line_new_settings, (List) this.tertiary);
        Converters.addEntry("weather", R.drawable.mi_icon_line_new_weather, (List) this.tertiary);
        Converters.addEntry("theme", R.drawable.mi_icon_line_new_theme, (List) this.tertiary);
        Converters.addEntry("reader", R.drawable.mi_icon_line_new_reader, (List) this.tertiary);
        Converters.addEntry("com.tencent.mm", R.drawable.mi_icon_line_new_wechat, (List) this.tertiary);
        Converters.addEntry("com.eg.android.AlipayGphone", R.drawable.mi_icon_line_new_alipay, (List) this.tertiary);
        Converters.addEntry("com.tencent.mobileqq", R.drawable.mi_icon_line_new_qq, (List) this.tertiary);
        Converters.addEntry("com.taobao.taobao", R.drawable.mi_icon_line_new_taobao, (List) this.tertiary);
        Converters.addEntry("com.facebook.katana", R.drawable.mi_icon_line_new_facebook, (List) this.tertiary);
        Converters.addEntry("com.facebook.orca", R.drawable.mi_icon_line_new_messenger, (List) this.tertiary);
        Converters.addEntry("com.netflix.mediaclient", R.drawable.mi_icon_line_new_netflix, (List) this.tertiary);
        Converters.addEntry("com.pinterest", R.drawable.mi_icon_line_new_pinterest, (List) this.tertiary);
        Converters.addEntry("com.snapchat.android", R.drawable.mi_icon_line_new_snapchat, (List) this.tertiary);
        Converters.addEntry("com.spotify.music", R.drawable.mi_icon_line_new_spotify, (List) this.tertiary);
        Converters.addEntry("com.zhiliaoapp.musically", R.drawable.mi_icon_line_new_tiktok, (List) this.tertiary);
        Converters.addEntry("com.twitter.android", R.drawable.mi_icon_line_new_twitter, (List) this.tertiary);
        Converters.addEntry("com.sina.weibo", R.drawable.mi_icon_line_new_weibo, (List) this.tertiary);
        Converters.addEntry("com.whatsapp", R.drawable.mi_icon_line_new_whatsapp, (List) this.tertiary);
        Converters.addEntry("com.instagram.android", R.drawable.mi_icon_line_new_instagram, (List) this.tertiary);
        Converters.addEntry("com.google.android.youtube", R.drawable.mi_icon_line_new_youtube, (List) this.tertiary);
        Converters.addEntry("com.android.vending", R.drawable.mi_icon_line_new_google_play, (List) this.tertiary);
        Converters.addEntry("com.jaltatia.themeiconchanger", R.drawable.mi_icon_line_new_icon_manager, (List) this.tertiary);
        Converters.addEntry("com.telnerex.magicwidgets", R.drawable.mi_icon_line_new_magic_widgets, (List) this.tertiary);
        Converters.addEntry("com.tencent.qqlive", R.drawable.mi_icon_line_new_qqlive, (List) this.tertiary);
        Converters.addEntry("com.tencent.tmgp.sgame", R.drawable.mi_icon_line_new_tecent_sgame, (List) this.tertiary);
        Converters.addEntry("com.xingin.xhs", R.drawable.mi_icon_line_new_xhs, (List) this.tertiary);
        Converters.addEntry("tv.danmaku.bili", R.drawable.mi_icon_line_new_bilibili, (List) this.tertiary);
        Converters.addEntry("com.tencent.qqmusic", R.drawable.mi_icon_line_new_qq_music, (List) this.tertiary);
        Converters.addEntry("org.telegram.messenger", R.drawable.mi_icon_line_new_telegram, (List) this.tertiary);
    }

    /**
     * Inserts through the adapter in secondary inside a transaction, committing only if insert
     * returns; otherwise endTransaction rolls back. It has the same main-thread rule as the delete
     * methods.
     */
    public final void insert(WorkProgress entity) {
        ((RoomDatabase) this.primary).assertNotMainThread();
        ((RoomDatabase) this.primary).beginTransaction();
        try {
            ((EntityInsertionAdapter) this.secondary).insert(entity);
            ((RoomDatabase) this.primary).setTransactionSuccessful();
        } finally {
            ((RoomDatabase) this.primary).endTransaction();
        }
    }

    /**
     * Reads the AppCompatImageView attributes srcCompat, tint and tintMode for the view in
     * primary, with i as the default style attribute and no default style resource.
     */
    public final void loadFromAttributes(AttributeSet attributeSet, int i) {
        int resourceId;
        ImageView imageView = (ImageView) this.primary;
        TintTypedArray typedArray = TintTypedArray.obtainStyledAttributes(imageView.getContext(), attributeSet, R.styleable.AppCompatImageView, i, 0);
        ImageView imageView2 = (ImageView) this.primary;
        // Records the resolved attribute data on the view for view inspection, using the same
        // attribute set and styleable as the read above.
        ViewCompat.saveAttributeDataForStyleable(imageView2, imageView2.getContext(), R.styleable.AppCompatImageView, attributeSet, typedArray.getWrappedTypeArray(), i, 0);
        try {
            Drawable drawable = ((ImageView) this.primary).getDrawable();
            // A drawable already on the view wins. Only when there is none is srcCompat read as a
            // resource id, with -1 meaning not set.
            if (drawable == null && (resourceId = typedArray.getResourceId(R.styleable.AppCompatImageView_srcCompat, -1)) != -1 && (drawable = AppCompatResources.getDrawable(((ImageView) this.primary).getContext(), resourceId)) != null) {
                ((ImageView) this.primary).setImageDrawable(drawable);
            }
            // fixDrawable is applied whether the drawable came from the view itself or from
            // srcCompat.
            if (drawable != null) {
                AppCompatInternals.fixDrawable(drawable);
            }
            // The tint is set through ImageViewCompat as the view's own tint list, which is the
            // source applyTint tries first.
            if (typedArray.hasValue(R.styleable.AppCompatImageView_tint)) {
                ImageViewCompat.setImageTintList((ImageView) this.primary, typedArray.getColorStateList(R.styleable.AppCompatImageView_tint));
                // On API 21 the drawable is synced to the view's drawable state when stateful and
                // set again, but only when the view reports a tint list.
                if (Build.VERSION.SDK_INT == 21) {
                    ImageView tintedView = (ImageView) this.primary;
                    Drawable drawable2 = tintedView.getDrawable();
                    if (drawable2 != null && ImageViewCompat.getImageTintList(tintedView) != null) {
                        if (drawable2.isStateful()) {
                            drawable2.setState(tintedView.getDrawableState());
                        }
                        tintedView.setImageDrawable(drawable2);
                    }
                }
            }
            if (typedArray.hasValue(R.styleable.AppCompatImageView_tintMode)) {
                // The enum int is read with -1 as its default, and parseTintMode returns its null
                // default for values it does not recognise, so such a value sets a null tint mode.
                ImageViewCompat.setImageTintMode((ImageView) this.primary, DrawableUtils.parseTintMode(typedArray.getInt(R.styleable.AppCompatImageView_tintMode, -1), null));
                if (Build.VERSION.SDK_INT == 21) {
                    ImageView tintedView = (ImageView) this.primary;
                    Drawable drawable3 = tintedView.getDrawable();
                    if (drawable3 != null && ImageViewCompat.getImageTintList(tintedView) != null) {
                        if (drawable3.isStateful()) {
                            drawable3.setState(tintedView.getDrawableState());
                        }
                        tintedView.setImageDrawable(drawable3);
                    }
                }
            }
        } finally {
            // Recycled in finally, so the typed array is released even if drawable loading or tint
            // parsing throws.
            typedArray.recycle();
        }
    }

    /**
     * A resource id of 0 clears the image; any other id is resolved through AppCompatResources,
     * and a null result is set as well. applyTint runs last in both cases, so the current tint
     * reaches the new drawable, or nothing happens when it is null.
     */
    public final void setImageResource(int i) {
        if (i != 0) {
            Drawable drawable = AppCompatResources.getDrawable(((ImageView) this.primary).getContext(), i);
            if (drawable != null) {
                AppCompatInternals.fixDrawable(drawable);
            }
            ((ImageView) this.primary).setImageDrawable(drawable);
        } else {
            ((ImageView) this.primary).setImageDrawable(null);
        }
        applyTint();
    }

    /**
     * Stores an explicit tint list in the lazily created TintInfo in fallback and re-tints at
     * once; a null list still sets mHasTintList to true, which records an explicit null. The mode
     * setter shares this TintInfo, so a list and a mode set separately combine.
     */
    public final void setSupportImageTintList(ColorStateList colorStateList) {
        if (this.fallback == null) {
            this.fallback = new TintInfo();
        }
        TintInfo imageTint = (TintInfo) this.fallback;
        imageTint.mTintList = colorStateList;
        imageTint.mHasTintList = true;
        applyTint();
    }

    /**
     * Works like the tint-list setter, but for the mode; applyTint uses this TintInfo only when
     * the view's own tint path did not return.
     */
    public final void setSupportImageTintMode(PorterDuff.Mode mode) {
        if (this.fallback == null) {
            this.fallback = new TintInfo();
        }
        TintInfo imageTint = (TintInfo) this.fallback;
        imageTint.mTintMode = mode;
        imageTint.mHasTintMode = true;
        applyTint();
    }

    // Only kind 2 sets up the pools; any other kind leaves every field null
    public ThemeIconHolder(int i) {
        if (i != 2) {
            return;
        }
        // Three SimplePool instances each keep at most 256 pooled objects; tertiary gets a 32-slot
        // SolverVariable array whose elements start null.
        this.primary = new Pools.SimplePool(256);
        this.secondary = new Pools.SimplePool(256);
        this.fallback = new Pools.SimplePool(256);
        this.tertiary = new SolverVariable[32];
    }

    /**
     * Stores the arguments unchecked in the order primary, secondary, fallback, tertiary; build
     * expects String, Integer, Integer, Boolean in that order, and get expects four Providers.
     */
    public ThemeIconHolder(Object o, Object o1, Object o2, Object o3) {
        this.primary = o;
        this.secondary = o1;
        this.fallback = o2;
        this.tertiary = o3;
    }

    /**
     * IconPackageHolder receives this before secondary is assigned, so its constructor sees a null
     * placement. addAdPlaceholders later reads the placement from secondary.
     */
    public ThemeIconHolder(AdPlacement placement) {
        // primary starts as an empty list and fallback stays null.
        this.primary = new ArrayList<>();
        this.tertiary = new IconPackageHolder(this);
        this.secondary = placement;
    }

    /**
     * secondary gets the insertion adapter used by insert, fallback the kind-0 delete statement
     * used by deleteByPackage, and tertiary the kind-1 statement used by deleteAll, each built
     * with this holder and the database.
     */
    public ThemeIconHolder(RoomDatabase database) {
        this.primary = database;
        this.secondary = new InsertAdapter(this, database, 4);
        this.fallback = new RecordDeleteStatement(this, database, 0);
        this.tertiary = new RecordDeleteStatement(this, database, 1);
    }

    /**
     * Only the view is stored; fallback and tertiary are created on demand by the
     * setSupportImageTint setters and applyTint, while secondary stays null, so on API above 21
     * applyTint skips the view-tint path.
     */
    public ThemeIconHolder(ImageView imageView) {
        this.primary = imageView;
    }
}
