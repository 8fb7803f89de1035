/*
 * Reads and writes rows of the mw_widget_use_setting table, which ties a widget id to a preset id,
 * a widget size, a widget type and a guide flag, and also loads the mw_widget_preset row that a
 * widget points at. Every read follows one path: build or acquire a parameterized statement, bind
 * arguments from index 1, run it against the RoomDatabase, look up column indices once, copy each
 * row through the converter fields, then close the cursor and release the statement in a finally
 * block. Both writes, insert and deleteByPresetIds, run inside a transaction that is marked
 * successful only after the statement completes, so an exception rolls the write back. The
 * converter instances belong to each DAO instance and are shared by all of its queries and by the
 * insertion adapter, which reaches them through the static accessors.
 */
package com.jaltatia.themeiconchanger.widget.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jaltatia.themeiconchanger.widget.WidgetSize;
import com.jaltatia.themeiconchanger.widget.db.converttype.BooleanConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.DateConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.GradientColorConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.PhotoFrameListConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.ShadowLayerConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.StringListConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.TimeUnitConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetExtraConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetSizeConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetStyleConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetTypeConvert;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetPreset;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetUseSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dbadapter.WidgetPresetInsertionAdapter;

/**
 * Every public query first checks that it is not running inside a suspending transaction, then
 * does blocking work on the calling thread.
 */
public final class WidgetUseSetDao_Impl implements WidgetUseSetDao {
  /**
   * Runs every query and transaction, and compiles the delete statement in deleteByPresetIds.
   */
  private final RoomDatabase __db;

  /**
   * Performs the row write for insert; it is built once in the constructor and keeps a reference
   * back to this DAO.
   */
  private final EntityInsertionAdapter<WidgetUseSet> __insertionAdapterOfWidgetUseSet;

  /**
   * Maps in both directions between the int widget_size column and WidgetSize: it decodes rows and
   * encodes the size argument for the two size queries.
   */
  private final WidgetSizeConvert __widgetSizeConvert = new WidgetSizeConvert();

  /**
   * Decodes the string widget_type column for both setting rows and preset rows.
   */
  private final WidgetTypeConvert __widgetTypeConvert = new WidgetTypeConvert();

  /**
   * Turns the int showed_guide column into a boolean, whereas countdown and vip_widget are decoded
   * below with a plain != 0 test.
   */
  private final BooleanConvert __booleanConvert = new BooleanConvert();

  /**
   * This converter and all those after it are used only by findPresetByWidgetId to rebuild a
   * WidgetPreset; this one decodes the int style column.
   */
  private final WidgetStyleConvert __widgetStyleConvert = new WidgetStyleConvert();

  /**
   * Turns the bg_images, gif and selected_gif strings into lists, receiving null when the column
   * is NULL.
   */
  private final StringListConvert __stringListConvert = new StringListConvert();

  /**
   * Decodes bg_images_config_for_frame, while photo_frame itself is copied as a raw string.
   */
  private final PhotoFrameListConvert __photoFrameListConvert = new PhotoFrameListConvert();

  /**
   * Decodes the content_extra string into the preset's extra content.
   */
  private final WidgetExtraConvert __widgetExtraConvert = new WidgetExtraConvert();

  /**
   * Decodes the int font_color column.
   */
  private final GradientColorConvert __gradientColorConvert = new GradientColorConvert();

  /**
   * Decodes the font_shadow string.
   */
  private final ShadowLayerConvert __shadowLayerConvert = new ShadowLayerConvert();

  /**
   * Turns the long count_time, create_time and update_time columns into dates.
   */
  private final DateConvert __dateConvert = new DateConvert();

  /**
   * Decodes the int time_unit column.
   */
  private final TimeUnitConvert __timeUnitConvert = new TimeUnitConvert();

