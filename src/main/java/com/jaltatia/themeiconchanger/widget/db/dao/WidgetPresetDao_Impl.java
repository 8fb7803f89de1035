/*
 * Maps WidgetPreset objects to and from rows of the mw_widget_preset SQLite table through Room.
 * The constructor builds three statement adapters (insert-or-replace, delete by id, update by id)
 * whose bind methods turn each entity field into a positional parameter, using the shared
 * converter fields for values SQLite cannot hold directly. The write methods wrap those adapters,
 * or a hand-built IN statement, in a database transaction so that a batch commits or rolls back as
 * a whole. The read methods acquire a pooled query, bind its arguments, walk the cursor, rebuild
 * each WidgetPreset column by column through the same converters, and close the cursor and release
 * the query in a finally block. Each DAO method runs synchronously on the caller's thread and
 * first asserts that it is not inside a suspending transaction.
 */
package com.jaltatia.themeiconchanger.widget.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.widget.template.WidgetLayout;
import com.jaltatia.themeiconchanger.widget.WidgetType;
import com.jaltatia.themeiconchanger.widget.db.converttype.DateConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.GradientColorConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.PhotoFrameListConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.ShadowLayerConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.StringListConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.TimeUnitConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetExtraConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetStyleConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetTypeConvert;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetPreset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WidgetPresetDao_Impl implements WidgetPresetDao {
  /**
   * Database that every adapter compiles statements against and every method opens transactions
   * and queries on. It is set once in the constructor, and the three adapters below are bound to
   * this same instance.
   */
  private final RoomDatabase __db;

  /**
   * Supplies the INSERT OR REPLACE SQL and binds all 22 columns of one WidgetPreset. Both insert
   * overloads use it inside their own transaction.
   */
  private final EntityInsertionAdapter<WidgetPreset> __insertionAdapterOfWidgetPreset;

  /**
   * The converter instances below are created once per DAO and shared by the insert and update
   * bind methods and by every read loop. A value written with one converter is read back with the
   * matching reverse method of the same instance: widgetTypeToString with stringToWidgetType,
   * listToString with stringToList, and so on. Changing one direction without the other would
   * break values already stored.
   */
  private final WidgetTypeConvert __widgetTypeConvert = new WidgetTypeConvert();

  private final WidgetStyleConvert __widgetStyleConvert = new WidgetStyleConvert();

  private final StringListConvert __stringListConvert = new StringListConvert();

  private final PhotoFrameListConvert __photoFrameListConvert = new PhotoFrameListConvert();

  private final WidgetExtraConvert __widgetExtraConvert = new WidgetExtraConvert();

  private final GradientColorConvert __gradientColorConvert = new GradientColorConvert();

  private final ShadowLayerConvert __shadowLayerConvert = new ShadowLayerConvert();

  private final DateConvert __dateConvert = new DateConvert();

  private final TimeUnitConvert __timeUnitConvert = new TimeUnitConvert();

  /**
   * Deletes rows by primary key only. The other fields of the passed entity are never read, so an
   * entity that holds just the right id is enough to delete its row.
   */
  private final EntityDeletionOrUpdateAdapter<WidgetPreset> __deletionAdapterOfWidgetPreset;

  /**
   * Rewrites every column of the row whose id matches the entity's id. It binds the same 22 values
   * as the insert adapter, plus the id a second time for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<WidgetPreset> __updateAdapterOfWidgetPreset;

  /**
   * Builds the three adapters as anonymous subclasses tied to the given database. No SQL runs
   * here; each adapter only returns its SQL text from createQuery and fills parameters in bind
   * when a write method invokes it.
   */
  public WidgetPresetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWidgetPreset = new EntityInsertionAdapter<WidgetPreset>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` turns an id of 0 into NULL, so SQLite assigns a fresh rowid. Any nonzero
        // id is inserted as given, and INSERT OR REPLACE replaces the row if that id already
        // exists, as the DAO's OnConflictStrategy.REPLACE asks.
        return "INSERT OR REPLACE INTO `mw_widget_preset` (`id`,`widget_type`,`template_id`,`style`,`bg_images`,`gif`,`selected_gif`,`photo_frame`,`bg_images_config_for_frame`,`bgs_loop_interval_ms`,`content_text`,`content_extra`,`font_color`,`font_shadow`,`font`,`countdown`,`count_time`,`time_unit`,`display_set`,`vip_widget`,`create_time`,`update_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the 22 placeholders in the exact order of the column list in createQuery, so
      // parameter n always belongs to the nth column named there. Adding, removing or reordering a
      // column means changing the SQL text, this method and the update adapter's bind together, or
      // values land in the wrong columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, WidgetPreset value) {
        // The id is bound as a plain long and passes through nullif in the SQL. For example, a
        // fresh entity whose id is still 0 is inserted with a NULL id and gets a new rowid, while
        // an entity with id 42 overwrites row 42 if that row exists.
        stmt.bindLong(1, value.getId());
        // A null WidgetType binds NULL without calling the converter, and a non-null type whose
        // converted string is null also binds NULL. Either way the widget_type column ends up
        // NULL.
        if (value.getWidgetType() == null) {
          stmt.bindNull(2);
        } else {
          final String _tmp = __widgetTypeConvert.widgetTypeToString(value.getWidgetType());
          if (_tmp == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, _tmp);
          }
        }
        stmt.bindLong(3, value.getTemplateId());
        // Style is bound with no null check: whatever widgetStyleToInt returns for the entity's
        // layout, null or not, is stored as an integer. Reads reverse this with intToWidgetStyle
        // on the stored int.
        stmt.bindLong(4, __widgetStyleConvert.widgetStyleToInt(value.getStyle()));
        // Background images, gifs and the selected gif are each stored as one text column produced
        // by the string-list converter. A null result from the converter binds NULL rather than an
        // empty string, so both cases remain distinguishable in the table.
        final String _tmp_1 = __stringListConvert.listToString(value.getBgImages());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2 = __stringListConvert.listToString(value.getGifs());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        final String _tmp_3 = __stringListConvert.listToString(value.getSelectedGif());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
        // photo_frame, content_text and font are plain strings and are stored as they are, with
        // null mapped to SQL NULL.
        if (value.getPhotoFrame() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPhotoFrame());
        }
        // The per-frame background configuration is flattened to a single string by its own list
        // converter and read back through the matching stringToList.
        final String _tmp_4 = __photoFrameListConvert.listToString(value.getBgImagesConfigForFrame());
        if (_tmp_4 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_4);
        }
        // The loop interval goes in as a long even though the read side takes it with getInt, so
        // the value round-trips only while it fits in an int.
        stmt.bindLong(10, value.getBgsLoopIntervalMs());
        if (value.getContentText() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getContentText());
        }
        // The extra content object is serialized to text. A null serialization becomes NULL, and
        // on read a NULL column is passed to StringToWidgetExtra as a null string.
        final String _tmp_5 = __widgetExtraConvert.widgetExtraToString(value.getContentExtra());
        if (_tmp_5 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_5);
        }
        // Font color is reduced to a single integer by the gradient converter, with no null check
        // on the entity's value; whatever that converter does with a null color is what gets
        // stored.
        stmt.bindLong(13, __gradientColorConvert.gradientColorToInt(value.getFontColor()));
        // Font shadow is stored as text; a null from the converter binds NULL.
        final String _tmp_6 = __shadowLayerConvert.shadowLayerToString(value.getFontShadow());
        if (_tmp_6 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_6);
        }
        if (value.getFont() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getFont());
        }
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false. The
        // read side treats any nonzero integer as true.
        final int _tmp_7 = value.isCountdown() ? 1 : 0;
        stmt.bindLong(16, _tmp_7);
        // dateToLong may return null, which binds NULL. Note that the readers take count_time with
        // getLong without an isNull check, so longToDate always receives a primitive long on the
        // way back.
        final Long _tmp_8 = __dateConvert.dateToLong(value.getCountTime());
        if (_tmp_8 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_8);
        }
        // The time unit is converted to an int and bound as a long, again without a null check on
        // the entity's value.
        stmt.bindLong(18, __timeUnitConvert.timeUnitToInt(value.getTimeUnit()));
        // display_set is an int stored unchanged.
        stmt.bindLong(19, value.getDisplaySet());
        // Stored as 1 or 0, like the countdown flag.
        final int _tmp_9 = value.isVipWidget() ? 1 : 0;
        stmt.bindLong(20, _tmp_9);
        // Creation and update timestamps go through the same date converter as count_time, and a
        // null result binds NULL. Queries that sort by create_time compare these stored longs.
        final Long _tmp_10 = __dateConvert.dateToLong(value.getCreateTime());
        if (_tmp_10 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_10);
        }
        final Long _tmp_11 = __dateConvert.dateToLong(value.getUpdateTime());
        if (_tmp_11 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_11);
        }
      }
    };
    // createQuery returns a DELETE keyed on id, and bind fills that single placeholder from the
    // entity. Used by both delete overloads through handleMultiple, which runs the statement once
    // per entity and sums the affected-row counts.
    this.__deletionAdapterOfWidgetPreset = new EntityDeletionOrUpdateAdapter<WidgetPreset>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `mw_widget_preset` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WidgetPreset value) {
        // Only the id is read. A row whose id is absent from the table adds 0 to the total instead
        // of causing an error.
        stmt.bindLong(1, value.getId());
      }
    };
    // Updates an existing row in place; an entity whose id is not in the table changes nothing and
    // adds 0 to the count returned by handleMultiple.
    this.__updateAdapterOfWidgetPreset = new EntityDeletionOrUpdateAdapter<WidgetPreset>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation raise an exception. The enclosing update method's
        // transaction is then ended without being marked successful, so the batch rolls back.
        return "UPDATE OR ABORT `mw_widget_preset` SET `id` = ?,`widget_type` = ?,`template_id` = ?,`style` = ?,`bg_images` = ?,`gif` = ?,`selected_gif` = ?,`photo_frame` = ?,`bg_images_config_for_frame` = ?,`bgs_loop_interval_ms` = ?,`content_text` = ?,`content_extra` = ?,`font_color` = ?,`font_shadow` = ?,`font` = ?,`countdown` = ?,`count_time` = ?,`time_unit` = ?,`display_set` = ?,`vip_widget` = ?,`create_time` = ?,`update_time` = ? WHERE `id` = ?";
      }

      // Binds parameters 1 to 22 exactly as the insert adapter does, then the id again as
      // parameter 23. Both bind methods must stay in step with their own SQL column lists.
      @Override
      public void bind(SupportSQLiteStatement stmt, WidgetPreset value) {
        // The SET clause rewrites id with the entity's own id, which is also the WHERE key, so the
        // primary key value stays the same.
        stmt.bindLong(1, value.getId());
        if (value.getWidgetType() == null) {
          stmt.bindNull(2);
        } else {
          final String _tmp = __widgetTypeConvert.widgetTypeToString(value.getWidgetType());
          if (_tmp == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, _tmp);
          }
        }
        stmt.bindLong(3, value.getTemplateId());
        stmt.bindLong(4, __widgetStyleConvert.widgetStyleToInt(value.getStyle()));
        final String _tmp_1 = __stringListConvert.listToString(value.getBgImages());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2 = __stringListConvert.listToString(value.getGifs());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        final String _tmp_3 = __stringListConvert.listToString(value.getSelectedGif());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
        if (value.getPhotoFrame() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPhotoFrame());
        }
        final String _tmp_4 = __photoFrameListConvert.listToString(value.getBgImagesConfigForFrame());
        if (_tmp_4 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_4);
        }
        stmt.bindLong(10, value.getBgsLoopIntervalMs());
        if (value.getContentText() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getContentText());
        }
        final String _tmp_5 = __widgetExtraConvert.widgetExtraToString(value.getContentExtra());
        if (_tmp_5 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_5);
        }
        stmt.bindLong(13, __gradientColorConvert.gradientColorToInt(value.getFontColor()));
        final String _tmp_6 = __shadowLayerConvert.shadowLayerToString(value.getFontShadow());
        if (_tmp_6 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_6);
        }
        if (value.getFont() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getFont());
        }
        final int _tmp_7 = value.isCountdown() ? 1 : 0;
        stmt.bindLong(16, _tmp_7);
        final Long _tmp_8 = __dateConvert.dateToLong(value.getCountTime());
        if (_tmp_8 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_8);
        }
        stmt.bindLong(18, __timeUnitConvert.timeUnitToInt(value.getTimeUnit()));
        stmt.bindLong(19, value.getDisplaySet());
        final int _tmp_9 = value.isVipWidget() ? 1 : 0;
        stmt.bindLong(20, _tmp_9);
        final Long _tmp_10 = __dateConvert.dateToLong(value.getCreateTime());
        if (_tmp_10 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_10);
        }
        final Long _tmp_11 = __dateConvert.dateToLong(value.getUpdateTime());
        if (_tmp_11 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_11);
        }
        // Parameter 23 is the WHERE id = ? placeholder; it takes the same id as parameter 1, which
        // selects the row to overwrite.
        stmt.bindLong(23, value.getId());
      }
    };
  }

  /**
   * Inserts or replaces one preset and returns the rowid SQLite reports for it. An entity with id
   * 0 gets a newly assigned rowid back, while a nonzero id comes back as that same id.
   */
  @Override
  public long insert(final WidgetPreset add) {
    // Throws if the current thread is inside a coroutine-based Room transaction. A blocking write
    // there could deadlock that transaction, so the check runs before any work is done.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and the finally block's
      // endTransaction rolls the write back, so the exception reaches the caller with nothing
      // changed.
      final long _result = __insertionAdapterOfWidgetPreset.insertAndReturnId(add);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on every path. It commits only if setTransactionSuccessful was reached, otherwise it
      // rolls back.
      __db.endTransaction();
    }
  }

  /**
   * Inserts or replaces a whole list inside one transaction and returns the rowids in list order.
   * For example, a list [preset with id 0, preset with id 7] might return [new rowid, 7]. Any
   * failure rolls back every row in the list, not just the failing one.
   */
  @Override
  public long[] insert(final List<WidgetPreset> add) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An empty list inserts nothing and returns an empty array, but the transaction is still
      // opened and committed.
      long[] _result = __insertionAdapterOfWidgetPreset.insertAndReturnIdsArray(add);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each given preset by id and returns how many rows were actually removed. For example,
   * with three entities where one id is already gone, the result is 2.
   */
  @Override
  public int delete(final WidgetPreset... widgetPreset) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // _total starts at 0 and receives the single sum that handleMultiple returns across all
      // entities. The transaction makes the deletes all-or-nothing if one of them throws.
      _total +=__deletionAdapterOfWidgetPreset.handleMultiple(widgetPreset);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List variant of the delete above with the same per-id counting and transaction rules.
   */
  @Override
  public int delete(final List<WidgetPreset> widgetPreset) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfWidgetPreset.handleMultiple(widgetPreset);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites each given preset's row and returns the number of rows changed; entities with unknown
   * ids add nothing. All updates share one transaction, so an ABORT on any of them rolls back the
   * earlier ones too.
   */
  @Override
  public int update(final WidgetPreset... widgetPreset) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the update statement once per entity and adds up the
      // affected-row counts.
      _total +=__updateAdapterOfWidgetPreset.handleMultiple(widgetPreset);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of the varargs update; counting and rollback behave the same way.
   */
  @Override
  public int update(final List<WidgetPreset> widgetPreset) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfWidgetPreset.handleMultiple(widgetPreset);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes all rows whose id appears in the list and returns how many were removed. Ids that
   * match no row, and duplicate ids, do not add to the count, because a single DELETE runs over
   * the whole set.
   */
  @Override
  public int deleteByIds(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    // The IN list is built with one placeholder per id. For example, ids [3, 8, 11] give "DELETE
    // FROM mw_widget_preset WHERE id IN (?,?,?)" with 3, 8 and 11 bound to parameters 1, 2 and 3.
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("DELETE FROM mw_widget_preset WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String _sql = _sb.toString();
    // The statement is compiled for this exact list size, because the SQL text changes with the
    // number of ids and so cannot come from a shared adapter.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element binds NULL. In SQL, id IN (NULL) never matches, so null entries delete
      // nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Binding happens before the transaction starts, and only the execution is wrapped, so the
    // delete commits only if executeUpdateDelete returns normally.
    __db.beginTransaction();
    try {
      // Returns the number of rows the DELETE removed, which becomes the method's result.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the preset whose id equals the argument, or null when no row has that id. The id is
   * the primary key, so at most one row can match and only the first cursor row is read.
   */
  @Override
  public WidgetPreset findById(final long id) {
    final String _sql = "SELECT * FROM mw_widget_preset WHERE id=?";
    // Takes a query object from Room's pool, sized for one argument. It must be released after
    // use, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread; false means the cursor is not copied into memory
    // first, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name rather than by position because SELECT * does not fix their
      // order in the code. A missing column throws IllegalArgumentException before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWidgetType = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_type");
      final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "template_id");
      final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
      final int _cursorIndexOfBgImages = CursorUtil.getColumnIndexOrThrow(_cursor, "bg_images");
      final int _cursorIndexOfGifs = CursorUtil.getColumnIndexOrThrow(_cursor, "gif");
      final int _cursorIndexOfSelectedGif = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_gif");
      final int _cursorIndexOfPhotoFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_frame");
      final int _cursorIndexOfBgImagesConfigForFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "bg_images_config_for_frame");
      final int _cursorIndexOfBgsLoopIntervalMs = CursorUtil.getColumnIndexOrThrow(_cursor, "bgs_loop_interval_ms");
      final int _cursorIndexOfContentText = CursorUtil.getColumnIndexOrThrow(_cursor, "content_text");
      final int _cursorIndexOfContentExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "content_extra");
      final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_color");
      final int _cursorIndexOfFontShadow = CursorUtil.getColumnIndexOrThrow(_cursor, "font_shadow");
      final int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
      final int _cursorIndexOfCountdown = CursorUtil.getColumnIndexOrThrow(_cursor, "countdown");
      final int _cursorIndexOfCountTime = CursorUtil.getColumnIndexOrThrow(_cursor, "count_time");
      final int _cursorIndexOfTimeUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "time_unit");
      final int _cursorIndexOfDisplaySet = CursorUtil.getColumnIndexOrThrow(_cursor, "display_set");
      final int _cursorIndexOfVipWidget = CursorUtil.getColumnIndexOrThrow(_cursor, "vip_widget");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final WidgetPreset _result;
      // An empty result skips the whole mapping block and yields null. Otherwise each column is
      // copied into a new WidgetPreset through its setter.
      if (_cursor.moveToFirst()) {
        _result = new WidgetPreset();
        final long _tmpId;
        // The id is read as a primitive long with no null check; as the primary key it is expected
        // to be present in every row.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final WidgetType _tmpWidgetType;
        final String _tmp;
        // Text columns that may be NULL are checked with isNull first so that the converters
        // receive a real null rather than whatever getString would return.
        if (_cursor.isNull(_cursorIndexOfWidgetType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfWidgetType);
        }
        _tmpWidgetType = __widgetTypeConvert.stringToWidgetType(_tmp);
        _result.setWidgetType(_tmpWidgetType);
        final long _tmpTemplateId;
        _tmpTemplateId = _cursor.getLong(_cursorIndexOfTemplateId);
        _result.setTemplateId(_tmpTemplateId);
        final WidgetLayout _tmpStyle;
        final int _tmp_1;
        // Integer-backed columns such as style, font_color and time_unit are read with getInt
        // without a null check, and the int is handed straight to the reverse converter.
        _tmp_1 = _cursor.getInt(_cursorIndexOfStyle);
        _tmpStyle = __widgetStyleConvert.intToWidgetStyle(_tmp_1);
        _result.setStyle(_tmpStyle);
        final List<String> _tmpBgImages;
        final String _tmp_2;
        // Each list column is read as text, or null when the column is NULL, and then split back
        // into a List by the same converter that joined it on insert.
        if (_cursor.isNull(_cursorIndexOfBgImages)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfBgImages);
        }
        _tmpBgImages = __stringListConvert.stringToList(_tmp_2);
        _result.setBgImages(_tmpBgImages);
        final List<String> _tmpGifs;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfGifs)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfGifs);
        }
        _tmpGifs = __stringListConvert.stringToList(_tmp_3);
        _result.setGifs(_tmpGifs);
        final List<String> _tmpSelectedGif;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfSelectedGif)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfSelectedGif);
        }
        _tmpSelectedGif = __stringListConvert.stringToList(_tmp_4);
        _result.setSelectedGif(_tmpSelectedGif);
        final String _tmpPhotoFrame;
        if (_cursor.isNull(_cursorIndexOfPhotoFrame)) {
          _tmpPhotoFrame = null;
        } else {
          _tmpPhotoFrame = _cursor.getString(_cursorIndexOfPhotoFrame);
        }
        _result.setPhotoFrame(_tmpPhotoFrame);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfBgImagesConfigForFrame)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfBgImagesConfigForFrame);
        }
        // The frame configuration list is rebuilt by the photo-frame converter rather than the
        // plain string-list one, matching how it was stored.
        _result.setBgImagesConfigForFrame(__photoFrameListConvert.stringToList(_tmp_5));
        final int _tmpBgsLoopIntervalMs;
        // Read as an int even though it was bound with bindLong, so only values within int range
        // come back unchanged.
        _tmpBgsLoopIntervalMs = _cursor.getInt(_cursorIndexOfBgsLoopIntervalMs);
        _result.setBgsLoopIntervalMs(_tmpBgsLoopIntervalMs);
        final String _tmpContentText;
        if (_cursor.isNull(_cursorIndexOfContentText)) {
          _tmpContentText = null;
        } else {
          _tmpContentText = _cursor.getString(_cursorIndexOfContentText);
        }
        _result.setContentText(_tmpContentText);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfContentExtra)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfContentExtra);
        }
        // A NULL content_extra reaches StringToWidgetExtra as null; what object, if any, that
        // produces is decided inside the converter.
        _result.setContentExtra(__widgetExtraConvert.StringToWidgetExtra(_tmp_6));
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfFontColor);
        // The stored integer is expanded back into a gradient color by the same converter that
        // flattened it.
        _result.setFontColor(__gradientColorConvert.intToGradientColor(_tmp_7));
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfFontShadow)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfFontShadow);
        }
        _result.setFontShadow(__shadowLayerConvert.stringToShadowLayer(_tmp_8));
        final String _tmpFont;
        if (_cursor.isNull(_cursorIndexOfFont)) {
          _tmpFont = null;
        } else {
          _tmpFont = _cursor.getString(_cursorIndexOfFont);
        }
        _result.setFont(_tmpFont);
        final boolean _tmpCountdown;
        final int _tmp_9;
        // Any nonzero stored value reads as true. For example, 1 gives true and 0 gives false.
        _tmp_9 = _cursor.getInt(_cursorIndexOfCountdown);
        _tmpCountdown = _tmp_9 != 0;
        _result.setCountdown(_tmpCountdown);
        final long _tmp_10;
        // count_time, create_time and update_time are read with getLong without checking isNull,
        // so longToDate is always called with a primitive long.
        _tmp_10 = _cursor.getLong(_cursorIndexOfCountTime);
        _result.setCountTime(__dateConvert.longToDate(_tmp_10));
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfTimeUnit);
        _result.setTimeUnit(__timeUnitConvert.intToTimeUnit(_tmp_11));
        final int _tmpDisplaySet;
        _tmpDisplaySet = _cursor.getInt(_cursorIndexOfDisplaySet);
        _result.setDisplaySet(_tmpDisplaySet);
        final boolean _tmpVipWidget;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfVipWidget);
        _tmpVipWidget = _tmp_12 != 0;
        _result.setVipWidget(_tmpVipWidget);
        final long _tmp_13;
        _tmp_13 = _cursor.getLong(_cursorIndexOfCreateTime);
        // Creation time is restored through the shared date converter; the list queries that order
        // by create_time sort on the raw stored long.
        _result.setCreateTime(__dateConvert.longToDate(_tmp_13));
        final long _tmp_14;
        _tmp_14 = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.setUpdateTime(__dateConvert.longToDate(_tmp_14));
      } else {
        // No matching row gives null rather than an empty preset, so callers must check the
        // result.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even when mapping throws, so the
      // pooled query is not leaked.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the ids of every row whose widget_type equals the given type's stored string, in the
   * order SQLite returns them (no ORDER BY is given). No rows give an empty list, never null.
   */
  @Override
  public List<Long> findIdsByType(final WidgetType type) {
    final String _sql = "SELECT id FROM mw_widget_preset WHERE widget_type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // If the converter yields null, NULL is bound; widget_type = NULL is never true in SQL, so the
    // method then returns an empty list.
    final String _tmp = __widgetTypeConvert.widgetTypeToString(type);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    // Only the id column is selected, so the rows are read by position 0 instead of by column
    // name.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is pre-sized to the cursor's row count, so adding rows does not reallocate it.
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        // A NULL id would be added as a null element; the list holds boxed Long values so that
        // case can be represented.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every preset whose widget_type matches any of the given types, newest first by
   * create_time. Types that map to null bind NULL and so match no row, and repeated types in the
   * list do not repeat rows.
   */
  @Override
  public List<WidgetPreset> findAll(final List<WidgetType> types) {
    // Builds the IN clause with one placeholder per type. For example, two types give "...
    // widget_type in (?,?) ORDER BY create_time desc".
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("SELECT * FROM mw_widget_preset WHERE widget_type in (");
    final int _inputSize = types.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(") ORDER BY create_time desc");
    final String _sql = _sb.toString();
    // The argument count equals the number of placeholders, so the pooled query has exactly one
    // slot per type.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Types are bound in list order starting at parameter 1, so the nth type fills the nth
    // placeholder.
    for (WidgetType _item : types) {
      final String _tmp = __widgetTypeConvert.widgetTypeToString(_item);
      if (_tmp == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWidgetType = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_type");
      final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "template_id");
      final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
      final int _cursorIndexOfBgImages = CursorUtil.getColumnIndexOrThrow(_cursor, "bg_images");
      final int _cursorIndexOfGifs = CursorUtil.getColumnIndexOrThrow(_cursor, "gif");
      final int _cursorIndexOfSelectedGif = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_gif");
      final int _cursorIndexOfPhotoFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_frame");
      final int _cursorIndexOfBgImagesConfigForFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "bg_images_config_for_frame");
      final int _cursorIndexOfBgsLoopIntervalMs = CursorUtil.getColumnIndexOrThrow(_cursor, "bgs_loop_interval_ms");
      final int _cursorIndexOfContentText = CursorUtil.getColumnIndexOrThrow(_cursor, "content_text");
      final int _cursorIndexOfContentExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "content_extra");
      final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_color");
      final int _cursorIndexOfFontShadow = CursorUtil.getColumnIndexOrThrow(_cursor, "font_shadow");
      final int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
      final int _cursorIndexOfCountdown = CursorUtil.getColumnIndexOrThrow(_cursor, "countdown");
      final int _cursorIndexOfCountTime = CursorUtil.getColumnIndexOrThrow(_cursor, "count_time");
      final int _cursorIndexOfTimeUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "time_unit");
      final int _cursorIndexOfDisplaySet = CursorUtil.getColumnIndexOrThrow(_cursor, "display_set");
      final int _cursorIndexOfVipWidget = CursorUtil.getColumnIndexOrThrow(_cursor, "vip_widget");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      // Each row becomes a new WidgetPreset mapped the same way as in findById, and the rows keep
      // the cursor's create_time descending order.
      final List<WidgetPreset> _result = new ArrayList<WidgetPreset>(_cursor.getCount());
      // The loop stops once moveToNext runs past the last row; a result with no rows leaves the
      // list empty.
      while (_cursor.moveToNext()) {
        final WidgetPreset _item_1;
        _item_1 = new WidgetPreset();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final WidgetType _tmpWidgetType;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfWidgetType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfWidgetType);
        }
        _tmpWidgetType = __widgetTypeConvert.stringToWidgetType(_tmp_1);
        _item_1.setWidgetType(_tmpWidgetType);
        final long _tmpTemplateId;
        _tmpTemplateId = _cursor.getLong(_cursorIndexOfTemplateId);
        _item_1.setTemplateId(_tmpTemplateId);
        final WidgetLayout _tmpStyle;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfStyle);
        _tmpStyle = __widgetStyleConvert.intToWidgetStyle(_tmp_2);
        _item_1.setStyle(_tmpStyle);
        final List<String> _tmpBgImages;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfBgImages)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfBgImages);
        }
        _tmpBgImages = __stringListConvert.stringToList(_tmp_3);
        _item_1.setBgImages(_tmpBgImages);
        final List<String> _tmpGifs;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfGifs)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfGifs);
        }
        _tmpGifs = __stringListConvert.stringToList(_tmp_4);
        _item_1.setGifs(_tmpGifs);
        final List<String> _tmpSelectedGif;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfSelectedGif)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfSelectedGif);
        }
        _tmpSelectedGif = __stringListConvert.stringToList(_tmp_5);
        _item_1.setSelectedGif(_tmpSelectedGif);
        final String _tmpPhotoFrame;
        if (_cursor.isNull(_cursorIndexOfPhotoFrame)) {
          _tmpPhotoFrame = null;
        } else {
          _tmpPhotoFrame = _cursor.getString(_cursorIndexOfPhotoFrame);
        }
        _item_1.setPhotoFrame(_tmpPhotoFrame);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfBgImagesConfigForFrame)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfBgImagesConfigForFrame);
        }
        _item_1.setBgImagesConfigForFrame(__photoFrameListConvert.stringToList(_tmp_6));
        final int _tmpBgsLoopIntervalMs;
        _tmpBgsLoopIntervalMs = _cursor.getInt(_cursorIndexOfBgsLoopIntervalMs);
        _item_1.setBgsLoopIntervalMs(_tmpBgsLoopIntervalMs);
        final String _tmpContentText;
        if (_cursor.isNull(_cursorIndexOfContentText)) {
          _tmpContentText = null;
        } else {
          _tmpContentText = _cursor.getString(_cursorIndexOfContentText);
        }
        _item_1.setContentText(_tmpContentText);
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfContentExtra)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfContentExtra);
        }
        _item_1.setContentExtra(__widgetExtraConvert.StringToWidgetExtra(_tmp_7));
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfFontColor);
        _item_1.setFontColor(__gradientColorConvert.intToGradientColor(_tmp_8));
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfFontShadow)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfFontShadow);
        }
        _item_1.setFontShadow(__shadowLayerConvert.stringToShadowLayer(_tmp_9));
        final String _tmpFont;
        if (_cursor.isNull(_cursorIndexOfFont)) {
          _tmpFont = null;
        } else {
          _tmpFont = _cursor.getString(_cursorIndexOfFont);
        }
        _item_1.setFont(_tmpFont);
        final boolean _tmpCountdown;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfCountdown);
        _tmpCountdown = _tmp_10 != 0;
        _item_1.setCountdown(_tmpCountdown);
        final long _tmp_11;
        _tmp_11 = _cursor.getLong(_cursorIndexOfCountTime);
        _item_1.setCountTime(__dateConvert.longToDate(_tmp_11));
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfTimeUnit);
        _item_1.setTimeUnit(__timeUnitConvert.intToTimeUnit(_tmp_12));
        final int _tmpDisplaySet;
        _tmpDisplaySet = _cursor.getInt(_cursorIndexOfDisplaySet);
        _item_1.setDisplaySet(_tmpDisplaySet);
        final boolean _tmpVipWidget;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfVipWidget);
        _tmpVipWidget = _tmp_13 != 0;
        _item_1.setVipWidget(_tmpVipWidget);
        final long _tmp_14;
        _tmp_14 = _cursor.getLong(_cursorIndexOfCreateTime);
        _item_1.setCreateTime(__dateConvert.longToDate(_tmp_14));
        final long _tmp_15;
        _tmp_15 = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item_1.setUpdateTime(__dateConvert.longToDate(_tmp_15));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns presets whose type is in the first list and whose style is in the second list; both
   * conditions must hold. Results are ordered newest first by create_time.
   */
  @Override
  public List<WidgetPreset> findAll(final List<WidgetType> types, final List<WidgetLayout> styles) {
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("SELECT * FROM mw_widget_preset WHERE widget_type in (");
    final int _inputSize = types.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    // The second IN list follows the first in the SQL text, so its placeholders come after all the
    // type placeholders.
    _sb.append(") and style in (");
    final int _inputSize_1 = styles.size();
    StringUtil.appendPlaceholders(_sb, _inputSize_1);
    _sb.append(") ORDER BY create_time desc");
    final String _sql = _sb.toString();
    // For example, 2 types and 3 styles give 5 arguments: types fill parameters 1 and 2, styles
    // fill 3, 4 and 5.
    final int _argCount = 0 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (WidgetType _item : types) {
      final String _tmp = __widgetTypeConvert.widgetTypeToString(_item);
      if (_tmp == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp);
      }
      _argIndex ++;
    }
    // Resets the index to just after the type placeholders, so the first style lands at parameter
    // 1 + types.size() whatever the loop above left behind.
    _argIndex = 1 + _inputSize;
    for (WidgetLayout _item_1 : styles) {
      // Styles are compared as the integers the style converter produces, the same form in which
      // the insert adapter stored them.
      final long _tmp_1 = __widgetStyleConvert.widgetStyleToInt(_item_1);
      _statement.bindLong(_argIndex, _tmp_1);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWidgetType = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_type");
      final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "template_id");
      final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
      final int _cursorIndexOfBgImages = CursorUtil.getColumnIndexOrThrow(_cursor, "bg_images");
      final int _cursorIndexOfGifs = CursorUtil.getColumnIndexOrThrow(_cursor, "gif");
      final int _cursorIndexOfSelectedGif = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_gif");
      final int _cursorIndexOfPhotoFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_frame");
      final int _cursorIndexOfBgImagesConfigForFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "bg_images_config_for_frame");
      final int _cursorIndexOfBgsLoopIntervalMs = CursorUtil.getColumnIndexOrThrow(_cursor, "bgs_loop_interval_ms");
      final int _cursorIndexOfContentText = CursorUtil.getColumnIndexOrThrow(_cursor, "content_text");
      final int _cursorIndexOfContentExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "content_extra");
      final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_color");
      final int _cursorIndexOfFontShadow = CursorUtil.getColumnIndexOrThrow(_cursor, "font_shadow");
      final int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
      final int _cursorIndexOfCountdown = CursorUtil.getColumnIndexOrThrow(_cursor, "countdown");
      final int _cursorIndexOfCountTime = CursorUtil.getColumnIndexOrThrow(_cursor, "count_time");
      final int _cursorIndexOfTimeUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "time_unit");
      final int _cursorIndexOfDisplaySet = CursorUtil.getColumnIndexOrThrow(_cursor, "display_set");
      final int _cursorIndexOfVipWidget = CursorUtil.getColumnIndexOrThrow(_cursor, "vip_widget");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final List<WidgetPreset> _result = new ArrayList<WidgetPreset>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WidgetPreset _item_2;
        _item_2 = new WidgetPreset();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_2.setId(_tmpId);
        final WidgetType _tmpWidgetType;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfWidgetType)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfWidgetType);
        }
        _tmpWidgetType = __widgetTypeConvert.stringToWidgetType(_tmp_2);
        _item_2.setWidgetType(_tmpWidgetType);
        final long _tmpTemplateId;
        _tmpTemplateId = _cursor.getLong(_cursorIndexOfTemplateId);
        _item_2.setTemplateId(_tmpTemplateId);
        final WidgetLayout _tmpStyle;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfStyle);
        _tmpStyle = __widgetStyleConvert.intToWidgetStyle(_tmp_3);
        _item_2.setStyle(_tmpStyle);
        final List<String> _tmpBgImages;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfBgImages)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfBgImages);
        }
        _tmpBgImages = __stringListConvert.stringToList(_tmp_4);
        _item_2.setBgImages(_tmpBgImages);
        final List<String> _tmpGifs;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfGifs)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfGifs);
        }
        _tmpGifs = __stringListConvert.stringToList(_tmp_5);
        _item_2.setGifs(_tmpGifs);
        final List<String> _tmpSelectedGif;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfSelectedGif)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfSelectedGif);
        }
        _tmpSelectedGif = __stringListConvert.stringToList(_tmp_6);
        _item_2.setSelectedGif(_tmpSelectedGif);
        final String _tmpPhotoFrame;
        if (_cursor.isNull(_cursorIndexOfPhotoFrame)) {
          _tmpPhotoFrame = null;
        } else {
          _tmpPhotoFrame = _cursor.getString(_cursorIndexOfPhotoFrame);
        }
        _item_2.setPhotoFrame(_tmpPhotoFrame);
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfBgImagesConfigForFrame)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfBgImagesConfigForFrame);
        }
        _item_2.setBgImagesConfigForFrame(__photoFrameListConvert.stringToList(_tmp_7));
        final int _tmpBgsLoopIntervalMs;
        _tmpBgsLoopIntervalMs = _cursor.getInt(_cursorIndexOfBgsLoopIntervalMs);
        _item_2.setBgsLoopIntervalMs(_tmpBgsLoopIntervalMs);
        final String _tmpContentText;
        if (_cursor.isNull(_cursorIndexOfContentText)) {
          _tmpContentText = null;
        } else {
          _tmpContentText = _cursor.getString(_cursorIndexOfContentText);
        }
        _item_2.setContentText(_tmpContentText);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfContentExtra)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfContentExtra);
        }
        _item_2.setContentExtra(__widgetExtraConvert.StringToWidgetExtra(_tmp_8));
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfFontColor);
        _item_2.setFontColor(__gradientColorConvert.intToGradientColor(_tmp_9));
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfFontShadow)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfFontShadow);
        }
        _item_2.setFontShadow(__shadowLayerConvert.stringToShadowLayer(_tmp_10));
        final String _tmpFont;
        if (_cursor.isNull(_cursorIndexOfFont)) {
          _tmpFont = null;
        } else {
          _tmpFont = _cursor.getString(_cursorIndexOfFont);
        }
        _item_2.setFont(_tmpFont);
        final boolean _tmpCountdown;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfCountdown);
        _tmpCountdown = _tmp_11 != 0;
        _item_2.setCountdown(_tmpCountdown);
        final long _tmp_12;
        _tmp_12 = _cursor.getLong(_cursorIndexOfCountTime);
        _item_2.setCountTime(__dateConvert.longToDate(_tmp_12));
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfTimeUnit);
        _item_2.setTimeUnit(__timeUnitConvert.intToTimeUnit(_tmp_13));
        final int _tmpDisplaySet;
        _tmpDisplaySet = _cursor.getInt(_cursorIndexOfDisplaySet);
        _item_2.setDisplaySet(_tmpDisplaySet);
        final boolean _tmpVipWidget;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfVipWidget);
        _tmpVipWidget = _tmp_14 != 0;
        _item_2.setVipWidget(_tmpVipWidget);
        final long _tmp_15;
        _tmp_15 = _cursor.getLong(_cursorIndexOfCreateTime);
        _item_2.setCreateTime(__dateConvert.longToDate(_tmp_15));
        final long _tmp_16;
        _tmp_16 = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item_2.setUpdateTime(__dateConvert.longToDate(_tmp_16));
        _result.add(_item_2);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one page of presets in create_time ascending order. The first argument is the number
   * of rows to skip and the second is the page size.
   */
  @Override
  public List<WidgetPreset> find(final int start, final int count) {
    // In SQLite, LIMIT a,b means skip a rows and return at most b. For example, start 20 and count
    // 10 return the 21st to 30th oldest rows, and a negative count removes the upper bound.
    final String _sql = "SELECT * FROM mw_widget_preset ORDER BY create_time asc limit ?,?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // start fills the first placeholder (the offset) and count the second (the limit); swapping
    // them would swap the meaning.
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, count);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWidgetType = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_type");
      final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "template_id");
      final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
      final int _cursorIndexOfBgImages = CursorUtil.getColumnIndexOrThrow(_cursor, "bg_images");
      final int _cursorIndexOfGifs = CursorUtil.getColumnIndexOrThrow(_cursor, "gif");
      final int _cursorIndexOfSelectedGif = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_gif");
      final int _cursorIndexOfPhotoFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_frame");
      final int _cursorIndexOfBgImagesConfigForFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "bg_images_config_for_frame");
      final int _cursorIndexOfBgsLoopIntervalMs = CursorUtil.getColumnIndexOrThrow(_cursor, "bgs_loop_interval_ms");
      final int _cursorIndexOfContentText = CursorUtil.getColumnIndexOrThrow(_cursor, "content_text");
      final int _cursorIndexOfContentExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "content_extra");
      final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_color");
      final int _cursorIndexOfFontShadow = CursorUtil.getColumnIndexOrThrow(_cursor, "font_shadow");
      final int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
      final int _cursorIndexOfCountdown = CursorUtil.getColumnIndexOrThrow(_cursor, "countdown");
      final int _cursorIndexOfCountTime = CursorUtil.getColumnIndexOrThrow(_cursor, "count_time");
      final int _cursorIndexOfTimeUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "time_unit");
      final int _cursorIndexOfDisplaySet = CursorUtil.getColumnIndexOrThrow(_cursor, "display_set");
      final int _cursorIndexOfVipWidget = CursorUtil.getColumnIndexOrThrow(_cursor, "vip_widget");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final List<WidgetPreset> _result = new ArrayList<WidgetPreset>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WidgetPreset _item;
        _item = new WidgetPreset();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final WidgetType _tmpWidgetType;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfWidgetType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfWidgetType);
        }
        _tmpWidgetType = __widgetTypeConvert.stringToWidgetType(_tmp);
        _item.setWidgetType(_tmpWidgetType);
        final long _tmpTemplateId;
        _tmpTemplateId = _cursor.getLong(_cursorIndexOfTemplateId);
        _item.setTemplateId(_tmpTemplateId);
        final WidgetLayout _tmpStyle;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfStyle);
        _tmpStyle = __widgetStyleConvert.intToWidgetStyle(_tmp_1);
        _item.setStyle(_tmpStyle);
        final List<String> _tmpBgImages;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBgImages)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfBgImages);
        }
        _tmpBgImages = __stringListConvert.stringToList(_tmp_2);
        _item.setBgImages(_tmpBgImages);
        final List<String> _tmpGifs;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfGifs)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfGifs);
        }
        _tmpGifs = __stringListConvert.stringToList(_tmp_3);
        _item.setGifs(_tmpGifs);
        final List<String> _tmpSelectedGif;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfSelectedGif)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfSelectedGif);
        }
        _tmpSelectedGif = __stringListConvert.stringToList(_tmp_4);
        _item.setSelectedGif(_tmpSelectedGif);
        final String _tmpPhotoFrame;
        if (_cursor.isNull(_cursorIndexOfPhotoFrame)) {
          _tmpPhotoFrame = null;
        } else {
          _tmpPhotoFrame = _cursor.getString(_cursorIndexOfPhotoFrame);
        }
        _item.setPhotoFrame(_tmpPhotoFrame);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfBgImagesConfigForFrame)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfBgImagesConfigForFrame);
        }
        _item.setBgImagesConfigForFrame(__photoFrameListConvert.stringToList(_tmp_5));
        final int _tmpBgsLoopIntervalMs;
        _tmpBgsLoopIntervalMs = _cursor.getInt(_cursorIndexOfBgsLoopIntervalMs);
        _item.setBgsLoopIntervalMs(_tmpBgsLoopIntervalMs);
        final String _tmpContentText;
        if (_cursor.isNull(_cursorIndexOfContentText)) {
          _tmpContentText = null;
        } else {
          _tmpContentText = _cursor.getString(_cursorIndexOfContentText);
        }
        _item.setContentText(_tmpContentText);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfContentExtra)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfContentExtra);
        }
        _item.setContentExtra(__widgetExtraConvert.StringToWidgetExtra(_tmp_6));
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfFontColor);
        _item.setFontColor(__gradientColorConvert.intToGradientColor(_tmp_7));
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfFontShadow)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfFontShadow);
        }
        _item.setFontShadow(__shadowLayerConvert.stringToShadowLayer(_tmp_8));
        final String _tmpFont;
        if (_cursor.isNull(_cursorIndexOfFont)) {
          _tmpFont = null;
        } else {
          _tmpFont = _cursor.getString(_cursorIndexOfFont);
        }
        _item.setFont(_tmpFont);
        final boolean _tmpCountdown;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfCountdown);
        _tmpCountdown = _tmp_9 != 0;
        _item.setCountdown(_tmpCountdown);
        final long _tmp_10;
        _tmp_10 = _cursor.getLong(_cursorIndexOfCountTime);
        _item.setCountTime(__dateConvert.longToDate(_tmp_10));
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfTimeUnit);
        _item.setTimeUnit(__timeUnitConvert.intToTimeUnit(_tmp_11));
        final int _tmpDisplaySet;
        _tmpDisplaySet = _cursor.getInt(_cursorIndexOfDisplaySet);
        _item.setDisplaySet(_tmpDisplaySet);
        final boolean _tmpVipWidget;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfVipWidget);
        _tmpVipWidget = _tmp_12 != 0;
        _item.setVipWidget(_tmpVipWidget);
        final long _tmp_13;
        _tmp_13 = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(__dateConvert.longToDate(_tmp_13));
        final long _tmp_14;
        _tmp_14 = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(__dateConvert.longToDate(_tmp_14));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every preset, newest first by create_time. Mapping is identical to the other list
   * readers apart from how the column positions are found.
   */
  @Override
  public List<WidgetPreset> findAll() {
    // The columns are named one by one, with aliases, in a fixed order, which is what allows the
    // hard-coded cursor indices below.
    final String _sql = "SELECT `mw_widget_preset`.`id` AS `id`, `mw_widget_preset`.`widget_type` AS `widget_type`, `mw_widget_preset`.`template_id` AS `template_id`, `mw_widget_preset`.`style` AS `style`, `mw_widget_preset`.`bg_images` AS `bg_images`, `mw_widget_preset`.`gif` AS `gif`, `mw_widget_preset`.`selected_gif` AS `selected_gif`, `mw_widget_preset`.`photo_frame` AS `photo_frame`, `mw_widget_preset`.`bg_images_config_for_frame` AS `bg_images_config_for_frame`, `mw_widget_preset`.`bgs_loop_interval_ms` AS `bgs_loop_interval_ms`, `mw_widget_preset`.`content_text` AS `content_text`, `mw_widget_preset`.`content_extra` AS `content_extra`, `mw_widget_preset`.`font_color` AS `font_color`, `mw_widget_preset`.`font_shadow` AS `font_shadow`, `mw_widget_preset`.`font` AS `font`, `mw_widget_preset`.`countdown` AS `countdown`, `mw_widget_preset`.`count_time` AS `count_time`, `mw_widget_preset`.`time_unit` AS `time_unit`, `mw_widget_preset`.`display_set` AS `display_set`, `mw_widget_preset`.`vip_widget` AS `vip_widget`, `mw_widget_preset`.`create_time` AS `create_time`, `mw_widget_preset`.`update_time` AS `update_time` FROM mw_widget_preset ORDER BY create_time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positions 0 to 21 follow the SELECT list above. Adding or reordering a column in that SQL
      // without updating these numbers would read the wrong column into each field.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfWidgetType = 1;
      final int _cursorIndexOfTemplateId = 2;
      final int _cursorIndexOfStyle = 3;
      final int _cursorIndexOfBgImages = 4;
      final int _cursorIndexOfGifs = 5;
      final int _cursorIndexOfSelectedGif = 6;
      final int _cursorIndexOfPhotoFrame = 7;
      final int _cursorIndexOfBgImagesConfigForFrame = 8;
      final int _cursorIndexOfBgsLoopIntervalMs = 9;
      final int _cursorIndexOfContentText = 10;
      final int _cursorIndexOfContentExtra = 11;
      final int _cursorIndexOfFontColor = 12;
      final int _cursorIndexOfFontShadow = 13;
      final int _cursorIndexOfFont = 14;
      final int _cursorIndexOfCountdown = 15;
      final int _cursorIndexOfCountTime = 16;
      final int _cursorIndexOfTimeUnit = 17;
      final int _cursorIndexOfDisplaySet = 18;
      final int _cursorIndexOfVipWidget = 19;
      final int _cursorIndexOfCreateTime = 20;
      final int _cursorIndexOfUpdateTime = 21;
      // Pre-sized from the cursor's row count like the other readers; an empty table yields an
      // empty list.
      final List<WidgetPreset> _result = new ArrayList<WidgetPreset>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WidgetPreset _item;
        _item = new WidgetPreset();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final WidgetType _tmpWidgetType;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfWidgetType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfWidgetType);
        }
        _tmpWidgetType = __widgetTypeConvert.stringToWidgetType(_tmp);
        _item.setWidgetType(_tmpWidgetType);
        final long _tmpTemplateId;
        _tmpTemplateId = _cursor.getLong(_cursorIndexOfTemplateId);
        _item.setTemplateId(_tmpTemplateId);
        final WidgetLayout _tmpStyle;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfStyle);
        _tmpStyle = __widgetStyleConvert.intToWidgetStyle(_tmp_1);
        _item.setStyle(_tmpStyle);
        final List<String> _tmpBgImages;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBgImages)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfBgImages);
        }
        _tmpBgImages = __stringListConvert.stringToList(_tmp_2);
        _item.setBgImages(_tmpBgImages);
        final List<String> _tmpGifs;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfGifs)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfGifs);
        }
        _tmpGifs = __stringListConvert.stringToList(_tmp_3);
        _item.setGifs(_tmpGifs);
        final List<String> _tmpSelectedGif;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfSelectedGif)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfSelectedGif);
        }
        _tmpSelectedGif = __stringListConvert.stringToList(_tmp_4);
        _item.setSelectedGif(_tmpSelectedGif);
        final String _tmpPhotoFrame;
        if (_cursor.isNull(_cursorIndexOfPhotoFrame)) {
          _tmpPhotoFrame = null;
        } else {
          _tmpPhotoFrame = _cursor.getString(_cursorIndexOfPhotoFrame);
        }
        _item.setPhotoFrame(_tmpPhotoFrame);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfBgImagesConfigForFrame)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfBgImagesConfigForFrame);
        }
        _item.setBgImagesConfigForFrame(__photoFrameListConvert.stringToList(_tmp_5));
        final int _tmpBgsLoopIntervalMs;
        _tmpBgsLoopIntervalMs = _cursor.getInt(_cursorIndexOfBgsLoopIntervalMs);
        _item.setBgsLoopIntervalMs(_tmpBgsLoopIntervalMs);
        final String _tmpContentText;
        if (_cursor.isNull(_cursorIndexOfContentText)) {
          _tmpContentText = null;
        } else {
          _tmpContentText = _cursor.getString(_cursorIndexOfContentText);
        }
        _item.setContentText(_tmpContentText);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfContentExtra)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfContentExtra);
        }
        _item.setContentExtra(__widgetExtraConvert.StringToWidgetExtra(_tmp_6));
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfFontColor);
        _item.setFontColor(__gradientColorConvert.intToGradientColor(_tmp_7));
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfFontShadow)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfFontShadow);
        }
        _item.setFontShadow(__shadowLayerConvert.stringToShadowLayer(_tmp_8));
        final String _tmpFont;
        if (_cursor.isNull(_cursorIndexOfFont)) {
          _tmpFont = null;
        } else {
          _tmpFont = _cursor.getString(_cursorIndexOfFont);
        }
        _item.setFont(_tmpFont);
        final boolean _tmpCountdown;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfCountdown);
        _tmpCountdown = _tmp_9 != 0;
        _item.setCountdown(_tmpCountdown);
        final long _tmp_10;
        _tmp_10 = _cursor.getLong(_cursorIndexOfCountTime);
        _item.setCountTime(__dateConvert.longToDate(_tmp_10));
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfTimeUnit);
        _item.setTimeUnit(__timeUnitConvert.intToTimeUnit(_tmp_11));
        final int _tmpDisplaySet;
        _tmpDisplaySet = _cursor.getInt(_cursorIndexOfDisplaySet);
        _item.setDisplaySet(_tmpDisplaySet);
        final boolean _tmpVipWidget;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfVipWidget);
        _tmpVipWidget = _tmp_12 != 0;
        _item.setVipWidget(_tmpVipWidget);
        final long _tmp_13;
        _tmp_13 = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(__dateConvert.longToDate(_tmp_13));
        final long _tmp_14;
        _tmp_14 = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(__dateConvert.longToDate(_tmp_14));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every preset whose type differs from the given one, newest first. Because IS NOT
   * treats NULL as a comparable value, rows with a NULL widget_type are included when the given
   * type is non-null.
   */
  @Override
  public List<WidgetPreset> findAllNot(final WidgetType type) {
    // If the bound value is NULL, IS NOT NULL keeps only rows whose widget_type is set. With plain
    // != a NULL on either side would match nothing.
    final String _sql = "SELECT * FROM mw_widget_preset WHERE widget_type IS NOT ? ORDER BY create_time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The type is converted with the same widgetTypeToString used on insert, so the comparison is
    // against the stored text form.
    final String _tmp = __widgetTypeConvert.widgetTypeToString(type);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWidgetType = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_type");
      final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "template_id");
      final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
      final int _cursorIndexOfBgImages = CursorUtil.getColumnIndexOrThrow(_cursor, "bg_images");
      final int _cursorIndexOfGifs = CursorUtil.getColumnIndexOrThrow(_cursor, "gif");
      final int _cursorIndexOfSelectedGif = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_gif");
      final int _cursorIndexOfPhotoFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_frame");
      final int _cursorIndexOfBgImagesConfigForFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "bg_images_config_for_frame");
      final int _cursorIndexOfBgsLoopIntervalMs = CursorUtil.getColumnIndexOrThrow(_cursor, "bgs_loop_interval_ms");
      final int _cursorIndexOfContentText = CursorUtil.getColumnIndexOrThrow(_cursor, "content_text");
      final int _cursorIndexOfContentExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "content_extra");
      final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_color");
      final int _cursorIndexOfFontShadow = CursorUtil.getColumnIndexOrThrow(_cursor, "font_shadow");
      final int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
      final int _cursorIndexOfCountdown = CursorUtil.getColumnIndexOrThrow(_cursor, "countdown");
      final int _cursorIndexOfCountTime = CursorUtil.getColumnIndexOrThrow(_cursor, "count_time");
      final int _cursorIndexOfTimeUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "time_unit");
      final int _cursorIndexOfDisplaySet = CursorUtil.getColumnIndexOrThrow(_cursor, "display_set");
      final int _cursorIndexOfVipWidget = CursorUtil.getColumnIndexOrThrow(_cursor, "vip_widget");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final List<WidgetPreset> _result = new ArrayList<WidgetPreset>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WidgetPreset _item;
        _item = new WidgetPreset();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final WidgetType _tmpWidgetType;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfWidgetType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfWidgetType);
        }
        _tmpWidgetType = __widgetTypeConvert.stringToWidgetType(_tmp_1);
        _item.setWidgetType(_tmpWidgetType);
        final long _tmpTemplateId;
        _tmpTemplateId = _cursor.getLong(_cursorIndexOfTemplateId);
        _item.setTemplateId(_tmpTemplateId);
        final WidgetLayout _tmpStyle;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfStyle);
        _tmpStyle = __widgetStyleConvert.intToWidgetStyle(_tmp_2);
        _item.setStyle(_tmpStyle);
        final List<String> _tmpBgImages;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfBgImages)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfBgImages);
        }
        _tmpBgImages = __stringListConvert.stringToList(_tmp_3);
        _item.setBgImages(_tmpBgImages);
        final List<String> _tmpGifs;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfGifs)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfGifs);
        }
        _tmpGifs = __stringListConvert.stringToList(_tmp_4);
        _item.setGifs(_tmpGifs);
        final List<String> _tmpSelectedGif;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfSelectedGif)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfSelectedGif);
        }
        _tmpSelectedGif = __stringListConvert.stringToList(_tmp_5);
        _item.setSelectedGif(_tmpSelectedGif);
        final String _tmpPhotoFrame;
        if (_cursor.isNull(_cursorIndexOfPhotoFrame)) {
          _tmpPhotoFrame = null;
        } else {
          _tmpPhotoFrame = _cursor.getString(_cursorIndexOfPhotoFrame);
        }
        _item.setPhotoFrame(_tmpPhotoFrame);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfBgImagesConfigForFrame)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfBgImagesConfigForFrame);
        }
        _item.setBgImagesConfigForFrame(__photoFrameListConvert.stringToList(_tmp_6));
        final int _tmpBgsLoopIntervalMs;
        _tmpBgsLoopIntervalMs = _cursor.getInt(_cursorIndexOfBgsLoopIntervalMs);
        _item.setBgsLoopIntervalMs(_tmpBgsLoopIntervalMs);
        final String _tmpContentText;
        if (_cursor.isNull(_cursorIndexOfContentText)) {
          _tmpContentText = null;
        } else {
          _tmpContentText = _cursor.getString(_cursorIndexOfContentText);
        }
        _item.setContentText(_tmpContentText);
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfContentExtra)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfContentExtra);
        }
        _item.setContentExtra(__widgetExtraConvert.StringToWidgetExtra(_tmp_7));
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfFontColor);
        _item.setFontColor(__gradientColorConvert.intToGradientColor(_tmp_8));
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfFontShadow)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfFontShadow);
        }
        _item.setFontShadow(__shadowLayerConvert.stringToShadowLayer(_tmp_9));
        final String _tmpFont;
        if (_cursor.isNull(_cursorIndexOfFont)) {
          _tmpFont = null;
        } else {
          _tmpFont = _cursor.getString(_cursorIndexOfFont);
        }
        _item.setFont(_tmpFont);
        final boolean _tmpCountdown;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfCountdown);
        _tmpCountdown = _tmp_10 != 0;
        _item.setCountdown(_tmpCountdown);
        final long _tmp_11;
        _tmp_11 = _cursor.getLong(_cursorIndexOfCountTime);
        _item.setCountTime(__dateConvert.longToDate(_tmp_11));
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfTimeUnit);
        _item.setTimeUnit(__timeUnitConvert.intToTimeUnit(_tmp_12));
        final int _tmpDisplaySet;
        _tmpDisplaySet = _cursor.getInt(_cursorIndexOfDisplaySet);
        _item.setDisplaySet(_tmpDisplaySet);
        final boolean _tmpVipWidget;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfVipWidget);
        _tmpVipWidget = _tmp_13 != 0;
        _item.setVipWidget(_tmpVipWidget);
        final long _tmp_14;
        _tmp_14 = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(__dateConvert.longToDate(_tmp_14));
        final long _tmp_15;
        _tmp_15 = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(__dateConvert.longToDate(_tmp_15));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns presets whose font starts with the given path or whose stored background-image text
   * contains it anywhere. No ordering is given, so the row order is whatever SQLite produces.
   */
  @Override
  public List<WidgetPreset> findAllContainPath(final String path) {
    // For example, path "/a/b" matches font "/a/b/x.ttf" and any bg_images text containing "/a/b".
    // SQLite's LIKE ignores ASCII case by default, and a % or _ inside the path acts as a wildcard
    // rather than as a literal.
    final String _sql = "SELECT * FROM  mw_widget_preset  WHERE font like   ? || '%'  or bg_images like '%' || ? || '%' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null path binds NULL; NULL concatenated with '%' is NULL and LIKE NULL is never true, so
    // the result is then empty.
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    // The same value is bound twice because the SQL uses two separate positional placeholders, one
    // for the font test and one for the bg_images test.
    _argIndex = 2;
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWidgetType = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_type");
      final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "template_id");
      final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
      final int _cursorIndexOfBgImages = CursorUtil.getColumnIndexOrThrow(_cursor, "bg_images");
      final int _cursorIndexOfGifs = CursorUtil.getColumnIndexOrThrow(_cursor, "gif");
      final int _cursorIndexOfSelectedGif = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_gif");
      final int _cursorIndexOfPhotoFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_frame");
      final int _cursorIndexOfBgImagesConfigForFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "bg_images_config_for_frame");
      final int _cursorIndexOfBgsLoopIntervalMs = CursorUtil.getColumnIndexOrThrow(_cursor, "bgs_loop_interval_ms");
      final int _cursorIndexOfContentText = CursorUtil.getColumnIndexOrThrow(_cursor, "content_text");
      final int _cursorIndexOfContentExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "content_extra");
      final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_color");
      final int _cursorIndexOfFontShadow = CursorUtil.getColumnIndexOrThrow(_cursor, "font_shadow");
      final int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
      final int _cursorIndexOfCountdown = CursorUtil.getColumnIndexOrThrow(_cursor, "countdown");
      final int _cursorIndexOfCountTime = CursorUtil.getColumnIndexOrThrow(_cursor, "count_time");
      final int _cursorIndexOfTimeUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "time_unit");
      final int _cursorIndexOfDisplaySet = CursorUtil.getColumnIndexOrThrow(_cursor, "display_set");
      final int _cursorIndexOfVipWidget = CursorUtil.getColumnIndexOrThrow(_cursor, "vip_widget");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      // Rows are mapped through the same converters as the other readers and collected in cursor
      // order.
      final List<WidgetPreset> _result = new ArrayList<WidgetPreset>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WidgetPreset _item;
        _item = new WidgetPreset();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final WidgetType _tmpWidgetType;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfWidgetType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfWidgetType);
        }
        _tmpWidgetType = __widgetTypeConvert.stringToWidgetType(_tmp);
        _item.setWidgetType(_tmpWidgetType);
        final long _tmpTemplateId;
        _tmpTemplateId = _cursor.getLong(_cursorIndexOfTemplateId);
        _item.setTemplateId(_tmpTemplateId);
        final WidgetLayout _tmpStyle;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfStyle);
        _tmpStyle = __widgetStyleConvert.intToWidgetStyle(_tmp_1);
        _item.setStyle(_tmpStyle);
        final List<String> _tmpBgImages;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBgImages)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfBgImages);
        }
        _tmpBgImages = __stringListConvert.stringToList(_tmp_2);
        _item.setBgImages(_tmpBgImages);
        final List<String> _tmpGifs;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfGifs)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfGifs);
        }
        _tmpGifs = __stringListConvert.stringToList(_tmp_3);
        _item.setGifs(_tmpGifs);
        final List<String> _tmpSelectedGif;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfSelectedGif)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfSelectedGif);
        }
        _tmpSelectedGif = __stringListConvert.stringToList(_tmp_4);
        _item.setSelectedGif(_tmpSelectedGif);
        final String _tmpPhotoFrame;
        if (_cursor.isNull(_cursorIndexOfPhotoFrame)) {
          _tmpPhotoFrame = null;
        } else {
          _tmpPhotoFrame = _cursor.getString(_cursorIndexOfPhotoFrame);
        }
        _item.setPhotoFrame(_tmpPhotoFrame);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfBgImagesConfigForFrame)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfBgImagesConfigForFrame);
        }
        _item.setBgImagesConfigForFrame(__photoFrameListConvert.stringToList(_tmp_5));
        final int _tmpBgsLoopIntervalMs;
        _tmpBgsLoopIntervalMs = _cursor.getInt(_cursorIndexOfBgsLoopIntervalMs);
        _item.setBgsLoopIntervalMs(_tmpBgsLoopIntervalMs);
        final String _tmpContentText;
        if (_cursor.isNull(_cursorIndexOfContentText)) {
          _tmpContentText = null;
        } else {
          _tmpContentText = _cursor.getString(_cursorIndexOfContentText);
        }
        _item.setContentText(_tmpContentText);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfContentExtra)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfContentExtra);
        }
        _item.setContentExtra(__widgetExtraConvert.StringToWidgetExtra(_tmp_6));
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfFontColor);
        _item.setFontColor(__gradientColorConvert.intToGradientColor(_tmp_7));
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfFontShadow)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfFontShadow);
        }
        _item.setFontShadow(__shadowLayerConvert.stringToShadowLayer(_tmp_8));
        final String _tmpFont;
        if (_cursor.isNull(_cursorIndexOfFont)) {
          _tmpFont = null;
        } else {
          _tmpFont = _cursor.getString(_cursorIndexOfFont);
        }
        _item.setFont(_tmpFont);
        final boolean _tmpCountdown;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfCountdown);
        _tmpCountdown = _tmp_9 != 0;
        _item.setCountdown(_tmpCountdown);
        final long _tmp_10;
        _tmp_10 = _cursor.getLong(_cursorIndexOfCountTime);
        _item.setCountTime(__dateConvert.longToDate(_tmp_10));
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfTimeUnit);
        _item.setTimeUnit(__timeUnitConvert.intToTimeUnit(_tmp_11));
        final int _tmpDisplaySet;
        _tmpDisplaySet = _cursor.getInt(_cursorIndexOfDisplaySet);
        _item.setDisplaySet(_tmpDisplaySet);
        final boolean _tmpVipWidget;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfVipWidget);
        _tmpVipWidget = _tmp_12 != 0;
        _item.setVipWidget(_tmpVipWidget);
        final long _tmp_13;
        _tmp_13 = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(__dateConvert.longToDate(_tmp_13));
        final long _tmp_14;
        _tmp_14 = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(__dateConvert.longToDate(_tmp_14));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns true when at least one preset refers to the given string, by the same font-prefix or
   * bg_images-substring test as findAllContainPath. Only a count is fetched, so no WidgetPreset
   * objects are built.
   */
  @Override
  public boolean exitsPublicStorage(final String string) {
    // count(id) gives a single row holding the number of matches. A null argument matches nothing,
    // so the count is 0 and the result is false.
    final String _sql = "SELECT count(id) FROM mw_widget_preset WHERE font like   ? || '%'  or bg_images like '%' || ? || '%' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (string == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, string);
    }
    _argIndex = 2;
    if (string == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, string);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // An aggregate without GROUP BY always returns one row, so the else branch is only a guard.
      // For example, a count of 3 gives true and a count of 0 gives false.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      // Cursor and pooled query are freed in finally, as in the other readers.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list, meaning no converters are supplied to this DAO from outside; the
   * converters it uses are the instances it creates in its own fields.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
