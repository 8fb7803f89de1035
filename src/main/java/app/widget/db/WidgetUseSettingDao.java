/*
 * Reads and writes rows of mw_widget_use_setting through Room, mapping each row to a WidgetTimer.
 * widget_id goes to startTime, preset_id to endTime, widget_size (an ordinal) to timerType,
 * widget_type (a name string) to frequency, and showed_guide (an integer) to enabled. Size and
 * guide flag are decoded inline, while widget_type goes through typeConverter. Inserts and updates
 * run inside Room transactions; each read acquires a pooled RoomSQLiteQuery, reads a cursor, and
 * closes and releases both in finally. Every method asserts it is off the main thread, so callers
 * must run it on a background thread.
 */
package app.widget.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import adapters.InsertAdapter;

import com.jaltatia.themeiconchanger.widget.db.converttype.BooleanConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetSizeConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetTypeConvert;

import app.widget.model.WidgetTimer;
import com.jaltatia.themeiconchanger.widget.WidgetSize;

import java.util.ArrayList;
import java.util.List;

public final class WidgetUseSettingDao {
    public final WidgetSizeConvert sizeConverter = new WidgetSizeConvert();
    public final WidgetTypeConvert typeConverter = new WidgetTypeConvert();
    public final BooleanConvert booleanConverter = new BooleanConvert();
    public final RoomDatabase database;
    /**
     * Shares this DAO and its database; insertUsage runs it inside a transaction.
     */
    public final InsertAdapter insertionAdapter;

    public WidgetUseSettingDao(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new InsertAdapter(this, __db, 9);
    }

