package app.db.schema;

import androidx.fragment.app.v0_2;

import validation.ValidationResult;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import database.AppDatabase;
import dbschema.ColumnSchema;
import dbschema.ForeignKeySchema;
import dbschema.IndexSchema;
import dbschema.TableSchema;
import sqlite.SqlDatabase;

/**
 * Creates and validates one of two fixed SQLite schemas, and schemaId picks which one. One
 * instance serves exactly one schema for its whole life.
 */
public final class SchemaDelegate extends v0_2 {

    // 0 selects the WorkManager schema, any other value the widget schema
    public final int schemaId;
    public final AppDatabase database;

    /**
     * The version is passed unchanged to the superclass. The database reference is stored but not
     * used in the code shown here.
     */
    public SchemaDelegate(AppDatabase database, int version, int schemaId) {
        super(version);
        this.schemaId = schemaId;
        this.database = database;
    }

    /**
     * Writes the full schema for the selected branch in one pass: tables, then their indices, then
     * the master-table identity row.
     */
    @Override
    public final void a(SqlDatabase db) {
        // The two branches must stay in step with the matching branches of h: every table, index
        // and default created here has to be described there with identical values, or a freshly
        // created database fails its own validation.
        switch (schemaId) {
            case 0:
                // Dependency is created before WorkSpec even though it references WorkSpec. SQLite
                // allows a foreign key to name a table that does not exist yet, so this order
                // works, and the checks run only when rows are written.
                db.execSql("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSql("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)");
                db.execSql("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)");
                // Nullability here must match the boolean in h. For example,
                // input_merger_class_name, required_network_type and content_uri_triggers are the
                // only WorkSpec columns without NOT NULL, and they are the ones marked false
                // there.
                db.execSql("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))");
                db.execSql("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)");
                db.execSql("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)");
                db.execSql("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSql("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)");
                db.execSql("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSql("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSql("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)");
                db.execSql("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSql("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
                // Every statement uses IF NOT EXISTS, so running a again on a database that
                // already has these tables does not throw and does not touch existing rows.
                db.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The identity hash must stay equal to the hash the rest of the code checks for
                // this schema; change it only together with the schema, or an existing database
                // will be judged mismatched on open.
                db.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
                break;
            default:
                db.execSql("CREATE TABLE IF NOT EXISTS `mw_widget_template` (`id` INTEGER NOT NULL, `widget_type` TEXT, `style` INTEGER, `bg_image` TEXT, `content_text` TEXT DEFAULT '', `content_extra` TEXT DEFAULT '{}', `font_color` INTEGER, `font` TEXT, `countdown` INTEGER NOT NULL, `count_time` INTEGER, `vip_widget` INTEGER NOT NULL DEFAULT 0, `weight` INTEGER NOT NULL DEFAULT 0, `create_time` INTEGER, `update_time` INTEGER, `time_unit` INTEGER, `bg_image_preview` TEXT, `bg_image_mid_preview` TEXT, `photo_frame_preview_image` TEXT, `photo_frame_zip_url` TEXT, PRIMARY KEY(`id`))");
                db.execSql("CREATE TABLE IF NOT EXISTS `mw_widget_preset` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `widget_type` TEXT, `template_id` INTEGER NOT NULL DEFAULT -1, `style` INTEGER, `bg_images` TEXT DEFAULT '[]', `gif` TEXT DEFAULT '[]', `selected_gif` TEXT DEFAULT '[]', `photo_frame` TEXT, `bg_images_config_for_frame` TEXT DEFAULT '[]', `bgs_loop_interval_ms` INTEGER NOT NULL DEFAULT -1, `content_text` TEXT DEFAULT '', `content_extra` TEXT DEFAULT '{}', `font_color` INTEGER, `font_shadow` TEXT, `font` TEXT, `countdown` INTEGER NOT NULL, `count_time` INTEGER, `time_unit` INTEGER, `display_set` INTEGER NOT NULL, `vip_widget` INTEGER NOT NULL DEFAULT 0, `create_time` INTEGER, `update_time` INTEGER)");
                db.execSql("CREATE TABLE IF NOT EXISTS `mw_widget_use_setting` (`widget_id` INTEGER NOT NULL, `preset_id` INTEGER NOT NULL, `widget_size` INTEGER, `widget_type` TEXT, `showed_guide` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`widget_id`))");
                db.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The widget schema has its own identity hash, separate from the WorkManager one,
                // so the two schemas are told apart in room_master_table. Row id 42 is shared, and
                // INSERT OR REPLACE keeps exactly one row.
                db.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd5005c911cfc910100ba3c26c4c878b7')");
                break;
        }
    }

    /**
     * Builds the expected shape of each table, reads the real shape from db, and compares the two.
     * It returns a failing result that names the first mismatching table, with its expected and
     * found descriptions, or a passing result with a null message when every table matches.
     */
    @Override
    public final ValidationResult h(SqlDatabase db) {
        switch (schemaId) {
            case 0: {
                // The HashMap and HashSet sizes are only capacity hints. They do not limit or
                // check how many entries are added.
                final HashMap<String, ColumnSchema> _columnsDependency = new HashMap<String, ColumnSchema>(2);
                // The first ColumnSchema number is the column's position in the primary key: 1 and
                // 2 here mirror PRIMARY KEY(work_spec_id, prerequisite_id), and 0 means the column
                // is not part of the key. Swapping the order in the CREATE statement would need
                // these swapped too.
                _columnsDependency.put("work_spec_id", new ColumnSchema(1, "work_spec_id", "TEXT", 1, true, null));
                _columnsDependency.put("prerequisite_id", new ColumnSchema(2, "prerequisite_id", "TEXT", 1, true, null));
                final HashSet<ForeignKeySchema> _foreignKeysDependency = new HashSet<ForeignKeySchema>(2);
                _foreignKeysDependency.add(new ForeignKeySchema("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                _foreignKeysDependency.add(new ForeignKeySchema("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("prerequisite_id"), Arrays.asList("id")));
                final HashSet<IndexSchema> _indicesDependency = new HashSet<IndexSchema>(2);
                _indicesDependency.add(new IndexSchema("index_Dependency_work_spec_id", Arrays.asList("work_spec_id")));
                _indicesDependency.add(new IndexSchema("index_Dependency_prerequisite_id", Arrays.asList("prerequisite_id")));
                final TableSchema _infoDependency = new TableSchema("Dependency", _columnsDependency, _foreignKeysDependency, _indicesDependency);
                // A table that is missing from db is read back as a TableSchema with no matching
                // columns, so it fails the equality check instead of throwing here.
                final TableSchema _existingDependency = TableSchema.readFromDatabase(db, "Dependency");
                // TableSchema equality covers columns, foreign keys and indices together, so any
                // drift in any of them fails validation for the whole table. Checking stops at the
                // first table that differs, and later tables are not reported.
                if (!_infoDependency.equals(_existingDependency)) {
                    return new ValidationResult(false, "Dependency(androidx.work.impl.model.Dependency).\n"
                            + " Expected:\n" + _infoDependency + "\n"
                            + " Found:\n" + _existingDependency);
                }
                final HashMap<String, ColumnSchema> _columnsWorkSpec = new HashMap<String, ColumnSchema>(25);
                _columnsWorkSpec.put("id", new ColumnSchema(1, "id", "TEXT", 1, true, null));
                _columnsWorkSpec.put("state", new ColumnSchema(0, "state", "INTEGER", 1, true, null));
                _columnsWorkSpec.put("worker_class_name", new ColumnSchema(0, "worker_class_name", "TEXT", 1, true, null));
                _columnsWorkSpec.put("input_merger_class_name", new ColumnSchema(0, "input_merger_class_name", "TEXT", 1, false, null));
                _columnsWorkSpec.put("input", new ColumnSchema(0, "input", "BLOB", 1, true, null));
                _columnsWorkSpec.put("output", new ColumnSchema(0, "output", "BLOB", 1, true, null));
                _columnsWorkSpec.put("initial_delay", new ColumnSchema(0, "initial_delay", "INTEGER", 1, true, null));
                _columnsWorkSpec.put("interval_duration", new ColumnSchema(0, "interval_duration", "INTEGER", 1, true, null));
                _columnsWorkSpec.put("flex_duration", new ColumnSchema(0, "flex_duration", "INTEGER", 1, true, null));
                _columnsWorkSpec.put("run_attempt_count", new ColumnSchema(0, "run_attempt_count", "INTEGER", 1, true, null));
                _columnsWorkSpec.put("backoff_policy", new ColumnSchema(0, "backoff_policy", "INTEGER", 1, true, null));

                _columnsWorkSpec.put("backoff_delay_duration", new ColumnSchema(0, "backoff_delay_duration", "INTEGER", 1, true, null));
                _columnsWorkSpec.put("period_start_time", new ColumnSchema(0, "period_start_time", "INTEGER", 1, true, null));
                _columnsWorkSpec.put("minimum_retention_duration", new ColumnSchema(0, "minimum_retention_duration", "INTEGER", 1, true, null));
                _columnsWorkSpec.put("schedule_requested_at", new ColumnSchema(0, "schedule_requested_at", "INTEGER", 1, true, null));
                _columnsWorkSpec.put("run_in_foreground", new ColumnSchema(0, "run_in_foreground", "INTEGER", 1, true, null));
                _columnsWorkSpec.put("out_of_quota_policy", new ColumnSchema(0, "out_of_quota_policy", "INTEGER", 1, true, null));
                _columnsWorkSpec.put("required_network_type", new ColumnSchema(0, "required_network_type", "INTEGER", 1, false, null));
                _columnsWorkSpec.put("requires_charging", new ColumnSchema(0, "requires_charging", "INTEGER", 1, true, null));
                _columnsWorkSpec.put("requires_device_idle", new ColumnSchema(0, "requires_device_idle", "INTEGER", 1, true, null));
                _columnsWorkSpec.put("requires_battery_not_low", new ColumnSchema(0, "requires_battery_not_low", "INTEGER", 1, true, null));
                _columnsWorkSpec.put("requires_storage_not_low", new ColumnSchema(0, "requires_storage_not_low", "INTEGER", 1, true, null));
                _columnsWorkSpec.put("trigger_content_update_delay", new ColumnSchema(0, "trigger_content_update_delay", "INTEGER", 1, true, null));
                _columnsWorkSpec.put("trigger_max_content_delay", new ColumnSchema(0, "trigger_max_content_delay", "INTEGER", 1, true, null));
                _columnsWorkSpec.put("content_uri_triggers", new ColumnSchema(0, "content_uri_triggers", "BLOB", 1, false, null));
                // An empty set still takes part in the comparison: an unexpected foreign key or
                // index on the real table makes the check fail.
                final HashSet<ForeignKeySchema> _foreignKeysWorkSpec = new HashSet<ForeignKeySchema>(0);
                final HashSet<IndexSchema> _indicesWorkSpec = new HashSet<IndexSchema>(2);
                _indicesWorkSpec.add(new IndexSchema("index_WorkSpec_schedule_requested_at", Arrays.asList("schedule_requested_at")));
                _indicesWorkSpec.add(new IndexSchema("index_WorkSpec_period_start_time", Arrays.asList("period_start_time")));
                final TableSchema _infoWorkSpec = new TableSchema("WorkSpec", _columnsWorkSpec, _foreignKeysWorkSpec, _indicesWorkSpec);
                final TableSchema _existingWorkSpec = TableSchema.readFromDatabase(db, "WorkSpec");
                if (!_infoWorkSpec.equals(_existingWorkSpec)) {
                    return new ValidationResult(false, "WorkSpec(androidx.work.impl.model.WorkSpec).\n"
                            + " Expected:\n" + _infoWorkSpec + "\n"
                            + " Found:\n" + _existingWorkSpec);
                }
                final HashMap<String, ColumnSchema> _columnsWorkTag = new HashMap<String, ColumnSchema>(2);
                _columnsWorkTag.put("tag", new ColumnSchema(1, "tag", "TEXT", 1, true, null));
                _columnsWorkTag.put("work_spec_id", new ColumnSchema(2, "work_spec_id", "TEXT", 1, true, null));
                final HashSet<ForeignKeySchema> _foreignKeysWorkTag = new HashSet<ForeignKeySchema>(1);
                _foreignKeysWorkTag.add(new ForeignKeySchema("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                final HashSet<IndexSchema> _indicesWorkTag = new HashSet<IndexSchema>(1);
                _indicesWorkTag.add(new IndexSchema("index_WorkTag_work_spec_id", Arrays.asList("work_spec_id")));
                final TableSchema _infoWorkTag = new TableSchema("WorkTag", _columnsWorkTag, _foreignKeysWorkTag, _indicesWorkTag);
                final TableSchema _existingWorkTag = TableSchema.readFromDatabase(db, "WorkTag");
                if (!_infoWorkTag.equals(_existingWorkTag)) {
                    return new ValidationResult(false, "WorkTag(androidx.work.impl.model.WorkTag).\n"
                            + " Expected:\n" + _infoWorkTag + "\n"
                            + " Found:\n" + _existingWorkTag);
                }
                final HashMap<String, ColumnSchema> _columnsSystemIdInfo = new HashMap<String, ColumnSchema>(2);
                _columnsSystemIdInfo.put("work_spec_id", new ColumnSchema(1, "work_spec_id", "TEXT", 1, true, null));
                _columnsSystemIdInfo.put("system_id", new ColumnSchema(0, "system_id", "INTEGER", 1, true, null));
                // SystemIdInfo and WorkProgress have a single-column primary key, so work_spec_id
                // has key position 1 and no extra index is expected, matching the CREATE
                // statements in a.
                final HashSet<ForeignKeySchema> _foreignKeysSystemIdInfo = new HashSet<ForeignKeySchema>(1);
                _foreignKeysSystemIdInfo.add(new ForeignKeySchema("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                final HashSet<IndexSchema> _indicesSystemIdInfo = new HashSet<IndexSchema>(0);
                final TableSchema _infoSystemIdInfo = new TableSchema("SystemIdInfo", _columnsSystemIdInfo, _foreignKeysSystemIdInfo, _indicesSystemIdInfo);
                final TableSchema _existingSystemIdInfo = TableSchema.readFromDatabase(db, "SystemIdInfo");
                if (!_infoSystemIdInfo.equals(_existingSystemIdInfo)) {
                    return new ValidationResult(false, "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n"
                            + " Expected:\n" + _infoSystemIdInfo + "\n"
                            + " Found:\n" + _existingSystemIdInfo);
                }
                final HashMap<String, ColumnSchema> _columnsWorkName = new HashMap<String, ColumnSchema>(2);
                _columnsWorkName.put("name", new ColumnSchema(1, "name", "TEXT", 1, true, null));
                _columnsWorkName.put("work_spec_id", new ColumnSchema(2, "work_spec_id", "TEXT", 1, true, null));
                final HashSet<ForeignKeySchema> _foreignKeysWorkName = new HashSet<ForeignKeySchema>(1);
                _foreignKeysWorkName.add(new ForeignKeySchema("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                final HashSet<IndexSchema> _indicesWorkName = new HashSet<IndexSchema>(1);
                _indicesWorkName.add(new IndexSchema("index_WorkName_work_spec_id", Arrays.asList("work_spec_id")));
                final TableSchema _infoWorkName = new TableSchema("WorkName", _columnsWorkName, _foreignKeysWorkName, _indicesWorkName);
                final TableSchema _existingWorkName = TableSchema.readFromDatabase(db, "WorkName");
                if (!_infoWorkName.equals(_existingWorkName)) {
                    return new ValidationResult(false, "WorkName(androidx.work.impl.model.WorkName).\n"
                            + " Expected:\n" + _infoWorkName + "\n"
                            + " Found:\n" + _existingWorkName);
                }
                final HashMap<String, ColumnSchema> _columnsWorkProgress = new HashMap<String, ColumnSchema>(2);
                _columnsWorkProgress.put("work_spec_id", new ColumnSchema(1, "work_spec_id", "TEXT", 1, true, null));
                _columnsWorkProgress.put("progress", new ColumnSchema(0, "progress", "BLOB", 1, true, null));
                final HashSet<ForeignKeySchema> _foreignKeysWorkProgress = new HashSet<ForeignKeySchema>(1);
                _foreignKeysWorkProgress.add(new ForeignKeySchema("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                final HashSet<IndexSchema> _indicesWorkProgress = new HashSet<IndexSchema>(0);
                final TableSchema _infoWorkProgress = new TableSchema("WorkProgress", _columnsWorkProgress, _foreignKeysWorkProgress, _indicesWorkProgress);
                final TableSchema _existingWorkProgress = TableSchema.readFromDatabase(db, "WorkProgress");
                if (!_infoWorkProgress.equals(_existingWorkProgress)) {
                    return new ValidationResult(false, "WorkProgress(androidx.work.impl.model.WorkProgress).\n"
                            + " Expected:\n" + _infoWorkProgress + "\n"
                            + " Found:\n" + _existingWorkProgress);
                }
                // Preference has no foreign keys or indices, and long_value may be null, as in its
                // CREATE statement.
                final HashMap<String, ColumnSchema> _columnsPreference = new HashMap<String, ColumnSchema>(2);
                _columnsPreference.put("key", new ColumnSchema(1, "key", "TEXT", 1, true, null));
                _columnsPreference.put("long_value", new ColumnSchema(0, "long_value", "INTEGER", 1, false, null));
                final HashSet<ForeignKeySchema> _foreignKeysPreference = new HashSet<ForeignKeySchema>(0);
                final HashSet<IndexSchema> _indicesPreference = new HashSet<IndexSchema>(0);
                final TableSchema _infoPreference = new TableSchema("Preference", _columnsPreference, _foreignKeysPreference, _indicesPreference);
                final TableSchema _existingPreference = TableSchema.readFromDatabase(db, "Preference");
                if (!_infoPreference.equals(_existingPreference)) {
                    return new ValidationResult(false, "Preference(androidx.work.impl.model.Preference).\n"
                            + " Expected:\n" + _infoPreference + "\n"
                            + " Found:\n" + _existingPreference);
                }
                // This is reached only if all seven WorkManager tables match.
                return new ValidationResult(true, null);
            }
            default: {
                // Widget tables declare no foreign keys or indices, so preset_id and template_id
                // are not checked as links to other tables.
                final HashMap<String, ColumnSchema> _columnsMwWidgetTemplate = new HashMap<String, ColumnSchema>(19);
                _columnsMwWidgetTemplate.put("id", new ColumnSchema(1, "id", "INTEGER", 1, true, null));
                _columnsMwWidgetTemplate.put("widget_type", new ColumnSchema(0, "widget_type", "TEXT", 1, false, null));
                _columnsMwWidgetTemplate.put("style", new ColumnSchema(0, "style", "INTEGER", 1, false, null));
                _columnsMwWidgetTemplate.put("bg_image", new ColumnSchema(0, "bg_image", "TEXT", 1, false, null));
                // A default is compared as its SQL literal text, quotes included, so "''" matches
                // DEFAULT '' and "'{}'" matches DEFAULT '{}'. Writing it unquoted would not match
                // what is read back from the database.
                _columnsMwWidgetTemplate.put("content_text", new ColumnSchema(0, "content_text", "TEXT", 1, false, "''"));
                _columnsMwWidgetTemplate.put("content_extra", new ColumnSchema(0, "content_extra", "TEXT", 1, false, "'{}'"));
                _columnsMwWidgetTemplate.put("font_color", new ColumnSchema(0, "font_color", "INTEGER", 1, false, null));
                _columnsMwWidgetTemplate.put("font", new ColumnSchema(0, "font", "TEXT", 1, false, null));
                _columnsMwWidgetTemplate.put("countdown", new ColumnSchema(0, "countdown", "INTEGER", 1, true, null));
                _columnsMwWidgetTemplate.put("count_time", new ColumnSchema(0, "count_time", "INTEGER", 1, false, null));
                _columnsMwWidgetTemplate.put("vip_widget", new ColumnSchema(0, "vip_widget", "INTEGER", 1, true, "0"));
                _columnsMwWidgetTemplate.put("weight", new ColumnSchema(0, "weight", "INTEGER", 1, true, "0"));
                _columnsMwWidgetTemplate.put("create_time", new ColumnSchema(0, "create_time", "INTEGER", 1, false, null));
                _columnsMwWidgetTemplate.put("update_time", new ColumnSchema(0, "update_time", "INTEGER", 1, false, null));
                _columnsMwWidgetTemplate.put("time_unit", new ColumnSchema(0, "time_unit", "INTEGER", 1, false, null));
                _columnsMwWidgetTemplate.put("bg_image_preview", new ColumnSchema(0, "bg_image_preview", "TEXT", 1, false, null));
                _columnsMwWidgetTemplate.put("bg_image_mid_preview", new ColumnSchema(0, "bg_image_mid_preview", "TEXT", 1, false, null));
                _columnsMwWidgetTemplate.put("photo_frame_preview_image", new ColumnSchema(0, "photo_frame_preview_image", "TEXT", 1, false, null));
                _columnsMwWidgetTemplate.put("photo_frame_zip_url", new ColumnSchema(0, "photo_frame_zip_url", "TEXT", 1, false, null));
                final HashSet<ForeignKeySchema> _foreignKeysMwWidgetTemplate = new HashSet<ForeignKeySchema>(0);
                final HashSet<IndexSchema> _indicesMwWidgetTemplate = new HashSet<IndexSchema>(0);
                final TableSchema _infoMwWidgetTemplate = new TableSchema("mw_widget_template", _columnsMwWidgetTemplate, _foreignKeysMwWidgetTemplate, _indicesMwWidgetTemplate);
                final TableSchema _existingMwWidgetTemplate = TableSchema.readFromDatabase(db, "mw_widget_template");
                if (!_infoMwWidgetTemplate.equals(_existingMwWidgetTemplate)) {
                    return new ValidationResult(false, "mw_widget_template(com.jaltatia.themeiconchanger.widget.db.entity.WidgetTemplateDB).\n"
                            + " Expected:\n" + _infoMwWidgetTemplate + "\n"
                            + " Found:\n" + _existingMwWidgetTemplate);
                }
                final HashMap<String, ColumnSchema> _columnsMwWidgetPreset = new HashMap<String, ColumnSchema>(22);
                _columnsMwWidgetPreset.put("id", new ColumnSchema(1, "id", "INTEGER", 1, true, null));
                _columnsMwWidgetPreset.put("widget_type", new ColumnSchema(0, "widget_type", "TEXT", 1, false, null));
                // Numeric defaults are stored without quotes, so "-1" matches DEFAULT -1. The
                // AUTOINCREMENT on id is not expressed in ColumnSchema, so it is not checked here.
                _columnsMwWidgetPreset.put("template_id", new ColumnSchema(0, "template_id", "INTEGER", 1, true, "-1"));
                _columnsMwWidgetPreset.put("style", new ColumnSchema(0, "style", "INTEGER", 1, false, null));
                _columnsMwWidgetPreset.put("bg_images", new ColumnSchema(0, "bg_images", "TEXT", 1, false, "'[]'"));
                _columnsMwWidgetPreset.put("gif", new ColumnSchema(0, "gif", "TEXT", 1, false, "'[]'"));
                _columnsMwWidgetPreset.put("selected_gif", new ColumnSchema(0, "selected_gif", "TEXT", 1, false, "'[]'"));
                _columnsMwWidgetPreset.put("photo_frame", new ColumnSchema(0, "photo_frame", "TEXT", 1, false, null));
                _columnsMwWidgetPreset.put("bg_images_config_for_frame", new ColumnSchema(0, "bg_images_config_for_frame", "TEXT", 1, false, "'[]'"));
                _columnsMwWidgetPreset.put("bgs_loop_interval_ms", new ColumnSchema(0, "bgs_loop_interval_ms", "INTEGER", 1, true, "-1"));
                _columnsMwWidgetPreset.put("content_text", new ColumnSchema(0, "content_text", "TEXT", 1, false, "''"));
                _columnsMwWidgetPreset.put("content_extra", new ColumnSchema(0, "content_extra", "TEXT", 1, false, "'{}'"));
                _columnsMwWidgetPreset.put("font_color", new ColumnSchema(0, "font_color", "INTEGER", 1, false, null));
                _columnsMwWidgetPreset.put("font_shadow", new ColumnSchema(0, "font_shadow", "TEXT", 1, false, null));
                _columnsMwWidgetPreset.put("font", new ColumnSchema(0, "font", "TEXT", 1, false, null));
                _columnsMwWidgetPreset.put("countdown", new ColumnSchema(0, "countdown", "INTEGER", 1, true, null));
                _columnsMwWidgetPreset.put("count_time", new ColumnSchema(0, "count_time", "INTEGER", 1, false, null));
                _columnsMwWidgetPreset.put("time_unit", new ColumnSchema(0, "time_unit", "INTEGER", 1, false, null));
                _columnsMwWidgetPreset.put("display_set", new ColumnSchema(0, "display_set", "INTEGER", 1, true, null));
                _columnsMwWidgetPreset.put("vip_widget", new ColumnSchema(0, "vip_widget", "INTEGER", 1, true, "0"));
                _columnsMwWidgetPreset.put("create_time", new ColumnSchema(0, "create_time", "INTEGER", 1, false, null));
                _columnsMwWidgetPreset.put("update_time", new ColumnSchema(0, "update_time", "INTEGER", 1, false, null));
                final HashSet<ForeignKeySchema> _foreignKeysMwWidgetPreset = new HashSet<ForeignKeySchema>(0);
                final HashSet<IndexSchema> _indicesMwWidgetPreset = new HashSet<IndexSchema>(0);
                final TableSchema _infoMwWidgetPreset = new TableSchema("mw_widget_preset", _columnsMwWidgetPreset, _foreignKeysMwWidgetPreset, _indicesMwWidgetPreset);
                final TableSchema _existingMwWidgetPreset = TableSchema.readFromDatabase(db, "mw_widget_preset");
                if (!_infoMwWidgetPreset.equals(_existingMwWidgetPreset)) {
                    return new ValidationResult(false, "mw_widget_preset(com.jaltatia.themeiconchanger.widget.db.entity.WidgetPreset).\n"
                            + " Expected:\n" + _infoMwWidgetPreset + "\n"
                            + " Found:\n" + _existingMwWidgetPreset);
                }
                final HashMap<String, ColumnSchema> _columnsMwWidgetUseSetting = new HashMap<String, ColumnSchema>(5);
                _columnsMwWidgetUseSetting.put("widget_id", new ColumnSchema(1, "widget_id", "INTEGER", 1, true, null));
                _columnsMwWidgetUseSetting.put("preset_id", new ColumnSchema(0, "preset_id", "INTEGER", 1, true, null));
                _columnsMwWidgetUseSetting.put("widget_size", new ColumnSchema(0, "widget_size", "INTEGER", 1, false, null));
                _columnsMwWidgetUseSetting.put("widget_type", new ColumnSchema(0, "widget_type", "TEXT", 1, false, null));
                // showed_guide is NOT NULL with default 0. Both facts must stay the same here and
                // in the CREATE statement in a.
                _columnsMwWidgetUseSetting.put("showed_guide", new ColumnSchema(0, "showed_guide", "INTEGER", 1, true, "0"));
                final HashSet<ForeignKeySchema> _foreignKeysMwWidgetUseSetting = new HashSet<ForeignKeySchema>(0);
                final HashSet<IndexSchema> _indicesMwWidgetUseSetting = new HashSet<IndexSchema>(0);
                final TableSchema _infoMwWidgetUseSetting = new TableSchema("mw_widget_use_setting", _columnsMwWidgetUseSetting, _foreignKeysMwWidgetUseSetting, _indicesMwWidgetUseSetting);
                final TableSchema _existingMwWidgetUseSetting = TableSchema.readFromDatabase(db, "mw_widget_use_setting");
                if (!_infoMwWidgetUseSetting.equals(_existingMwWidgetUseSetting)) {
                    return new ValidationResult(false, "mw_widget_use_setting(com.jaltatia.themeiconchanger.widget.db.entity.WidgetUseSet).\n"
                            + " Expected:\n" + _infoMwWidgetUseSetting + "\n"
                            + " Found:\n" + _existingMwWidgetUseSetting);
                }
                // This is reached only if all three widget tables match.
                return new ValidationResult(true, null);
            }
        }
    }
}
