/*
 * Reads and writes rows of the mw_widget_template table as WidgetTemplateDB objects on top of a
 * RoomDatabase. Each write first checks that it is not inside a suspending transaction, then
 * begins a transaction, runs one adapter or statement, marks success and ends the transaction in
 * finally, so a failure rolls back the whole call. Each read binds its arguments into a pooled
 * RoomSQLiteQuery, walks the resulting Cursor and builds a fresh WidgetTemplateDB per row, passing
 * typed columns through six converter instances. The DAO owns those converters and lends them to
 * its adapters through static accessors. Its adapters and shared statements are built once in the
 * constructor and reused by every call.
 */
package com.jaltatia.themeiconchanger.widget.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jaltatia.themeiconchanger.widget.WidgetType;
import com.jaltatia.themeiconchanger.widget.db.converttype.DateConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.GradientColorConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.TimeUnitConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetExtraConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetStyleConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetTypeConvert;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetTemplateDB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import widgetdb.WidgetTemplateDeleteOrUpdateAdapter;
import app.widget.db.WidgetTemplateDeleteStatement;
import com.jaltatia.themeiconchanger.widget.db.DBDataManager;

import dbadapter.WidgetPresetInsertionAdapter;

public final class WidgetTemplateDBDao_Impl implements WidgetTemplateDBDao {

    /**
     * Converts WidgetType to and from the string kept in widget_type; used when binding query
     * arguments and when reading rows back.
     */
    private final WidgetTypeConvert __widgetTypeConvert = new WidgetTypeConvert();

    /**
     * Maps the integer style column to the entity's style value on every read path.
     */
    private final WidgetStyleConvert __widgetStyleConvert = new WidgetStyleConvert();

    /**
     * Parses the content_extra column; a NULL column reaches it as a Java null, not as an empty
     * string.
     */
    private final WidgetExtraConvert __widgetExtraConvert = new WidgetExtraConvert();

    /**
     * Builds the font colour from the integer font_color column.
     */
    private final GradientColorConvert __gradientColorConvert = new GradientColorConvert();

    /**
     * Shared by three columns: count_time, create_time and update_time are each read as a long and
     * passed through this one instance.
     */
    private final DateConvert __dateConvert = new DateConvert();

    /**
     * Converts the integer time_unit column on every read path.
     */
    private final TimeUnitConvert __timeUnitConvert = new TimeUnitConvert();

    /**
     * Database behind every call; its transactions wrap each write and its query pool supplies
     * each read's RoomSQLiteQuery.
     */
    private final RoomDatabase __db;

    /**
     * Backs all three insert overloads; it is given this DAO, so it can reach the converters
     * through the static accessors.
     */
    private final EntityInsertionAdapter<WidgetTemplateDB> __insertionAdapterOfWidgetTemplateDB;

    /**
     * Same adapter class as the update adapter, told apart only by the last constructor argument;
     * used by both delete overloads.
     */
    private final EntityDeletionOrUpdateAdapter<WidgetTemplateDB> __deletionAdapterOfWidgetTemplateDB;

    /**
     * Used by both update overloads; each call's count is the sum that handleMultiple reports.
     */
    private final EntityDeletionOrUpdateAdapter<WidgetTemplateDB> __updateAdapterOfWidgetTemplateDB;