    /**
     * Inserts one WidgetTimer row inside a transaction; if insert throws, setTransactionSuccessful
     * is skipped and endTransaction in finally rolls the write back.
     */
    public final void insertUsage(WidgetTimer widgetTimer) {
        // Throws when called on the main thread unless the database was built to allow main-thread
        // queries.
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(widgetTimer);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Writes the widget's size and type (stored as InsertAdapter binds them) onto the existing
     * row of widget_id (startTime); the preset and guide columns are left as they are. A size or
     * type the record does not carry (null) keeps the stored value, and an id with no row
     * changes nothing.
     */
    public final void update(WidgetTimer widgetTimer) {
        this.database.assertNotMainThread();
        // COALESCE keeps the stored column whenever the bound value is NULL; binding NULL is how a
        // missing size or type leaves the column unchanged.
        SupportSQLiteStatement _stmt = this.database.compileStatement("UPDATE mw_widget_use_setting SET widget_size=COALESCE(?, widget_size), widget_type=COALESCE(?, widget_type) WHERE widget_id=?");
        if (widgetTimer.timerType == null) {
            _stmt.bindNull(1);
        } else {
            // Size is written as its enum ordinal, so the first WidgetSize constant is stored as
            // 0; the readers turn it back with values()[n].
            _stmt.bindLong(1, widgetTimer.timerType.ordinal());
        }
        if (widgetTimer.frequency == null) {
            _stmt.bindNull(2);
        } else {
            // Type is written by constant name, which the readers hand back to stringToWidgetType.
            _stmt.bindString(2, widgetTimer.frequency.name());
        }
        // startTime is the key here because it carries widget_id, so the row changed is the one
        // whose widget_id equals startTime.
        _stmt.bindLong(3, widgetTimer.startTime);
        // The statement is compiled and bound before the transaction opens; only
        // executeUpdateDelete runs inside it.
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the row for widgetId as a WidgetTimer, or null when no row matches; only the first
     * row the cursor yields is read.
     */
    public final WidgetTimer getUsageByWidgetId(long widgetId) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM mw_widget_use_setting WHERE widget_id=?", 1);
        _statement.bindLong(1, widgetId);
        this.database.assertNotMainThread();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column indexes are looked up by name, so SELECT * keeps working if the column order
            // changes; a missing column throws IllegalArgumentException.
            int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_id");
            int _cursorIndexOfPresetId = CursorUtil.getColumnIndexOrThrow(_cursor, "preset_id");
            int _cursorIndexOfWidgetSize = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_size");
            int _cursorIndexOfWidgetType = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_type");
            int _cursorIndexOfShowedGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "showed_guide");
            WidgetTimer _result = null;
            if (_cursor.moveToFirst()) {
                WidgetTimer _tmp = new WidgetTimer();
                _tmp.startTime = _cursor.getLong(_cursorIndexOfWidgetId);
                _tmp.endTime = _cursor.getLong(_cursorIndexOfPresetId);
                int _tmp_1 = _cursor.getInt(_cursorIndexOfWidgetSize);
                // getClass only dereferences the converter; the size is decoded inline below.
                this.sizeConverter.getClass();
                WidgetSize _size;
                try {
                    // A stored ordinal outside the enum, such as -1, throws
                    // ArrayIndexOutOfBoundsException and the row reads as SIZE_2X2 instead of
                    // failing.
                    _size = WidgetSize.values()[_tmp_1];
                } catch (Exception e) {
                    _size = WidgetSize.SIZE_2X2;
                }
                _tmp.timerType = _size;
                // A NULL widget_type is passed on as null; what it becomes is decided by
                // stringToWidgetType.
                String _tmp_2 = _cursor.isNull(_cursorIndexOfWidgetType) ? null : _cursor.getString(_cursorIndexOfWidgetType);
                this.typeConverter.getClass();
                _tmp.frequency = this.typeConverter.stringToWidgetType(_tmp_2);
                int _tmp_3 = _cursor.getInt(_cursorIndexOfShowedGuide);
                this.booleanConverter.getClass();
                boolean z = true;
                // showed_guide 0 gives false; any other stored integer, not just 1, gives true.
                if (_tmp_3 == 0) {
                    z = false;
                }
                _tmp.enabled = z;
                _result = _tmp;
            }
            return _result;
        } finally {
            _cursor.close();
            // release returns the query to Room's shared pool, so _statement must not be used
            // after this.
            _statement.release();
        }
    }

    /**
     * Returns one WidgetTimer per distinct widget_size among rows whose preset_id is in presetIds;
     * SQLite fills the other columns of each result from one row of that group. For ids [4, 7],
     * the query ends in "preset_id in (?,?) group by widget_size", with 4 bound at index 1 and 7
     * at index 2.
     */
    public final ArrayList getUsagesGroupedBySize(ArrayList presetIds) {
        StringBuilder g = com.applovin.impl.adview.t_2.g("SELECT * FROM mw_widget_use_setting WHERE preset_id in (");
        int _inputSize = presetIds.size();
        StringUtil.appendPlaceholders(g, _inputSize);
        g.append(") group by widget_size");
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(g.toString(), _inputSize + 0);
        int _argIndex = 1;
        for (Long _item : (ArrayList<Long>) presetIds) {
            // A null id is bound as NULL, which no preset_id equals in SQL, so it takes a
            // placeholder but matches nothing.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, (long) _item);
            }
            _argIndex++;
        }
        this.database.assertNotMainThread();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_id");
            int _cursorIndexOfPresetId = CursorUtil.getColumnIndexOrThrow(_cursor, "preset_id");
            int _cursorIndexOfWidgetSize = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_size");
            int _cursorIndexOfWidgetType = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_type");
            int _cursorIndexOfShowedGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "showed_guide");
            // Presized to the row count so adding rows does not regrow the list.
            ArrayList _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                WidgetTimer _item_1 = new WidgetTimer();
                _item_1.startTime = _cursor.getLong(_cursorIndexOfWidgetId);
                _item_1.endTime = _cursor.getLong(_cursorIndexOfPresetId);
                int _tmp = _cursor.getInt(_cursorIndexOfWidgetSize);
                this.sizeConverter.getClass();
                WidgetSize _size;
                try {
                    _size = WidgetSize.values()[_tmp];
                } catch (Exception e) {
                    _size = WidgetSize.SIZE_2X2;
                }
                _item_1.timerType = _size;
                String _tmp_1 = _cursor.isNull(_cursorIndexOfWidgetType) ? null : _cursor.getString(_cursorIndexOfWidgetType);
                this.typeConverter.getClass();
                _item_1.frequency = this.typeConverter.stringToWidgetType(_tmp_1);
                int _tmp_2 = _cursor.getInt(_cursorIndexOfShowedGuide);
                this.booleanConverter.getClass();
                _item_1.enabled = _tmp_2 != 0;
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every row of presetId, one WidgetTimer each in cursor order, or an empty list when
     * none match.
     */
    public final ArrayList<WidgetTimer> getUsagesByPreset(long presetId) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM mw_widget_use_setting WHERE preset_id=?", 1);
        _statement.bindLong(1, presetId);
        this.database.assertNotMainThread();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_id");
            int _cursorIndexOfPresetId = CursorUtil.getColumnIndexOrThrow(_cursor, "preset_id");
            int _cursorIndexOfWidgetSize = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_size");
            int _cursorIndexOfWidgetType = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_type");
            int _cursorIndexOfShowedGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "showed_guide");
            ArrayList<WidgetTimer> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                WidgetTimer _item = new WidgetTimer();
                _item.startTime = _cursor.getLong(_cursorIndexOfWidgetId);
                _item.endTime = _cursor.getLong(_cursorIndexOfPresetId);
                int _tmp = _cursor.getInt(_cursorIndexOfWidgetSize);
                this.sizeConverter.getClass();
                WidgetSize _size;
                try {
                    _size = WidgetSize.values()[_tmp];
                } catch (Exception e) {
                    _size = WidgetSize.SIZE_2X2;
                }
                _item.timerType = _size;
                String _tmp_1 = _cursor.isNull(_cursorIndexOfWidgetType) ? null : _cursor.getString(_cursorIndexOfWidgetType);
                this.typeConverter.getClass();
                _item.frequency = this.typeConverter.stringToWidgetType(_tmp_1);
                int _tmp_2 = _cursor.getInt(_cursorIndexOfShowedGuide);
                this.booleanConverter.getClass();
                _item.enabled = _tmp_2 != 0;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Binds presetIds into an IN list the same way getUsagesGroupedBySize does and runs SELECT
     * preset_id over them.
     */
    public final void checkUsagesForPresets(List presetIds) {
        StringBuilder g = com.applovin.impl.adview.t_2.g("SELECT preset_id FROM mw_widget_use_setting WHERE preset_id in (");
        int _inputSize = presetIds.size();
        StringUtil.appendPlaceholders(g, _inputSize);
        g.append(")");
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(g.toString(), _inputSize + 0);
        int _argIndex = 1;
        for (Long _item : (List<Long>) presetIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, (long) _item);
            }
            _argIndex++;
        }
        this.database.assertNotMainThread();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            if (_cursor.moveToFirst()) {
                _cursor.getInt(0);
            }
        } finally {
            // The cursor and statement are released even when the query or the read throws.
            _cursor.close();
            _statement.release();
        }
    }
}
