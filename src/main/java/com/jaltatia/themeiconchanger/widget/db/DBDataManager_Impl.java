/*
 * Room's concrete implementation of the database: it lists the three tables for change tracking,
 * builds the SQLite open helper around a shared schema delegate, empties every table on request
 * and creates each DAO on first use. The DAO fields are volatile and are created under the
 * instance lock with a second null check. This means concurrent first calls get one object and
 * later calls skip the lock. The open helper's callbacks drop tables, run the registered callbacks
 * and connect the invalidation tracker when the file opens.
 */
package com.jaltatia.themeiconchanger.widget.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import app.db.schema.SchemaDelegate;
import app.widget.db.ReportBuilder;
import app.widget.db.WidgetPresetDao;
import app.widget.db.WidgetUseSettingDao;

import com.jaltatia.themeiconchanger.widget.db.dao.WidgetPresetDao_Impl;
import com.jaltatia.themeiconchanger.widget.db.dao.WidgetTemplateDBDao;
import com.jaltatia.themeiconchanger.widget.db.dao.WidgetTemplateDBDao_Impl;
import com.jaltatia.themeiconchanger.widget.db.dao.WidgetUseSetDao;
import com.jaltatia.themeiconchanger.widget.db.dao.WidgetUseSetDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class DBDataManager_Impl extends DBDataManager {
    public volatile WidgetPresetDao presetDao;
    public volatile ReportBuilder templateDao;
    public volatile WidgetUseSettingDao useSettingDao;
    public volatile WidgetTemplateDBDao widgetTemplateDBDao;
    public volatile com.jaltatia.themeiconchanger.widget.db.dao.WidgetPresetDao widgetPresetDao;
    public volatile WidgetUseSetDao widgetUseSetDao;

    @Override // androidx.room.RoomDatabase
    public final InvalidationTracker createInvalidationTracker() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // The two empty maps mean there are no shadow tables and no views, so observers hear only
        // of writes to these three tables.
        return new InvalidationTracker(this, hashMap, hashMap2, "mw_widget_template", "mw_widget_preset", "mw_widget_use_setting");
    }

    @Override // androidx.room.RoomDatabase
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfig) {
        // The version 5 here must match the target of the last manual migration, 4 to 5.
        // The shared SchemaDelegate creates and validates the tables; the callbacks below reach
        // this database's protected state, as a generated Room delegate does.
        SchemaDelegate schemaDelegate = new SchemaDelegate(this, 5, 1) {
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Runs when the database is rebuilt instead of migrated, and callbacks hear of it
                // only after all three tables are gone.
                db.execSQL("DROP TABLE IF EXISTS `mw_widget_template`");
                db.execSQL("DROP TABLE IF EXISTS `mw_widget_preset`");
                db.execSQL("DROP TABLE IF EXISTS `mw_widget_use_setting`");
                if (mCallbacks != null) {
                    for (int i = 0, size = mCallbacks.size(); i < size; i++) {
                        mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (int i = 0, size = mCallbacks.size(); i < size; i++) {
                        mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The handle and tracker are set before the callbacks run, so a callback can
                // already query and have its writes tracked.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int i = 0, size = mCallbacks.size(); i < size; i++) {
                        mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // FTS sync triggers are removed before any migration step changes the tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }
        };
        String str = "d5005c911cfc910100ba3c26c4c878b7";
        String str2 = "fb888df0b8e9e902181eab8b88d39b1c";
        // RoomOpenHelper compares these two hashes with the identity stored in the file when it
        // opens. A mismatch is treated as a schema error, so the hashes have to change with any
        // table definition.
        RoomOpenHelper builder = new RoomOpenHelper(databaseConfig, schemaDelegate, str, str2);
        Context context = databaseConfig.context;
        SupportSQLiteOpenHelper.Configuration.Builder builder2 = SupportSQLiteOpenHelper.Configuration.builder(context);
        builder2.name(databaseConfig.name);
        // The RoomOpenHelper becomes the SQLite callback, so create, upgrade and open events reach
        // the schema delegate above.
        builder2.callback(builder);
        SupportSQLiteOpenHelper.Configuration build = builder2.build();
        // The factory comes from the configuration, so a factory given to the Room builder is the
        // one used here.
        return databaseConfig.sqliteOpenHelperFactory.create(build);
    }

    @Override // androidx.room.RoomDatabase
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // There are no automatic migrations; upgrades rely on the four manual ones registered in
        // getInstance.
        return Arrays.asList(new Migration[0]);
    }

    @Override // androidx.room.RoomDatabase
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override // androidx.room.RoomDatabase
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // None of the DAOs needs an extra type converter.
        HashMap<Class<?>, List<Class<?>>> hashMap = new HashMap<>();
        hashMap.put(ReportBuilder.class, Collections.emptyList());
        hashMap.put(WidgetPresetDao.class, Collections.emptyList());
        hashMap.put(WidgetUseSettingDao.class, Collections.emptyList());
        // The three DAOs from this package report their own converter lists, while the other three
        // register empty ones.
        hashMap.put(WidgetTemplateDBDao.class, WidgetTemplateDBDao_Impl.getRequiredConverters());
        hashMap.put(com.jaltatia.themeiconchanger.widget.db.dao.WidgetPresetDao.class, WidgetPresetDao_Impl.getRequiredConverters());
        hashMap.put(WidgetUseSetDao.class, WidgetUseSetDao_Impl.getRequiredConverters());
        return hashMap;
    }

    @Override // androidx.room.RoomDatabase
    public final void clearAllTables() {
        // Follows Room's main-thread rule; because getInstance sets allowMainThreadQueries, Room
        // does not throw here.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The three deletes commit together or not at all, and tracked observers see them as
            // one change.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `mw_widget_template`");
            _db.execSQL("DELETE FROM `mw_widget_preset`");
            _db.execSQL("DELETE FROM `mw_widget_use_setting`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint and VACUUM give the freed pages back to the file system; VACUUM
            // cannot run inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override // com.jaltatia.themeiconchanger.widget.db.DBDataManager
    public final WidgetPresetDao presetDao() {
        WidgetPresetDao widgetPresetDao;
        // Fast path: once the DAO exists, a volatile read returns it without taking the lock.
        if (this.presetDao != null) {
            return this.presetDao;
        }
        synchronized (this) {
            if (this.presetDao == null) {
                // A second check under the lock means two threads racing on the first call still
                // create only one DAO.
                this.presetDao = new WidgetPresetDao(this);
            }
            widgetPresetDao = this.presetDao;
        }
        return widgetPresetDao;
    }

    @Override // com.jaltatia.themeiconchanger.widget.db.DBDataManager
    public final ReportBuilder templateDao() {
        ReportBuilder reportBuilder;
        if (this.templateDao != null) {
            return this.templateDao;
        }
        synchronized (this) {
            if (this.templateDao == null) {
                // Same lazy pattern, and the DAO is built from this database.
                this.templateDao = new ReportBuilder(this);
            }
            reportBuilder = this.templateDao;
        }
        return reportBuilder;
    }

    @Override // com.jaltatia.themeiconchanger.widget.db.DBDataManager
    public final WidgetUseSettingDao useSettingDao() {
        WidgetUseSettingDao widgetUseSettingDao;
        if (this.useSettingDao != null) {
            return this.useSettingDao;
        }
        synchronized (this) {
            if (this.useSettingDao == null) {
                // The same check, lock and recheck sequence as above, applied to the
                // usage-settings DAO.
                this.useSettingDao = new WidgetUseSettingDao(this);
            }
            widgetUseSettingDao = this.useSettingDao;
        }
        return widgetUseSettingDao;
    }

    @Override // com.jaltatia.themeiconchanger.widget.db.DBDataManager
    public final WidgetTemplateDBDao getWidgetTemplateDBDao() {
        if (this.widgetTemplateDBDao != null) {
            return this.widgetTemplateDBDao;
        }
        synchronized (this) {
            if (this.widgetTemplateDBDao == null) {
                this.widgetTemplateDBDao = new WidgetTemplateDBDao_Impl(this);
            }
            // Returns from inside the lock rather than through a local variable, with the same
            // result as the getters above.
            return this.widgetTemplateDBDao;
        }
    }

    @Override // com.jaltatia.themeiconchanger.widget.db.DBDataManager
    public final com.jaltatia.themeiconchanger.widget.db.dao.WidgetPresetDao getWidgetPresetDao() {
        if (this.widgetPresetDao != null) {
            return this.widgetPresetDao;
        }
        synchronized (this) {
            if (this.widgetPresetDao == null) {
                this.widgetPresetDao = new WidgetPresetDao_Impl(this);
            }
            return this.widgetPresetDao;
        }
    }

    @Override // com.jaltatia.themeiconchanger.widget.db.DBDataManager
    public final WidgetUseSetDao getWidgetUseSetDao() {
        if (this.widgetUseSetDao != null) {
            return this.widgetUseSetDao;
        }
        synchronized (this) {
            if (this.widgetUseSetDao == null) {
                // The lazy creation is the same as for the other DAOs.
                this.widgetUseSetDao = new WidgetUseSetDao_Impl(this);
            }
            return this.widgetUseSetDao;
        }
    }
}
