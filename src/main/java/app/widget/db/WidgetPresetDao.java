/*
 * Reads and writes preset rows of the mw_widget_preset table through Room, converting between each
 * row and a WidgetConfig. Writes go through statement adapters created in the constructor and run
 * inside a transaction that commits only if every step succeeds. The three reads bind a
 * RoomSQLiteQuery, open a cursor with DBUtil.query and copy each column into a fresh WidgetConfig
 * via the converter fields, which all reads share. Each method first asserts it is not inside a
 * suspending transaction, and each releases its statement and cursor in a finally block.
 */
package app.widget.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import adapters.InsertAdapter;

import com.jaltatia.themeiconchanger.widget.db.converttype.JsonListConverter;
import com.jaltatia.themeiconchanger.widget.db.converttype.TimeUnitConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetTypeConvert;

import ui.gradient.ColorManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.widget.model.WidgetConfig;
import com.jaltatia.themeiconchanger.widget.WidgetType;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.sessions2.ScopeConfig;

public final class WidgetPresetDao {
    /**
     * Shared by every method for transactions and queries, and handed to each adapter in the
     * constructor.
     */
    public final RoomDatabase database;
    /**
     * Supplies, binds and takes back the compiled statement that insert runs.
     */
    public final InsertAdapter insertAdapter;
    /**
     * Supplies the statement that deleteAll binds once per item.
     */
    public final WidgetPresetUpdater deleteAdapter;
    public final WidgetPresetUpdater updateAdapter;
    /**
     * Maps WidgetType to the widget_type string for query arguments, and back again when reading
     * rows.
     */
    public final WidgetTypeConvert widgetTypeConverter = new WidgetTypeConvert();
    /**
     * Turns the integer style column into the value stored in layoutType.
     */
    public final ScopeConfig styleConverter = new ScopeConfig(22);
    /**
     * Parses the JSON text of bg_images, gif and selected_gif into lists.
     */
    public final JsonListConverter listConverter = new JsonListConverter();
    /**
     * Parses bg_images_config_for_frame into frames through fromPhotoFramePackageJson.
     */
    public final JsonListConverter stringConverter = new JsonListConverter();
    /**
     * Parses content_extra text into the extra field.
     */
    public final ScopeConfig configConverter = new ScopeConfig(21);
    /**
     * Shared ColorManager instance whose findPalette turns the integer font_color column into
     * theme.
     */
    public final ColorManager timeUnitConverter = ColorManager.getInstance();
    /**
     * Parses font_shadow text into the shadow field.
     */
    public final ScopeConfig contentConverter = new ScopeConfig(20);
    /**
     * Converts the stored long timestamps of count_time, create_time and update_time into date
     * values.
     */
    public final ScopeConfig dateConverter = new ScopeConfig(19);
    public final TimeUnitConvert timeUnitHelper = new TimeUnitConvert();

    /**
     * Builds the three adapters against the same database, each given this dao and an integer mode
     * that fixes its behaviour; the modes used here are 7, 0 and 1.
     */
    public WidgetPresetDao(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new InsertAdapter(this, __db, 7);
        this.deleteAdapter = new WidgetPresetUpdater(this, __db, 0);
        this.updateAdapter = new WidgetPresetUpdater(this, __db, 1);
    }