  public WidgetUseSetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Passing this lets the adapter read the converters through the static accessors below; the
    // converter fields are already set here because Java runs field initializers before the
    // constructor body.
    this.__insertionAdapterOfWidgetUseSet = new WidgetPresetInsertionAdapter(this, __db, 8);
  }

  // Converter accessors for code outside this class, such as the insertion adapter.
  public static BooleanConvert getBooleanConvert(WidgetUseSetDao_Impl impl) {
    return impl.__booleanConvert;
  }

  public static WidgetSizeConvert getWidgetSizeConvert(WidgetUseSetDao_Impl impl) {
    return impl.__widgetSizeConvert;
  }

  public static WidgetTypeConvert getWidgetTypeConvert(WidgetUseSetDao_Impl impl) {
    return impl.__widgetTypeConvert;
  }

  @Override
  public void insert(WidgetUseSet widgetUseSet) {
    // Throws if called from within a suspending transaction, so this blocking write is never mixed
    // into one.
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWidgetUseSet.insert(widgetUseSet);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<WidgetUseSet> findByPresetId(long presetId) {
    // Several settings may share a preset id, so a list is returned, and it is empty when nothing
    // matches.
    final String _sql = "SELECT * FROM mw_widget_use_setting WHERE preset_id=?";
    // Borrows a pooled query sized for one argument; the finally block must release it so it can
    // return to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, presetId);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor not to be copied into memory, and null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up once before the loop, and a missing column throws instead of reading
      // the wrong slot.
      final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_id");
      final int _cursorIndexOfPresetId = CursorUtil.getColumnIndexOrThrow(_cursor, "preset_id");
      final int _cursorIndexOfWidgetSize = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_size");
      final int _cursorIndexOfWidgetType = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_type");
      final int _cursorIndexOfShowedGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "showed_guide");
      // The row count only presizes the list and does not limit it.
      final List<WidgetUseSet> _result = new ArrayList<WidgetUseSet>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WidgetUseSet _item;
        _item = new WidgetUseSet();
        final long _tmpWidgetId;
        _tmpWidgetId = _cursor.getLong(_cursorIndexOfWidgetId);
        _item.setWidgetId(_tmpWidgetId);
        final long _tmpPresetId;
        _tmpPresetId = _cursor.getLong(_cursorIndexOfPresetId);
        _item.setPresetId(_tmpPresetId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfWidgetSize);
        _item.setWidgetSize(__widgetSizeConvert.intToWidgetSize(_tmp));
        final String _tmp_1;
        // NULL is tested first so that widget_type reaches the converter as null rather than as a
        // cursor default.
        if (_cursor.isNull(_cursorIndexOfWidgetType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfWidgetType);
        }
        _item.setWidgetType(__widgetTypeConvert.stringToWidgetType(_tmp_1));
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShowedGuide);
        // showed_guide is stored as an int and goes through BooleanConvert rather than a direct
        // comparison.
        _item.setShowedGuide(__booleanConvert.intToBoolean(_tmp_2));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both cleanups run even when a converter or a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WidgetUseSet> findByPresetIds(List<Long> presetIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list is assembled at run time because its length follows the argument list.
    _stringBuilder.append("SELECT * FROM mw_widget_use_setting WHERE preset_id in (");
    // A null list throws NullPointerException here, before any statement is acquired.
    final int _inputSize = presetIds.size();
    // Appends one placeholder per element, so three ids produce three question marks separated by
    // commas.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Collapses matches to one row per widget_size, with SQLite filling the other columns from one
    // row of each group; for example, ids [1,2] with three small settings and one large setting
    // give two items.
    _stringBuilder.append(") group by widget_size");
    final String _sql = _stringBuilder.toString();
    // The statement needs exactly one binding per placeholder.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : presetIds) {
      // A null element binds as SQL NULL, which never equals a preset_id in an IN test, so it
      // matches nothing.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      // Keeps binding positions (1-based) in step with placeholder order.
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_id");
      final int _cursorIndexOfPresetId = CursorUtil.getColumnIndexOrThrow(_cursor, "preset_id");
      final int _cursorIndexOfWidgetSize = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_size");
      final int _cursorIndexOfWidgetType = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_type");
      final int _cursorIndexOfShowedGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "showed_guide");
      final List<WidgetUseSet> _result = new ArrayList<WidgetUseSet>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WidgetUseSet _item_1;
        _item_1 = new WidgetUseSet();
        final long _tmpWidgetId;
        _tmpWidgetId = _cursor.getLong(_cursorIndexOfWidgetId);
        _item_1.setWidgetId(_tmpWidgetId);
        final long _tmpPresetId;
        _tmpPresetId = _cursor.getLong(_cursorIndexOfPresetId);
        _item_1.setPresetId(_tmpPresetId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfWidgetSize);
        _item_1.setWidgetSize(__widgetSizeConvert.intToWidgetSize(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfWidgetType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfWidgetType);
        }
        _item_1.setWidgetType(__widgetTypeConvert.stringToWidgetType(_tmp_1));
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShowedGuide);
        _item_1.setShowedGuide(__booleanConvert.intToBoolean(_tmp_2));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WidgetUseSet findByWidgetId(long widgetId) {
    // widget_id is expected to identify a single setting row.
    final String _sql = "SELECT * FROM mw_widget_use_setting WHERE widget_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, widgetId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_id");
      final int _cursorIndexOfPresetId = CursorUtil.getColumnIndexOrThrow(_cursor, "preset_id");
      final int _cursorIndexOfWidgetSize = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_size");
      final int _cursorIndexOfWidgetType = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_type");
      final int _cursorIndexOfShowedGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "showed_guide");
      final WidgetUseSet _result;
      // Only the first row is read; when no row matches, the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new WidgetUseSet();
        final long _tmpWidgetId;
        _tmpWidgetId = _cursor.getLong(_cursorIndexOfWidgetId);
        _result.setWidgetId(_tmpWidgetId);
        final long _tmpPresetId;
        _tmpPresetId = _cursor.getLong(_cursorIndexOfPresetId);
        _result.setPresetId(_tmpPresetId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfWidgetSize);
        _result.setWidgetSize(__widgetSizeConvert.intToWidgetSize(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfWidgetType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfWidgetType);
        }
        _result.setWidgetType(__widgetTypeConvert.stringToWidgetType(_tmp_1));
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShowedGuide);
        _result.setShowedGuide(__booleanConvert.intToBoolean(_tmp_2));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WidgetPreset findPresetByWidgetId(long widgetId) {
    // The subquery looks up the widget's preset_id, and the outer query loads that preset; if the
    // widget has no setting row, the subquery yields NULL, id = NULL is never true, and the method
    // returns null.
    final String _sql = "SELECT * FROM mw_widget_preset WHERE id =(SELECT preset_id  FROM mw_widget_use_setting WHERE widget_id=?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, widgetId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All preset columns are resolved up front; a schema missing any of them throws before a row
      // is read.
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
      if(_cursor.moveToFirst()) {
        _result = new WidgetPreset();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfWidgetType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfWidgetType);
        }
        _result.setWidgetType(__widgetTypeConvert.stringToWidgetType(_tmp));
        final long _tmpTemplateId;
        _tmpTemplateId = _cursor.getLong(_cursorIndexOfTemplateId);
        _result.setTemplateId(_tmpTemplateId);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfStyle);
        // style is stored as an int and decoded by the widget style converter.
        _result.setStyle(__widgetStyleConvert.intToWidgetStyle(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBgImages)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfBgImages);
        }
        _result.setBgImages(__stringListConvert.stringToList(_tmp_2));
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfGifs)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfGifs);
        }
        _result.setGifs(__stringListConvert.stringToList(_tmp_3));
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfSelectedGif)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfSelectedGif);
        }
        _result.setSelectedGif(__stringListConvert.stringToList(_tmp_4));
        final String _tmpPhotoFrame;
        if (_cursor.isNull(_cursorIndexOfPhotoFrame)) {
          _tmpPhotoFrame = null;
        } else {
          _tmpPhotoFrame = _cursor.getString(_cursorIndexOfPhotoFrame);
        }
        // photo_frame is stored as a plain string with no converter.
        _result.setPhotoFrame(_tmpPhotoFrame);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfBgImagesConfigForFrame)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfBgImagesConfigForFrame);
        }
        _result.setBgImagesConfigForFrame(__photoFrameListConvert.stringToList(_tmp_5));
        final int _tmpBgsLoopIntervalMs;
        // The loop interval is copied as a raw int, with no unit conversion.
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
        // content_extra passes null through to the converter when the column is NULL.
        _result.setContentExtra(__widgetExtraConvert.StringToWidgetExtra(_tmp_6));
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfFontColor);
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
        _tmp_9 = _cursor.getInt(_cursorIndexOfCountdown);
        // countdown is stored as an int, so any nonzero value, for example 2, becomes true.
        _tmpCountdown = _tmp_9 != 0;
        _result.setCountdown(_tmpCountdown);
        final long _tmp_10;
        _tmp_10 = _cursor.getLong(_cursorIndexOfCountTime);
        // count_time is read as a long and handed to DateConvert, the same path used for both
        // timestamps below.
        _result.setCountTime(__dateConvert.longToDate(_tmp_10));
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfTimeUnit);
        _result.setTimeUnit(__timeUnitConvert.intToTimeUnit(_tmp_11));
        final int _tmpDisplaySet;
        _tmpDisplaySet = _cursor.getInt(_cursorIndexOfDisplaySet);
        // display_set is copied as a raw int.
        _result.setDisplaySet(_tmpDisplaySet);
        final boolean _tmpVipWidget;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfVipWidget);
        // vip_widget follows the same nonzero rule as countdown.
        _tmpVipWidget = _tmp_12 != 0;
        _result.setVipWidget(_tmpVipWidget);
        final long _tmp_13;
        _tmp_13 = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.setCreateTime(__dateConvert.longToDate(_tmp_13));
        final long _tmp_14;
        _tmp_14 = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.setUpdateTime(__dateConvert.longToDate(_tmp_14));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean hasUsed(List<Long> presetIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // count(widget_id) counts the non-null widget ids among rows whose preset_id is in the list.
    _stringBuilder.append("SELECT count(widget_id) FROM mw_widget_use_setting WHERE preset_id in (");
    final int _inputSize = presetIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : presetIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // An aggregate without GROUP BY returns exactly one row, so this branch normally runs; for
      // example, ids [3,5] with two rows for 3 and none for 5 give a count of 2 and true, and no
      // matches give 0 and false.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> findWidgetIdsBySize(WidgetSize size) {
    // Descending order puts the highest widget id first, so ids 7, 12 and 9 come back as [12, 9,
    // 7].
    final String _sql = "SELECT widget_id FROM mw_widget_use_setting WHERE widget_size=? ORDER BY widget_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    // The size is encoded with the same converter the readers use, so the bound value matches the
    // stored one.
    _tmp = __widgetSizeConvert.widgetSizeToInt(size);
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        // Only one column is selected, so it is read by position 0, and a NULL becomes a null list
        // element.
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

  @Override
  public List<Long> findPresetIdsBySize(WidgetSize size) {
    // With no DISTINCT or ORDER BY, a preset used by several widgets of this size appears once per
    // widget, in no guaranteed order.
    final String _sql = "SELECT preset_id FROM mw_widget_use_setting WHERE widget_size=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = __widgetSizeConvert.widgetSizeToInt(size);
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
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

  @Override
  public int deleteByPresetIds(List<Long> presetIds) {
    // The assertion runs before any statement is built.
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM mw_widget_use_setting WHERE preset_id in (");
    final int _inputSize = presetIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The delete is compiled on every call rather than taken from the query pool, and its
    // arguments are bound through the same placeholder loop used by the reads.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : presetIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The transaction wraps only the execution, after all arguments are bound.
    __db.beginTransaction();
    try {
      // The result is the number of setting rows removed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // Returns an immutable empty list, while the converters used above are created by this class
    // as its own fields.
    return Collections.emptyList();
  }
}
