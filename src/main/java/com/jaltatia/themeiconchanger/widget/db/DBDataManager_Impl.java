package com.jaltatia.themeiconchanger.widget.db;

import android.content.Context;

import app.dispatch.DatabaseConfig;
import app.dispatch.InvalidationTracker;
import app.dispatch.OpenDelegate;
import app.db.schema.SchemaDelegate;
import app.widget.db.ReportBuilder;
import app.widget.db.WidgetPresetDao;
import app.widget.db.WidgetUseSettingDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import migration.BaseMigration;

import sqlite.OpenHelper;
import sqlite.OpenHelperConfig;
import sqlite.OpenHelperConfigBuilder;

public final class DBDataManager_Impl extends DBDataManager {
    /**
     * volatile lets the unlocked fast path in the DAO getters see a fully published instance. Only
     * the first creation takes the lock.
     */
    public volatile WidgetPresetDao presetDao;
    public volatile ReportBuilder templateDao;
    public volatile WidgetUseSettingDao useSettingDao;

    @Override // app.dispatch.AppDatabase
    public final InvalidationTracker createInvalidationTracker() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // These are the only tables watched for changes. A new table left out here is not tracked.
        return new InvalidationTracker(this, hashMap, hashMap2, "mw_widget_template", "mw_widget_preset", "mw_widget_use_setting");
    }

    @Override // app.dispatch.AppDatabase
    public final OpenHelper createOpenHelper(DatabaseConfig databaseConfig) {
        // The version 5 here must match the target of the last manual migration, 4 to 5.
        SchemaDelegate schemaDelegate = new SchemaDelegate(this, 5, 1);
        String str = "d5005c911cfc910100ba3c26c4c878b7";
        String str2 = "fb888df0b8e9e902181eab8b88d39b1c";
        OpenDelegate builder = new OpenDelegate(databaseConfig, schemaDelegate, str, str2);
        Context context = databaseConfig.context;
        OpenHelperConfigBuilder builder2 = new OpenHelperConfigBuilder(context);
        builder2.name = databaseConfig.name;
        builder2.callback = builder;
        OpenHelperConfig build = builder2.build();
        return databaseConfig.sqliteOpenHelperFactory.create(build);
    }

    @Override // app.dispatch.AppDatabase
    public final List getAutoMigrations(LinkedHashMap linkedHashMap) {
        // There are no automatic migrations. Every upgrade comes from the manual ones added in
        // getInstance.
        return Arrays.asList(new BaseMigration[0]);
    }

    @Override // app.dispatch.AppDatabase
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // app.dispatch.AppDatabase
    public final Map getRequiredTypeConverters() {
        // None of the three DAOs needs an extra type converter.
        HashMap hashMap = new HashMap();
        hashMap.put(ReportBuilder.class, Collections.emptyList());
        hashMap.put(WidgetPresetDao.class, Collections.emptyList());
        hashMap.put(WidgetUseSettingDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override // com.jaltatia.themeiconchanger.widget.db.DBDataManager
    public final WidgetPresetDao presetDao() {
        WidgetPresetDao widgetPresetDao;
        if (this.presetDao != null) {
            return this.presetDao;
        }
        // The second check inside the lock keeps two threads from each creating a DAO. The result
        // is read into a local while still holding the lock.
        synchronized (this) {
            if (this.presetDao == null) {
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
                this.useSettingDao = new WidgetUseSettingDao(this);
            }
            widgetUseSettingDao = this.useSettingDao;
        }
        return widgetUseSettingDao;
    }
}