    /**
     * Returns what executeInsert gives, the row id of the new row or -1 if SQLite inserted
     * nothing; an exception from binding or executing rolls the transaction back and propagates to
     * the caller.
     */
    public final long insert(WidgetConfig recordItem) {
        // Room throws here when the call comes from within a suspending transaction, so this
        // blocking method must run outside one.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long _result;
            // The statement is shared through the adapter, so release sits in a finally to hand it
            // back even when bind or executeInsert throws.
            SupportSQLiteStatement _stmt = this.insertAdapter.acquire();
            try {
                this.insertAdapter.bind(_stmt, recordItem);
                _result = _stmt.executeInsert();
            } finally {
                this.insertAdapter.release(_stmt);
            }
            // Reached only after a successful insert; without it endTransaction below rolls the
            // insert back.
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Deletes every item in one transaction, so one failing row undoes the deletions already done;
     * an empty list just commits an empty transaction.
     */
    public final void deleteAll(ArrayList<WidgetConfig> recordItems) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // One statement serves the whole loop: each bind overwrites the previous item's
            // arguments before it runs.
            SupportSQLiteStatement _stmt = this.deleteAdapter.acquire();
            try {
                for (WidgetConfig recordItem : recordItems) {
                    this.deleteAdapter.bind(_stmt, recordItem);
                    // The affected-row count is ignored, so an item with no matching row passes
                    // without error.
                    _stmt.executeUpdateDelete();
                }
            } finally {
                this.deleteAdapter.release(_stmt);
            }
            // Only reached after every deletion ran; an exception skips it and endTransaction
            // rolls everything back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns every preset whose widget_type matches any of the given types, newest create_time
     * first.
     */
    public final ArrayList<WidgetConfig> getByWidgetTypes(List<WidgetType> frequency) {
        StringBuilder _sbuilder = com.applovin.impl.adview.t_2.g("SELECT * FROM mw_widget_preset WHERE widget_type in (");
        int _inputSize = frequency.size();
        // One question mark per requested type is appended, so for three types the SQL becomes
        // "... widget_type in (?,?,?) ORDER BY create_time desc".
        StringUtil.appendPlaceholders(_sbuilder, _inputSize);
        _sbuilder.append(") ORDER BY create_time desc");
        // The argument count must equal the number of placeholders so the query has a slot for
        // each bound value.
        int _argCount = 0 + _inputSize;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sbuilder.toString(), _argCount);
        // Room argument indexes start at 1, so the first type binds to 1, the second to 2, and so
        // on.
        int _argIndex = 1;
        Iterator it = frequency.iterator();
        while (it.hasNext()) {
            WidgetType _item = (WidgetType) it.next();
            String _tmp = this.widgetTypeConverter.widgetTypeToString(_item);
            // A type the converter maps to null is bound as SQL NULL, and a comparison with NULL
            // is never true, so that slot matches no row.
            if (_tmp == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _tmp);
            }
            _argIndex++;
        }
        // The check runs after binding but before the query opens a cursor.
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Positions are looked up by name because the query selects *; each lookup throws if
            // the column is missing from the result.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfWidgetType = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_type");
            int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "template_id");
            int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
            int _cursorIndexOfBgImages = CursorUtil.getColumnIndexOrThrow(_cursor, "bg_images");
            int _cursorIndexOfGif = CursorUtil.getColumnIndexOrThrow(_cursor, "gif");
            int _cursorIndexOfSelectedGif = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_gif");
            int _cursorIndexOfPhotoFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_frame");
            int _cursorIndexOfBgImagesConfigForFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "bg_images_config_for_frame");
            int _cursorIndexOfBgsLoopIntervalMs = CursorUtil.getColumnIndexOrThrow(_cursor, "bgs_loop_interval_ms");
            int _cursorIndexOfContentText = CursorUtil.getColumnIndexOrThrow(_cursor, "content_text");
            int _cursorIndexOfContentExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "content_extra");
            int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_color");
            int _cursorIndexOfFontShadow = CursorUtil.getColumnIndexOrThrow(_cursor, "font_shadow");
            int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
            int _cursorIndexOfCountdown = CursorUtil.getColumnIndexOrThrow(_cursor, "countdown");
            int _cursorIndexOfCountTime = CursorUtil.getColumnIndexOrThrow(_cursor, "count_time");
            int _cursorIndexOfTimeUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "time_unit");
            int _cursorIndexOfDisplaySet = CursorUtil.getColumnIndexOrThrow(_cursor, "display_set");
            int _cursorIndexOfVipWidget = CursorUtil.getColumnIndexOrThrow(_cursor, "vip_widget");
            int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
            // Sized to the row count so the list does not grow while rows are added.
            ArrayList<WidgetConfig> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                WidgetConfig widgetConfig = new WidgetConfig();
                // Column names and WidgetConfig fields do not line up by name: template_id fills
                // lastModified, photo_frame fills desc, bgs_loop_interval_ms fills widgetType,
                // content_text fills title, font fills text, countdown fills enabled, display_set
                // fills flags and vip_widget fills showTitle.
                widgetConfig.widgetId = _cursor.getLong(_cursorIndexOfId);
                // Nullable text columns are checked with isNull first, so a SQL NULL reaches the
                // converter as null.
                String _tmp_1 = _cursor.isNull(_cursorIndexOfWidgetType) ? null : _cursor.getString(_cursorIndexOfWidgetType);
                widgetConfig.frequency = this.widgetTypeConverter.stringToWidgetType(_tmp_1);
                widgetConfig.lastModified = _cursor.getLong(_cursorIndexOfTemplateId);
                widgetConfig.layoutType = this.styleConverter.styleOf(_cursor.getInt(_cursorIndexOfStyle));
                String _tmp_2 = _cursor.isNull(_cursorIndexOfBgImages) ? null : _cursor.getString(_cursorIndexOfBgImages);
                widgetConfig.bgPaths = this.listConverter.fromStringListJson(_tmp_2);
                String _tmp_3 = _cursor.isNull(_cursorIndexOfGif) ? null : _cursor.getString(_cursorIndexOfGif);
                widgetConfig.gifPaths = this.listConverter.fromStringListJson(_tmp_3);
                String _tmp_4 = _cursor.isNull(_cursorIndexOfSelectedGif) ? null : _cursor.getString(_cursorIndexOfSelectedGif);
                widgetConfig.previewGifs = this.listConverter.fromStringListJson(_tmp_4);
                widgetConfig.desc = _cursor.isNull(_cursorIndexOfPhotoFrame) ? null : _cursor.getString(_cursorIndexOfPhotoFrame);
                String _tmp_5 = _cursor.isNull(_cursorIndexOfBgImagesConfigForFrame) ? null : _cursor.getString(_cursorIndexOfBgImagesConfigForFrame);
                widgetConfig.frames = this.stringConverter.fromPhotoFramePackageJson(_tmp_5);
                widgetConfig.widgetType = _cursor.getInt(_cursorIndexOfBgsLoopIntervalMs);
                widgetConfig.title = _cursor.isNull(_cursorIndexOfContentText) ? null : _cursor.getString(_cursorIndexOfContentText);
                String _tmp_6 = _cursor.isNull(_cursorIndexOfContentExtra) ? null : _cursor.getString(_cursorIndexOfContentExtra);
                widgetConfig.extra = this.configConverter.toWidgetExtra(_tmp_6);
                widgetConfig.theme = this.timeUnitConverter.findPalette(_cursor.getInt(_cursorIndexOfFontColor));
                String _tmp_7 = _cursor.isNull(_cursorIndexOfFontShadow) ? null : _cursor.getString(_cursorIndexOfFontShadow);
                widgetConfig.shadow = this.contentConverter.toShadowLayer(_tmp_7);
                String str = null;
                if (!_cursor.isNull(_cursorIndexOfFont)) {
                    str = _cursor.getString(_cursorIndexOfFont);
                }
                widgetConfig.text = str;
                // countdown reads as true for any nonzero value: 0 gives false, and both 1 and 2
                // give true.
                boolean z = true;
                if (_cursor.getInt(_cursorIndexOfCountdown) == 0) {
                    z = false;
                }
                widgetConfig.enabled = z;
                widgetConfig.endDate = this.dateConverter.timestampToDate(_cursor.getLong(_cursorIndexOfCountTime));
                // The column holds a TimeUnit ordinal, so 4 maps to MINUTES and 6 to DAYS, while
                // -1 or 9 index outside values() and take the catch branch.
                int _timeUnitOrdinal = _cursor.getInt(_cursorIndexOfTimeUnit);
                TimeUnit _timeUnit;
                try {
                    _timeUnit = TimeUnit.values()[_timeUnitOrdinal];
                } catch (Exception e) {
                    // unknown ordinals fall back to days
                    _timeUnit = TimeUnit.DAYS;
                }
                widgetConfig.timeUnit = _timeUnit;
                // display_set is copied as a raw integer without conversion.
                widgetConfig.flags = _cursor.getInt(_cursorIndexOfDisplaySet);
                widgetConfig.showTitle = _cursor.getInt(_cursorIndexOfVipWidget) != 0;
                widgetConfig.createTime = this.dateConverter.timestampToDate(_cursor.getLong(_cursorIndexOfCreateTime));
                widgetConfig.updateTime = this.dateConverter.timestampToDate(_cursor.getLong(_cursorIndexOfUpdateTime));
                _result.add(widgetConfig);
            }
            // No rows give an empty list, never null.
            return _result;
        } finally {
            // Runs on return and on exception, so the cursor closes and the statement goes back to
            // Room's pool either way.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every preset newest first, with the same column-to-field mapping as
     * getByWidgetTypes.
     */
    public final ArrayList<WidgetConfig> getAll() {
        // Each column gets an explicit alias and a fixed place in the select list, from id at 0 to
        // update_time at 21, and the query takes no arguments.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `mw_widget_preset`.`id` AS `id`, `mw_widget_preset`.`widget_type` AS `widget_type`, `mw_widget_preset`.`template_id` AS `template_id`, `mw_widget_preset`.`style` AS `style`, `mw_widget_preset`.`bg_images` AS `bg_images`, `mw_widget_preset`.`gif` AS `gif`, `mw_widget_preset`.`selected_gif` AS `selected_gif`, `mw_widget_preset`.`photo_frame` AS `photo_frame`, `mw_widget_preset`.`bg_images_config_for_frame` AS `bg_images_config_for_frame`, `mw_widget_preset`.`bgs_loop_interval_ms` AS `bgs_loop_interval_ms`, `mw_widget_preset`.`content_text` AS `content_text`, `mw_widget_preset`.`content_extra` AS `content_extra`, `mw_widget_preset`.`font_color` AS `font_color`, `mw_widget_preset`.`font_shadow` AS `font_shadow`, `mw_widget_preset`.`font` AS `font`, `mw_widget_preset`.`countdown` AS `countdown`, `mw_widget_preset`.`count_time` AS `count_time`, `mw_widget_preset`.`time_unit` AS `time_unit`, `mw_widget_preset`.`display_set` AS `display_set`, `mw_widget_preset`.`vip_widget` AS `vip_widget`, `mw_widget_preset`.`create_time` AS `create_time`, `mw_widget_preset`.`update_time` AS `update_time` FROM mw_widget_preset ORDER BY create_time desc", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // columns are read by their position in the select list above
            ArrayList<WidgetConfig> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                WidgetConfig widgetConfig = new WidgetConfig();
                // Adding or reordering a column in the select string shifts every index used
                // below; inserting one before style, for example, would make getInt(3) read a
                // different column.
                widgetConfig.widgetId = _cursor.getLong(0);
                String _tmp = _cursor.isNull(1) ? null : _cursor.getString(1);
                widgetConfig.frequency = this.widgetTypeConverter.stringToWidgetType(_tmp);
                widgetConfig.lastModified = _cursor.getLong(2);
                widgetConfig.layoutType = this.styleConverter.styleOf(_cursor.getInt(3));
                String _tmp_1 = _cursor.isNull(4) ? null : _cursor.getString(4);
                widgetConfig.bgPaths = this.listConverter.fromStringListJson(_tmp_1);
                String _tmp_2 = _cursor.isNull(5) ? null : _cursor.getString(5);
                widgetConfig.gifPaths = this.listConverter.fromStringListJson(_tmp_2);
                String _tmp_3 = _cursor.isNull(6) ? null : _cursor.getString(6);
                widgetConfig.previewGifs = this.listConverter.fromStringListJson(_tmp_3);
                widgetConfig.desc = _cursor.isNull(7) ? null : _cursor.getString(7);
                String _tmp_4 = _cursor.isNull(8) ? null : _cursor.getString(8);
                widgetConfig.frames = this.stringConverter.fromPhotoFramePackageJson(_tmp_4);
                widgetConfig.widgetType = _cursor.getInt(9);
                widgetConfig.title = _cursor.isNull(10) ? null : _cursor.getString(10);
                String _tmp_5 = _cursor.isNull(11) ? null : _cursor.getString(11);
                widgetConfig.extra = this.configConverter.toWidgetExtra(_tmp_5);
                widgetConfig.theme = this.timeUnitConverter.findPalette(_cursor.getInt(12));
                String _tmp_6 = _cursor.isNull(13) ? null : _cursor.getString(13);
                widgetConfig.shadow = this.contentConverter.toShadowLayer(_tmp_6);
                widgetConfig.text = _cursor.isNull(14) ? null : _cursor.getString(14);
                // Same rule as the other reads: any nonzero countdown becomes true.
                widgetConfig.enabled = _cursor.getInt(15) != 0;
                widgetConfig.endDate = this.dateConverter.timestampToDate(_cursor.getLong(16));
                // Index 17 is time_unit; an ordinal outside 0 to 6 ends up in the catch branch.
                int _timeUnitOrdinal = _cursor.getInt(17);
                TimeUnit _timeUnit;
                try {
                    _timeUnit = TimeUnit.values()[_timeUnitOrdinal];
                } catch (Exception e) {
                    // unknown ordinals fall back to days
                    _timeUnit = TimeUnit.DAYS;
                }
                widgetConfig.timeUnit = _timeUnit;
                widgetConfig.flags = _cursor.getInt(18);
                // Index 19 is vip_widget, read as a boolean by comparing it with zero.
                widgetConfig.showTitle = _cursor.getInt(19) != 0;
                // Indexes 20 and 21 are create_time and update_time, both converted from long
                // timestamps.
                widgetConfig.createTime = this.dateConverter.timestampToDate(_cursor.getLong(20));
                widgetConfig.updateTime = this.dateConverter.timestampToDate(_cursor.getLong(21));
                _result.add(widgetConfig);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the preset with the given id, built from the first matching row, or null when no row
     * has that id.
     */
    public final WidgetConfig getById(long widgetId) {
        WidgetConfig widgetConfig;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM mw_widget_preset WHERE id=?", 1);
        // The single placeholder in the WHERE clause sits at index 1.
        _statement.bindLong(1, widgetId);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfWidgetType = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_type");
            int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "template_id");
            int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
            int _cursorIndexOfBgImages = CursorUtil.getColumnIndexOrThrow(_cursor, "bg_images");
            int _cursorIndexOfGif = CursorUtil.getColumnIndexOrThrow(_cursor, "gif");
            int _cursorIndexOfSelectedGif = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_gif");
            int _cursorIndexOfPhotoFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_frame");
            int _cursorIndexOfBgImagesConfigForFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "bg_images_config_for_frame");
            int _cursorIndexOfBgsLoopIntervalMs = CursorUtil.getColumnIndexOrThrow(_cursor, "bgs_loop_interval_ms");
            int _cursorIndexOfContentText = CursorUtil.getColumnIndexOrThrow(_cursor, "content_text");
            int _cursorIndexOfContentExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "content_extra");
            int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_color");
            int _cursorIndexOfFontShadow = CursorUtil.getColumnIndexOrThrow(_cursor, "font_shadow");
            int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
            int _cursorIndexOfCountdown = CursorUtil.getColumnIndexOrThrow(_cursor, "countdown");
            int _cursorIndexOfCountTime = CursorUtil.getColumnIndexOrThrow(_cursor, "count_time");
            int _cursorIndexOfTimeUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "time_unit");
            int _cursorIndexOfDisplaySet = CursorUtil.getColumnIndexOrThrow(_cursor, "display_set");
            int _cursorIndexOfVipWidget = CursorUtil.getColumnIndexOrThrow(_cursor, "vip_widget");
            int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
            // An empty cursor returns null here; the finally block still closes the cursor and
            // releases the statement.
            if (!_cursor.moveToFirst()) {
                widgetConfig = null;
                return widgetConfig;
            }
            // Fields are filled exactly as in the list queries, so a change to one mapping has to
            // be made in all three reads.
            widgetConfig = new WidgetConfig();
            widgetConfig.widgetId = _cursor.getLong(_cursorIndexOfId);
            String _tmp = _cursor.isNull(_cursorIndexOfWidgetType) ? null : _cursor.getString(_cursorIndexOfWidgetType);
            widgetConfig.frequency = this.widgetTypeConverter.stringToWidgetType(_tmp);
            widgetConfig.lastModified = _cursor.getLong(_cursorIndexOfTemplateId);
            widgetConfig.layoutType = this.styleConverter.styleOf(_cursor.getInt(_cursorIndexOfStyle));
            String _tmp_1 = _cursor.isNull(_cursorIndexOfBgImages) ? null : _cursor.getString(_cursorIndexOfBgImages);
            widgetConfig.bgPaths = this.listConverter.fromStringListJson(_tmp_1);
            String _tmp_2 = _cursor.isNull(_cursorIndexOfGif) ? null : _cursor.getString(_cursorIndexOfGif);
            widgetConfig.gifPaths = this.listConverter.fromStringListJson(_tmp_2);
            String _tmp_3 = _cursor.isNull(_cursorIndexOfSelectedGif) ? null : _cursor.getString(_cursorIndexOfSelectedGif);
            widgetConfig.previewGifs = this.listConverter.fromStringListJson(_tmp_3);
            widgetConfig.desc = _cursor.isNull(_cursorIndexOfPhotoFrame) ? null : _cursor.getString(_cursorIndexOfPhotoFrame);
            String _tmp_4 = _cursor.isNull(_cursorIndexOfBgImagesConfigForFrame) ? null : _cursor.getString(_cursorIndexOfBgImagesConfigForFrame);
            widgetConfig.frames = this.stringConverter.fromPhotoFramePackageJson(_tmp_4);
            widgetConfig.widgetType = _cursor.getInt(_cursorIndexOfBgsLoopIntervalMs);
            widgetConfig.title = _cursor.isNull(_cursorIndexOfContentText) ? null : _cursor.getString(_cursorIndexOfContentText);
            String _tmp_5 = _cursor.isNull(_cursorIndexOfContentExtra) ? null : _cursor.getString(_cursorIndexOfContentExtra);
            widgetConfig.extra = this.configConverter.toWidgetExtra(_tmp_5);
            widgetConfig.theme = this.timeUnitConverter.findPalette(_cursor.getInt(_cursorIndexOfFontColor));
            String _tmp_6 = _cursor.isNull(_cursorIndexOfFontShadow) ? null : _cursor.getString(_cursorIndexOfFontShadow);
            widgetConfig.shadow = this.contentConverter.toShadowLayer(_tmp_6);
            widgetConfig.text = _cursor.isNull(_cursorIndexOfFont) ? null : _cursor.getString(_cursorIndexOfFont);
            widgetConfig.enabled = _cursor.getInt(_cursorIndexOfCountdown) != 0;
            widgetConfig.endDate = this.dateConverter.timestampToDate(_cursor.getLong(_cursorIndexOfCountTime));
            int _timeUnitOrdinal = _cursor.getInt(_cursorIndexOfTimeUnit);
            TimeUnit _timeUnit;
            try {
                _timeUnit = TimeUnit.values()[_timeUnitOrdinal];
            } catch (Exception e) {
                // unknown ordinals fall back to days
                _timeUnit = TimeUnit.DAYS;
            }
            widgetConfig.timeUnit = _timeUnit;
            widgetConfig.flags = _cursor.getInt(_cursorIndexOfDisplaySet);
            widgetConfig.showTitle = _cursor.getInt(_cursorIndexOfVipWidget) != 0;
            widgetConfig.createTime = this.dateConverter.timestampToDate(_cursor.getLong(_cursorIndexOfCreateTime));
            widgetConfig.updateTime = this.dateConverter.timestampToDate(_cursor.getLong(_cursorIndexOfUpdateTime));
            // Only the first row is read; any further rows are ignored.
            return widgetConfig;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