    /**
     * Reusable statement that clear acquires before its transaction and hands back in finally.
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;

    /**
     * Reusable statement with one parameter, bound in deleteByType with the converted widget type.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByType;

    /**
     * Builds each adapter and shared statement once. The adapters receive this DAO before the
     * constructor finishes, which is workable because field initializers, including the six
     * converters, run before the constructor body. The cast to DBDataManager means the database
     * passed in must be that subclass, otherwise construction fails with a ClassCastException.
     */
    public WidgetTemplateDBDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // The trailing int of each adapter and statement picks its behaviour inside that class;
        // the deletion and update fields differ only in that value, as do the two shared
        // statements.
        this.__insertionAdapterOfWidgetTemplateDB = new WidgetPresetInsertionAdapter(this, roomDatabase, 7);
        this.__deletionAdapterOfWidgetTemplateDB = new WidgetTemplateDeleteOrUpdateAdapter(this, roomDatabase, 0);
        this.__updateAdapterOfWidgetTemplateDB = new WidgetTemplateDeleteOrUpdateAdapter(this, roomDatabase, 1);
        this.__preparedStmtOfClear = new WidgetTemplateDeleteStatement((DBDataManager) roomDatabase, 0);
        this.__preparedStmtOfDeleteByType = new WidgetTemplateDeleteStatement((DBDataManager) roomDatabase, 1);
    }

    // Accessors used by the adapters to reach the converters of a DAO instance.
    public static DateConvert getDateConvert(WidgetTemplateDBDao_Impl impl) {
        // Static and taking the instance, so the adapter classes can read this private field of a
        // given DAO without access to the field itself.
        return impl.__dateConvert;
    }

    public static GradientColorConvert getGradientColorConvert(WidgetTemplateDBDao_Impl impl) {
        return impl.__gradientColorConvert;
    }

    public static TimeUnitConvert getTimeUnitConvert(WidgetTemplateDBDao_Impl impl) {
        return impl.__timeUnitConvert;
    }

    public static WidgetExtraConvert getWidgetExtraConvert(WidgetTemplateDBDao_Impl impl) {
        return impl.__widgetExtraConvert;
    }

    public static WidgetStyleConvert getWidgetStyleConvert(WidgetTemplateDBDao_Impl impl) {
        return impl.__widgetStyleConvert;
    }

    public static WidgetTypeConvert getWidgetTypeConvert(WidgetTemplateDBDao_Impl impl) {
        return impl.__widgetTypeConvert;
    }

    /**
     * Reports no converter classes to be supplied from outside; all six converters are created
     * directly as fields of this class.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Runs the shared clear statement in its own transaction and returns the row count reported by
     * executeUpdateDelete.
     */
    @Override // com.jaltatia.themeiconchanger.widget.db.dao.WidgetTemplateDBDao
    public int clear() {
        // Room's guard that fails fast if this blocking call is made inside a suspending
        // transaction.
        this.__db.assertNotSuspendingTransaction();
        // Acquired outside the try, then released in finally after endTransaction, so the shared
        // statement returns to its slot even when execution throws.
        SupportSQLiteStatement acquire = this.__preparedStmtOfClear.acquire();
        this.__db.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            // Reached only if executeUpdateDelete returns normally; when it throws, endTransaction
            // runs without a success mark and the delete is rolled back.
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClear.release(acquire);
        }
    }

    /**
     * Counts rows by non-null id with a one-shot query and no bound arguments.
     */
    @Override // com.jaltatia.themeiconchanger.widget.db.dao.WidgetTemplateDBDao
    public int count() {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT count(id) FROM mw_widget_template", 0);
        this.__db.assertNotSuspendingTransaction();
        // Passing false and null runs the query without copying the cursor and without a
        // cancellation signal.
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // An aggregate count always yields one row, so the 0 branch applies only if the cursor
            // unexpectedly has no first row.
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            // Closing the cursor and releasing the query in finally returns the RoomSQLiteQuery to
            // its pool even when reading throws.
            query.close();
            acquire.release();
        }
    }

    /**
     * Counts templates whose widget_type equals the converted type string.
     */
    @Override // com.jaltatia.themeiconchanger.widget.db.dao.WidgetTemplateDBDao
    public int countByType(WidgetType widgetType) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT count(id) FROM mw_widget_template WHERE widget_type=?", 1);
        String widgetTypeToString = this.__widgetTypeConvert.widgetTypeToString(widgetType);
        // If the converter returns null, NULL is bound; in SQL, widget_type=NULL is never true, so
        // the count is then 0 even when rows with a NULL widget_type exist.
        if (widgetTypeToString == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, widgetTypeToString);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Reads the single aggregate column at index 0; an empty match still yields a row
            // whose value is 0.
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Deletes the given templates in one transaction, so a failure on any one rolls back the
     * deletions already made in this call.
     */
    @Override // com.jaltatia.themeiconchanger.widget.db.dao.WidgetTemplateDBDao
    public int delete(WidgetTemplateDB... templates) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handleMultiple sums the rows affected per entity; for example, if two of three
            // passed templates match stored rows, the result is 2.
            int handleMultiple = this.__deletionAdapterOfWidgetTemplateDB.handleMultiple(templates) + 0;
            this.__db.setTransactionSuccessful();
            return handleMultiple;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Deletes all rows whose id appears in the array, in one statement and one transaction.
     */
    @Override // com.jaltatia.themeiconchanger.widget.db.dao.WidgetTemplateDBDao
    public int deleteByIds(long... ids) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("DELETE FROM mw_widget_template WHERE id IN (");
        // Writes one comma-separated placeholder per id, so ids {4, 9, 12} give IN (?,?,?) with 4,
        // 9 and 12 bound to parameters 1, 2 and 3.
        StringUtil.appendPlaceholders(newStringBuilder, ids.length);
        newStringBuilder.append(")");
        // Compiled fresh on each call because the placeholder count varies with the input, so no
        // shared statement can be reused here.
        SupportSQLiteStatement compileStatement = this.__db.compileStatement(newStringBuilder.toString());
        int index = 1;
        // Parameter indexes are 1-based, which is why index starts at 1 rather than 0.
        for (long id : ids) {
            compileStatement.bindLong(index, id);
            index++;
        }
        this.__db.beginTransaction();
        try {
            // Returns the number of rows actually removed; ids with no matching row add nothing,
            // and a repeated id removes its row only once.
            int executeUpdateDelete = compileStatement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Deletes every template of the given type through the shared statement and returns how many
     * rows went.
     */
    @Override // com.jaltatia.themeiconchanger.widget.db.dao.WidgetTemplateDBDao
    public int deleteByType(WidgetType widgetType) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteByType.acquire();
        // Converted after the statement is acquired; the bound value is the same string that
        // countByType and findByType compare against.
        String widgetTypeToString = this.__widgetTypeConvert.widgetTypeToString(widgetType);
        // A null conversion binds NULL, and widget_type=NULL matches nothing, so such a call
        // deletes 0 rows.
        if (widgetTypeToString == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, widgetTypeToString);
        }
        this.__db.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.__db.endTransaction();
            // Released after endTransaction, mirroring clear, so the next deleteByType call can
            // acquire the shared statement again.
            this.__preparedStmtOfDeleteByType.release(acquire);
        }
    }

    /**
     * List form of delete with the same single-transaction, sum-of-rows behaviour as the varargs
     * overload.
     */
    @Override // com.jaltatia.themeiconchanger.widget.db.dao.WidgetTemplateDBDao
    public int delete(List<WidgetTemplateDB> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            int handleMultiple = this.__deletionAdapterOfWidgetTemplateDB.handleMultiple(list) + 0;
            this.__db.setTransactionSuccessful();
            return handleMultiple;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Loads every template ordered by ascending weight; the list is empty when the table has no
     * rows.
     */
    @Override // com.jaltatia.themeiconchanger.widget.db.dao.WidgetTemplateDBDao
    public List<WidgetTemplateDB> findAll() {
        // Naming each column explicitly fixes their positions, so the loop below reads by index 0
        // to 18 instead of looking columns up by name; adding or reordering a column here means
        // shifting those indexes.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT `mw_widget_template`.`id` AS `id`, `mw_widget_template`.`widget_type` AS `widget_type`, `mw_widget_template`.`style` AS `style`, `mw_widget_template`.`bg_image` AS `bg_image`, `mw_widget_template`.`content_text` AS `content_text`, `mw_widget_template`.`content_extra` AS `content_extra`, `mw_widget_template`.`font_color` AS `font_color`, `mw_widget_template`.`font` AS `font`, `mw_widget_template`.`countdown` AS `countdown`, `mw_widget_template`.`count_time` AS `count_time`, `mw_widget_template`.`vip_widget` AS `vip_widget`, `mw_widget_template`.`weight` AS `weight`, `mw_widget_template`.`create_time` AS `create_time`, `mw_widget_template`.`update_time` AS `update_time`, `mw_widget_template`.`time_unit` AS `time_unit`, `mw_widget_template`.`bg_image_preview` AS `bg_image_preview`, `mw_widget_template`.`bg_image_mid_preview` AS `bg_image_mid_preview`, `mw_widget_template`.`photo_frame_preview_image` AS `photo_frame_preview_image`, `mw_widget_template`.`photo_frame_zip_url` AS `photo_frame_zip_url` FROM mw_widget_template ORDER BY weight ASC", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Presized to the cursor's row count, so adding rows does not trigger a resize.
            ArrayList<WidgetTemplateDB> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                WidgetTemplateDB widgetTemplateDB = new WidgetTemplateDB();
                widgetTemplateDB.setId(query.getLong(0));
                // NULL text columns are turned into Java null before conversion, so each converter
                // receives null rather than an empty string.
                widgetTemplateDB.setWidgetType(this.__widgetTypeConvert.stringToWidgetType(query.isNull(1) ? null : query.getString(1)));
                widgetTemplateDB.setStyle(this.__widgetStyleConvert.intToWidgetStyle(query.getInt(2)));
                widgetTemplateDB.setBgImage(query.isNull(3) ? null : query.getString(3));
                widgetTemplateDB.setContentText(query.isNull(4) ? null : query.getString(4));
                widgetTemplateDB.setContentExtra(this.__widgetExtraConvert.StringToWidgetExtra(query.isNull(5) ? null : query.getString(5)));
                // Read as a plain int, so the colour converter receives the stored integer
                // directly.
                widgetTemplateDB.setFontColor(this.__gradientColorConvert.intToGradientColor(query.getInt(6)));
                widgetTemplateDB.setFont(query.isNull(7) ? null : query.getString(7));
                // Starts true and becomes false only when column 10 holds 0, so any nonzero value,
                // for example 2, reads as a VIP widget, matching the != 0 test used for countdown.
                boolean vipWidget = true;
                widgetTemplateDB.setCountdown(query.getInt(8) != 0);
                // Same converter as create_time and update_time; each stored long becomes a date
                // through longToDate.
                widgetTemplateDB.setCountTime(this.__dateConvert.longToDate(query.getLong(9)));
                if (query.getInt(10) == 0) {
                    vipWidget = false;
                }
                widgetTemplateDB.setVipWidget(vipWidget);
                // Weight is copied as stored; it is also the sort key of this query.
                widgetTemplateDB.setWeight(query.getInt(11));
                widgetTemplateDB.setCreateTime(this.__dateConvert.longToDate(query.getLong(12)));
                widgetTemplateDB.setUpdateTime(this.__dateConvert.longToDate(query.getLong(13)));
                widgetTemplateDB.setTimeUnit(this.__timeUnitConvert.intToTimeUnit(query.getInt(14)));
                widgetTemplateDB.setBgPreviewImage(query.isNull(15) ? null : query.getString(15));
                widgetTemplateDB.setBgPreviewMidImage(query.isNull(16) ? null : query.getString(16));
                widgetTemplateDB.setPhotoFramePreviewImage(query.isNull(17) ? null : query.getString(17));
                widgetTemplateDB.setPhotoFrameZipUrl(query.isNull(18) ? null : query.getString(18));
                // Rows arrive in weight order, so list position follows ascending weight; ties
                // keep whatever order SQLite returns.
                arrayList.add(widgetTemplateDB);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Loads the templates whose ids appear in the array; ids with no row are simply absent from
     * the result.
     */
    @Override // com.jaltatia.themeiconchanger.widget.db.dao.WidgetTemplateDBDao
    public List<WidgetTemplateDB> findByIds(long... ids) {
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("SELECT * FROM mw_widget_template WHERE id in (");
        int length = ids.length;
        StringUtil.appendPlaceholders(newStringBuilder, length);
        newStringBuilder.append(")");
        // The argument count passed to acquire must equal the number of placeholders, here one per
        // id; length + 0 is that same count.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newStringBuilder.toString(), length + 0);
        int index = 1;
        for (long id : ids) {
            // Binds each id in array order to parameters 1 to n, matching the placeholders
            // appended above.
            acquire.bindLong(index, id);
            index++;
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Because the query selects *, positions are found by column name; any name missing
            // from the table makes the lookup throw before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "widget_type");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "style");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "bg_image");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "content_text");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "content_extra");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "font_color");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "font");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "countdown");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "count_time");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "vip_widget");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "weight");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "create_time");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "update_time");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "time_unit");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "bg_image_preview");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "bg_image_mid_preview");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "photo_frame_preview_image");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "photo_frame_zip_url");
            // With no ORDER BY the row order is whatever SQLite returns, not the order of the ids;
            // a repeated id such as {3, 3} still yields row 3 only once, since IN tests
            // membership.
            ArrayList<WidgetTemplateDB> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                WidgetTemplateDB widgetTemplateDB = new WidgetTemplateDB();
                widgetTemplateDB.setId(query.getLong(columnIndexOrThrow));
                widgetTemplateDB.setWidgetType(this.__widgetTypeConvert.stringToWidgetType(query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2)));
                widgetTemplateDB.setStyle(this.__widgetStyleConvert.intToWidgetStyle(query.getInt(columnIndexOrThrow3)));
                widgetTemplateDB.setBgImage(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                widgetTemplateDB.setContentText(query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5));
                widgetTemplateDB.setContentExtra(this.__widgetExtraConvert.StringToWidgetExtra(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6)));
                widgetTemplateDB.setFontColor(this.__gradientColorConvert.intToGradientColor(query.getInt(columnIndexOrThrow7)));
                widgetTemplateDB.setFont(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                widgetTemplateDB.setCountdown(query.getInt(columnIndexOrThrow9) != 0);
                widgetTemplateDB.setCountTime(this.__dateConvert.longToDate(query.getLong(columnIndexOrThrow10)));
                // Any nonzero stored value maps to true, as with countdown just above.
                widgetTemplateDB.setVipWidget(query.getInt(columnIndexOrThrow11) != 0);
                widgetTemplateDB.setWeight(query.getInt(columnIndexOrThrow12));
                widgetTemplateDB.setCreateTime(this.__dateConvert.longToDate(query.getLong(columnIndexOrThrow13)));
                widgetTemplateDB.setUpdateTime(this.__dateConvert.longToDate(query.getLong(columnIndexOrThrow14)));
                widgetTemplateDB.setTimeUnit(this.__timeUnitConvert.intToTimeUnit(query.getInt(columnIndexOrThrow15)));
                widgetTemplateDB.setBgPreviewImage(query.isNull(columnIndexOrThrow16) ? null : query.getString(columnIndexOrThrow16));
                widgetTemplateDB.setBgPreviewMidImage(query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17));
                widgetTemplateDB.setPhotoFramePreviewImage(query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18));
                widgetTemplateDB.setPhotoFrameZipUrl(query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19));
                arrayList.add(widgetTemplateDB);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Loads templates of one type ordered by ascending weight; the mapping matches findByIds but
     * is kept separate per query.
     */
    @Override // com.jaltatia.themeiconchanger.widget.db.dao.WidgetTemplateDBDao
    public List<WidgetTemplateDB> findByType(WidgetType widgetType) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM mw_widget_template WHERE widget_type=? ORDER BY weight ASC", 1);
        String widgetTypeToString = this.__widgetTypeConvert.widgetTypeToString(widgetType);
        // A null conversion binds NULL, and widget_type=NULL never matches, so the returned list
        // is then empty.
        if (widgetTypeToString == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, widgetTypeToString);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "widget_type");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "style");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "bg_image");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "content_text");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "content_extra");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "font_color");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "font");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "countdown");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "count_time");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "vip_widget");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "weight");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "create_time");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "update_time");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "time_unit");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "bg_image_preview");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "bg_image_mid_preview");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "photo_frame_preview_image");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "photo_frame_zip_url");
            // Each row becomes a fresh entity; nothing is shared between rows or between calls.
            ArrayList<WidgetTemplateDB> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                WidgetTemplateDB widgetTemplateDB = new WidgetTemplateDB();
                widgetTemplateDB.setId(query.getLong(columnIndexOrThrow));
                widgetTemplateDB.setWidgetType(this.__widgetTypeConvert.stringToWidgetType(query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2)));
                widgetTemplateDB.setStyle(this.__widgetStyleConvert.intToWidgetStyle(query.getInt(columnIndexOrThrow3)));
                widgetTemplateDB.setBgImage(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                widgetTemplateDB.setContentText(query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5));
                widgetTemplateDB.setContentExtra(this.__widgetExtraConvert.StringToWidgetExtra(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6)));
                widgetTemplateDB.setFontColor(this.__gradientColorConvert.intToGradientColor(query.getInt(columnIndexOrThrow7)));
                widgetTemplateDB.setFont(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                widgetTemplateDB.setCountdown(query.getInt(columnIndexOrThrow9) != 0);
                widgetTemplateDB.setCountTime(this.__dateConvert.longToDate(query.getLong(columnIndexOrThrow10)));
                widgetTemplateDB.setVipWidget(query.getInt(columnIndexOrThrow11) != 0);
                widgetTemplateDB.setWeight(query.getInt(columnIndexOrThrow12));
                widgetTemplateDB.setCreateTime(this.__dateConvert.longToDate(query.getLong(columnIndexOrThrow13)));
                widgetTemplateDB.setUpdateTime(this.__dateConvert.longToDate(query.getLong(columnIndexOrThrow14)));
                widgetTemplateDB.setTimeUnit(this.__timeUnitConvert.intToTimeUnit(query.getInt(columnIndexOrThrow15)));
                widgetTemplateDB.setBgPreviewImage(query.isNull(columnIndexOrThrow16) ? null : query.getString(columnIndexOrThrow16));
                widgetTemplateDB.setBgPreviewMidImage(query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17));
                widgetTemplateDB.setPhotoFramePreviewImage(query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18));
                widgetTemplateDB.setPhotoFrameZipUrl(query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19));
                arrayList.add(widgetTemplateDB);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Looks up one template by id and returns it, or null when no row has that id.
     */
    @Override // com.jaltatia.themeiconchanger.widget.db.dao.WidgetTemplateDBDao
    public WidgetTemplateDB findById(long id) {
        // Only the first cursor row is read, so if several rows shared the id the others would be
        // ignored.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM mw_widget_template WHERE id=?", 1);
        acquire.bindLong(1, id);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "widget_type");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "style");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "bg_image");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "content_text");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "content_extra");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "font_color");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "font");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "countdown");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "count_time");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "vip_widget");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "weight");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "create_time");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "update_time");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "time_unit");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "bg_image_preview");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "bg_image_mid_preview");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "photo_frame_preview_image");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "photo_frame_zip_url");
            // Stays null unless moveToFirst succeeds, which gives callers the null result for a
            // missing id.
            WidgetTemplateDB widgetTemplateDB = null;
            if (query.moveToFirst()) {
                WidgetTemplateDB found = new WidgetTemplateDB();
                found.setId(query.getLong(columnIndexOrThrow));
                found.setWidgetType(this.__widgetTypeConvert.stringToWidgetType(query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2)));
                found.setStyle(this.__widgetStyleConvert.intToWidgetStyle(query.getInt(columnIndexOrThrow3)));
                found.setBgImage(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                found.setContentText(query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5));
                found.setContentExtra(this.__widgetExtraConvert.StringToWidgetExtra(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6)));
                found.setFontColor(this.__gradientColorConvert.intToGradientColor(query.getInt(columnIndexOrThrow7)));
                found.setFont(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                found.setCountdown(query.getInt(columnIndexOrThrow9) != 0);
                found.setCountTime(this.__dateConvert.longToDate(query.getLong(columnIndexOrThrow10)));
                found.setVipWidget(query.getInt(columnIndexOrThrow11) != 0);
                found.setWeight(query.getInt(columnIndexOrThrow12));
                found.setCreateTime(this.__dateConvert.longToDate(query.getLong(columnIndexOrThrow13)));
                found.setUpdateTime(this.__dateConvert.longToDate(query.getLong(columnIndexOrThrow14)));
                found.setTimeUnit(this.__timeUnitConvert.intToTimeUnit(query.getInt(columnIndexOrThrow15)));
                found.setBgPreviewImage(query.isNull(columnIndexOrThrow16) ? null : query.getString(columnIndexOrThrow16));
                found.setBgPreviewMidImage(query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17));
                found.setPhotoFramePreviewImage(query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18));
                found.setPhotoFrameZipUrl(query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19));
                widgetTemplateDB = found;
            }
            return widgetTemplateDB;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * List form of deleteByIds; it builds the same IN clause, sized by the list, and runs it in
     * one transaction.
     */
    @Override // com.jaltatia.themeiconchanger.widget.db.dao.WidgetTemplateDBDao
    public int deleteByIds(List<Long> list) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("DELETE FROM mw_widget_template WHERE id IN (");
        // Placeholder count comes from list.size(), so the list must not change between this call
        // and the binding loop below.
        StringUtil.appendPlaceholders(newStringBuilder, list.size());
        newStringBuilder.append(")");
        SupportSQLiteStatement compileStatement = this.__db.compileStatement(newStringBuilder.toString());
        int index = 1;
        for (Long id : list) {
            // A null element binds NULL, and an IN list entry of NULL never equals an id, so it
            // deletes nothing while the other ids still apply.
            if (id == null) {
                compileStatement.bindNull(index);
            } else {
                compileStatement.bindLong(index, id.longValue());
            }
            index++;
        }
        this.__db.beginTransaction();
        try {
            int executeUpdateDelete = compileStatement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Updates the given templates in one transaction and returns the total rows changed as summed
     * by handleMultiple.
     */
    @Override // com.jaltatia.themeiconchanger.widget.db.dao.WidgetTemplateDBDao
    public int update(WidgetTemplateDB... templates) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // If an entity throws midway, the updates already made in this call are rolled back
            // with the rest.
            int handleMultiple = this.__updateAdapterOfWidgetTemplateDB.handleMultiple(templates) + 0;
            this.__db.setTransactionSuccessful();
            return handleMultiple;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Inserts one template in its own transaction and returns the row id reported by the insertion
     * adapter.
     */
    @Override // com.jaltatia.themeiconchanger.widget.db.dao.WidgetTemplateDBDao
    public long insert(WidgetTemplateDB widgetTemplateDB) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long insertAndReturnId = this.__insertionAdapterOfWidgetTemplateDB.insertAndReturnId(widgetTemplateDB);
            this.__db.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * List form of update, with the same single-transaction behaviour and summed row count.
     */
    @Override // com.jaltatia.themeiconchanger.widget.db.dao.WidgetTemplateDBDao
    public int update(List<WidgetTemplateDB> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            int handleMultiple = this.__updateAdapterOfWidgetTemplateDB.handleMultiple(list) + 0;
            this.__db.setTransactionSuccessful();
            return handleMultiple;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Inserts all given templates in one transaction; the returned array holds one id per input,
     * in input order.
     */
    @Override // com.jaltatia.themeiconchanger.widget.db.dao.WidgetTemplateDBDao
    public long[] insert(WidgetTemplateDB... templates) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // A failure on any template rolls back the whole batch, so no partial set of ids is
            // ever returned.
            long[] insertAndReturnIdsArray = this.__insertionAdapterOfWidgetTemplateDB.insertAndReturnIdsArray(templates);
            this.__db.setTransactionSuccessful();
            return insertAndReturnIdsArray;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * List form of insert; ids come back in list iteration order, one per element.
     */
    @Override // com.jaltatia.themeiconchanger.widget.db.dao.WidgetTemplateDBDao
    public long[] insert(List<WidgetTemplateDB> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long[] insertAndReturnIdsArray = this.__insertionAdapterOfWidgetTemplateDB.insertAndReturnIdsArray(list);
            this.__db.setTransactionSuccessful();
            return insertAndReturnIdsArray;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * List form of findByIds; unlike the varargs form it can receive null elements.
     */
    @Override // com.jaltatia.themeiconchanger.widget.db.dao.WidgetTemplateDBDao
    public List<WidgetTemplateDB> findByIds(List<Long> list) {
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("SELECT * FROM mw_widget_template WHERE id in (");
        int size = list.size();
        StringUtil.appendPlaceholders(newStringBuilder, size);
        newStringBuilder.append(")");
        // size + 0 equals the placeholder count written just above, which acquire needs in order
        // to size its argument slots.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newStringBuilder.toString(), size + 0);
        int index = 1;
        for (Long id : list) {
            // A null id binds NULL, which matches no row, so it shortens the result rather than
            // failing.
            if (id == null) {
                acquire.bindNull(index);
            } else {
                acquire.bindLong(index, id.longValue());
            }
            index++;
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "widget_type");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "style");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "bg_image");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "content_text");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "content_extra");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "font_color");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "font");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "countdown");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "count_time");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "vip_widget");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "weight");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "create_time");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "update_time");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "time_unit");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "bg_image_preview");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "bg_image_mid_preview");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "photo_frame_preview_image");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "photo_frame_zip_url");
            // Same by-name mapping as the varargs form; result order is unspecified because the
            // query has no ORDER BY.
            ArrayList<WidgetTemplateDB> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                WidgetTemplateDB widgetTemplateDB = new WidgetTemplateDB();
                widgetTemplateDB.setId(query.getLong(columnIndexOrThrow));
                widgetTemplateDB.setWidgetType(this.__widgetTypeConvert.stringToWidgetType(query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2)));
                widgetTemplateDB.setStyle(this.__widgetStyleConvert.intToWidgetStyle(query.getInt(columnIndexOrThrow3)));
                widgetTemplateDB.setBgImage(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                widgetTemplateDB.setContentText(query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5));
                widgetTemplateDB.setContentExtra(this.__widgetExtraConvert.StringToWidgetExtra(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6)));
                widgetTemplateDB.setFontColor(this.__gradientColorConvert.intToGradientColor(query.getInt(columnIndexOrThrow7)));
                widgetTemplateDB.setFont(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                widgetTemplateDB.setCountdown(query.getInt(columnIndexOrThrow9) != 0);
                widgetTemplateDB.setCountTime(this.__dateConvert.longToDate(query.getLong(columnIndexOrThrow10)));
                // Any nonzero stored value maps to true, so 1 and 2 both read as a VIP widget.
                widgetTemplateDB.setVipWidget(query.getInt(columnIndexOrThrow11) != 0);
                widgetTemplateDB.setWeight(query.getInt(columnIndexOrThrow12));
                widgetTemplateDB.setCreateTime(this.__dateConvert.longToDate(query.getLong(columnIndexOrThrow13)));
                widgetTemplateDB.setUpdateTime(this.__dateConvert.longToDate(query.getLong(columnIndexOrThrow14)));
                widgetTemplateDB.setTimeUnit(this.__timeUnitConvert.intToTimeUnit(query.getInt(columnIndexOrThrow15)));
                widgetTemplateDB.setBgPreviewImage(query.isNull(columnIndexOrThrow16) ? null : query.getString(columnIndexOrThrow16));
                widgetTemplateDB.setBgPreviewMidImage(query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17));
                widgetTemplateDB.setPhotoFramePreviewImage(query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18));
                widgetTemplateDB.setPhotoFrameZipUrl(query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19));
                arrayList.add(widgetTemplateDB);
            }
            // Ids without a stored row are missing from the result, so its size can be smaller
            // than the list passed in.
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
