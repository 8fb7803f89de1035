/*
 * Creates and checks one of two SQLite layouts for a Room database. The first is a seven-table job
 * store, five of whose tables cascade from WorkSpec; the second is three standalone widget tables.
 * The final schemaId field, fixed in the constructor, steers both createAllTables and
 * onValidateSchema through a switch, so 0 pairs the first set of CREATE statements with the first
 * set of expected TableInfo descriptions and every other value pairs the second sets.
 * createAllTables issues DDL plus a single room_master_table row holding an identity hash.
 * onValidateSchema rebuilds each table's expected shape in memory, reads the live shape from the
 * same connection and stops at the first mismatch.
 */
package app.db.schema;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Creates and validates one of two fixed SQLite schemas, and schemaId picks which one. One
 * instance serves exactly one schema for its whole life. The open, create and drop callbacks
 * touch the database's protected state, so the database's own subclass supplies them.
 */
public abstract class SchemaDelegate extends RoomOpenHelper.Delegate {

    // 0 selects the WorkManager schema, any other value the widget schema
    public final int schemaId;
    /**
     * Set once by the constructor and public final so subclass callbacks can use it;
     * createAllTables and onValidateSchema work only on the SupportSQLiteDatabase they are handed.
     */
    public final RoomDatabase database;

    /**
     * version goes to the Delegate base, where Room's open helper takes it as the schema version.
     * schemaId is stored as given with no range check, so 0 selects the job-store branches and any
     * other number, negative ones included, selects the widget branches; it cannot change later,
     * which keeps creation and validation on the same branch for this instance.
     */
    public SchemaDelegate(RoomDatabase database, int version, int schemaId) {
        super(version);
        this.schemaId = schemaId;
        this.database = database;
    }

    /**
     * Only issues SQL on db and returns nothing; no transaction is begun here, and a failing
     * statement surfaces as the exception thrown by execSQL, so the statements after it are not
     * run.
     */
    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        // The two branches must stay in step with the matching branches of onValidateSchema: every table, index
        // and default created here has to be described there with identical values, or a freshly
        // created database fails its own validation.
        switch (schemaId) {
            // Dependency is created before WorkSpec even though both its foreign keys point at
            // WorkSpec; SQLite resolves a foreign key target when rows are written, not when the
            // table is created, so this order is accepted.
            case 0:
                db.execSQL("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // The composite primary key already gives SQLite an index led by work_spec_id, but
                // onValidateSchema expects this named index as well, so dropping it makes a fresh
                // database fail validation.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)");
                // prerequisite_id is second in the primary key, so without this index a cascade
                // would scan Dependency: deleting the WorkSpec row with id X must find every
                // Dependency row whose prerequisite_id is X and delete it too.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)");
                // Nullability here must match the boolean in onValidateSchema. For example,
                // input_merger_class_name, required_network_type and content_uri_triggers are the
                // only WorkSpec columns without NOT NULL, and they are the ones marked false
                // there.
                db.execSQL("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))");
                // Index names are part of the schema check: onValidateSchema expects these two
                // names exactly, so renaming either here without renaming it there fails
                // validation on a freshly created database.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)");
                // The key pair (tag, work_spec_id) lets one tag label many WorkSpec rows and one
                // WorkSpec carry many tags while rejecting the same pair twice; a plain INSERT of
                // ("a", X) after ("a", X) fails the primary key constraint.
                db.execSQL("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)");
                // With work_spec_id alone as primary key, each WorkSpec has at most one system_id
                // row, and that row is removed when its WorkSpec is deleted through the cascade.
                db.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // Same shape as WorkTag with name in place of tag: a name may cover many WorkSpec
                // rows, each pair is stored once, and rows follow WorkSpec deletes and id updates
                // through CASCADE.
                db.execSQL("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)");
                // One progress blob per WorkSpec, and it is NOT NULL, so a row cannot exist with
                // empty progress; removing progress means deleting the row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // Preference has no foreign key and stands apart from WorkSpec; long_value may be
                // NULL, so a key can exist without a value.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
                // Every statement uses IF NOT EXISTS, so running createAllTables again on a database that
                // already has these tables does not throw and does not touch existing rows.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The id is fixed, so room_master_table holds a single row and INSERT OR REPLACE
                // overwrites it on a repeat run instead of failing on the primary key. Room's open
                // helper reads identity_hash back on later opens and compares it with the hash it
                // was built with, so the two have to change together.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
                break;
            // Every schemaId other than 0 lands here; the widget tables declare no foreign keys or
            // separate indexes, only column types, nullability, defaults and primary keys.
            default:
                // DEFAULT '' and DEFAULT '{}' fill these columns when an INSERT leaves them out,
                // but with no NOT NULL an explicit NULL is still stored; countdown is NOT NULL
                // without a default, so every insert must supply it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `mw_widget_template` (`id` INTEGER NOT NULL, `widget_type` TEXT, `style` INTEGER, `bg_image` TEXT, `content_text` TEXT DEFAULT '', `content_extra` TEXT DEFAULT '{}', `font_color` INTEGER, `font` TEXT, `countdown` INTEGER NOT NULL, `count_time` INTEGER, `vip_widget` INTEGER NOT NULL DEFAULT 0, `weight` INTEGER NOT NULL DEFAULT 0, `create_time` INTEGER, `update_time` INTEGER, `time_unit` INTEGER, `bg_image_preview` TEXT, `bg_image_mid_preview` TEXT, `photo_frame_preview_image` TEXT, `photo_frame_zip_url` TEXT, PRIMARY KEY(`id`))");
                // AUTOINCREMENT makes SQLite remember the highest id used, so ids are not reused:
                // after rows 1, 2 and 3 and a delete of 3, the next insert gets 4. template_id has
                // no foreign key, so it is not checked against mw_widget_template, and a row
                // written without it gets -1.
                db.execSQL("CREATE TABLE IF NOT EXISTS `mw_widget_preset` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `widget_type` TEXT, `template_id` INTEGER NOT NULL DEFAULT -1, `style` INTEGER, `bg_images` TEXT DEFAULT '[]', `gif` TEXT DEFAULT '[]', `selected_gif` TEXT DEFAULT '[]', `photo_frame` TEXT, `bg_images_config_for_frame` TEXT DEFAULT '[]', `bgs_loop_interval_ms` INTEGER NOT NULL DEFAULT -1, `content_text` TEXT DEFAULT '', `content_extra` TEXT DEFAULT '{}', `font_color` INTEGER, `font_shadow` TEXT, `font` TEXT, `countdown` INTEGER NOT NULL, `count_time` INTEGER, `time_unit` INTEGER, `display_set` INTEGER NOT NULL, `vip_widget` INTEGER NOT NULL DEFAULT 0, `create_time` INTEGER, `update_time` INTEGER)");
                // widget_id is the primary key with no AUTOINCREMENT, so a second plain insert for
                // the same widget_id fails; preset_id is a plain integer not tied to
                // mw_widget_preset by any constraint.
                db.execSQL("CREATE TABLE IF NOT EXISTS `mw_widget_use_setting` (`widget_id` INTEGER NOT NULL, `preset_id` INTEGER NOT NULL, `widget_size` INTEGER, `widget_type` TEXT, `showed_guide` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`widget_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Same single-row upsert as the job-store branch but with a different hash
                // literal, so a database built for one schemaId carries a different identity value
                // from one built for the other.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd5005c911cfc910100ba3c26c4c878b7')");
                break;
        }
    }

    /**
     * For the chosen schema, builds each table's expected TableInfo, reads the live one with
     * TableInfo.read and compares them in the listed order. The first mismatch returns a failed
     * result carrying both descriptions, and success with a null message comes only after every
     * listed table matched; room_master_table and any other unlisted table are not inspected.
     */
    @Override
    public final ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Switches on the same final schemaId as createAllTables, so an instance validates exactly
        // the layout it would create.
        switch (schemaId) {
            // Braces give each case its own scope for the many locals it declares.
            case 0: {
                // Each HashMap capacity in this method equals its table's column count but is only
                // a sizing hint; adding a column needs a new put, not a larger number.
                final HashMap<String, TableInfo.Column> _columnsDependency = new HashMap<String, TableInfo.Column>(2);
                // The int after the nullability is the column's position in the primary key: 1 and
                // 2 here mirror PRIMARY KEY(work_spec_id, prerequisite_id), and 0 means the column
                // is not part of the key. Swapping the order in the CREATE statement would need
                // these swapped too.
                _columnsDependency.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 1, null, 1));
                _columnsDependency.put("prerequisite_id", new TableInfo.Column("prerequisite_id", "TEXT", true, 2, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDependency = new HashSet<TableInfo.ForeignKey>(2);
                // ForeignKey takes the target table, the ON DELETE action, the ON UPDATE action,
                // then the local and referenced column lists; both actions must read CASCADE to
                // match the CREATE statement. The two entries differ only in their local column,
                // which keeps both in the HashSet.
                _foreignKeysDependency.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                _foreignKeysDependency.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("prerequisite_id"), Arrays.asList("id")));
                // The set holds only the two indexes created by name in createAllTables; the
                // primary key's own automatic index is not listed.
                final HashSet<TableInfo.Index> _indicesDependency = new HashSet<TableInfo.Index>(2);
                // false marks the index as not UNIQUE, matching the plain CREATE INDEX; making
                // only one side UNIQUE fails the check.
                _indicesDependency.add(new TableInfo.Index("index_Dependency_work_spec_id", false, Arrays.asList("work_spec_id")));
                _indicesDependency.add(new TableInfo.Index("index_Dependency_prerequisite_id", false, Arrays.asList("prerequisite_id")));
                // The name given to TableInfo is the SQL table name and must equal the name passed
                // to TableInfo.read below.
                final TableInfo _infoDependency = new TableInfo("Dependency", _columnsDependency, _foreignKeysDependency, _indicesDependency);
                // A table that is missing from db is read back as a TableInfo with no matching
                // columns, so it fails the equality check instead of throwing here.
                final TableInfo _existingDependency = TableInfo.read(db, "Dependency");
                // TableInfo equality covers columns, foreign keys and indices together, so any
                // drift in any of them fails validation for the whole table. Checking stops at the
                // first table that differs, and later tables are not reported.
                if (!_infoDependency.equals(_existingDependency)) {
                    // Returned, not thrown: Room's open helper turns a false result into an
                    // IllegalStateException carrying this text. The parenthesized class name is
                    // only a label, and the Expected and Found parts come from each TableInfo's
                    // toString.
                    return new ValidationResult(false, "Dependency(androidx.work.impl.model.Dependency).\n"
                            + " Expected:\n" + _infoDependency + "\n"
                            + " Found:\n" + _existingDependency);
                }
                // Twenty-five columns, one put each; dropping a put while the CREATE statement
                // keeps the column fails validation, because the live table then has a column the
                // expected one lacks.
                final HashMap<String, TableInfo.Column> _columnsWorkSpec = new HashMap<String, TableInfo.Column>(25);
                // id is the whole primary key, so its position is 1 and every other WorkSpec
                // column carries 0.
                _columnsWorkSpec.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsWorkSpec.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
                _columnsWorkSpec.put("worker_class_name", new TableInfo.Column("worker_class_name", "TEXT", true, 0, null, 1));
                _columnsWorkSpec.put("input_merger_class_name", new TableInfo.Column("input_merger_class_name", "TEXT", false, 0, null, 1));
                _columnsWorkSpec.put("input", new TableInfo.Column("input", "BLOB", true, 0, null, 1));
                _columnsWorkSpec.put("output", new TableInfo.Column("output", "BLOB", true, 0, null, 1));
                _columnsWorkSpec.put("initial_delay", new TableInfo.Column("initial_delay", "INTEGER", true, 0, null, 1));
                _columnsWorkSpec.put("interval_duration", new TableInfo.Column("interval_duration", "INTEGER", true, 0, null, 1));
                _columnsWorkSpec.put("flex_duration", new TableInfo.Column("flex_duration", "INTEGER", true, 0, null, 1));
                _columnsWorkSpec.put("run_attempt_count", new TableInfo.Column("run_attempt_count", "INTEGER", true, 0, null, 1));
                _columnsWorkSpec.put("backoff_policy", new TableInfo.Column("backoff_policy", "INTEGER", true, 0, null, 1));

                _columnsWorkSpec.put("backoff_delay_duration", new TableInfo.Column("backoff_delay_duration", "INTEGER", true, 0, null, 1));
                _columnsWorkSpec.put("period_start_time", new TableInfo.Column("period_start_time", "INTEGER", true, 0, null, 1));
                _columnsWorkSpec.put("minimum_retention_duration", new TableInfo.Column("minimum_retention_duration", "INTEGER", true, 0, null, 1));
                _columnsWorkSpec.put("schedule_requested_at", new TableInfo.Column("schedule_requested_at", "INTEGER", true, 0, null, 1));
                _columnsWorkSpec.put("run_in_foreground", new TableInfo.Column("run_in_foreground", "INTEGER", true, 0, null, 1));
                _columnsWorkSpec.put("out_of_quota_policy", new TableInfo.Column("out_of_quota_policy", "INTEGER", true, 0, null, 1));
                _columnsWorkSpec.put("required_network_type", new TableInfo.Column("required_network_type", "INTEGER", false, 0, null, 1));
                _columnsWorkSpec.put("requires_charging", new TableInfo.Column("requires_charging", "INTEGER", true, 0, null, 1));
                _columnsWorkSpec.put("requires_device_idle", new TableInfo.Column("requires_device_idle", "INTEGER", true, 0, null, 1));
                _columnsWorkSpec.put("requires_battery_not_low", new TableInfo.Column("requires_battery_not_low", "INTEGER", true, 0, null, 1));
                _columnsWorkSpec.put("requires_storage_not_low", new TableInfo.Column("requires_storage_not_low", "INTEGER", true, 0, null, 1));
                _columnsWorkSpec.put("trigger_content_update_delay", new TableInfo.Column("trigger_content_update_delay", "INTEGER", true, 0, null, 1));
                _columnsWorkSpec.put("trigger_max_content_delay", new TableInfo.Column("trigger_max_content_delay", "INTEGER", true, 0, null, 1));
                _columnsWorkSpec.put("content_uri_triggers", new TableInfo.Column("content_uri_triggers", "BLOB", false, 0, null, 1));
                // WorkSpec is the table the others point at and declares no foreign key of its
                // own, so the expected set is empty and the live table must have none either.
                final HashSet<TableInfo.ForeignKey> _foreignKeysWorkSpec = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesWorkSpec = new HashSet<TableInfo.Index>(2);
                _indicesWorkSpec.add(new TableInfo.Index("index_WorkSpec_schedule_requested_at", false, Arrays.asList("schedule_requested_at")));
                _indicesWorkSpec.add(new TableInfo.Index("index_WorkSpec_period_start_time", false, Arrays.asList("period_start_time")));
                final TableInfo _infoWorkSpec = new TableInfo("WorkSpec", _columnsWorkSpec, _foreignKeysWorkSpec, _indicesWorkSpec);
                // Read from the same db that createAllTables wrote to, so on a fresh database this
                // compares the statements there against the descriptions here.
                final TableInfo _existingWorkSpec = TableInfo.read(db, "WorkSpec");
                if (!_infoWorkSpec.equals(_existingWorkSpec)) {
                    return new ValidationResult(false, "WorkSpec(androidx.work.impl.model.WorkSpec).\n"
                            + " Expected:\n" + _infoWorkSpec + "\n"
                            + " Found:\n" + _existingWorkSpec);
                }
                // Key positions follow PRIMARY KEY(tag, work_spec_id): tag is 1 and work_spec_id
                // is 2, the reverse of Dependency, where work_spec_id comes first.
                final HashMap<String, TableInfo.Column> _columnsWorkTag = new HashMap<String, TableInfo.Column>(2);
                _columnsWorkTag.put("tag", new TableInfo.Column("tag", "TEXT", true, 1, null, 1));
                _columnsWorkTag.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 2, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysWorkTag = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysWorkTag.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesWorkTag = new HashSet<TableInfo.Index>(1);
                // Only work_spec_id is indexed by name; tag is reached through the primary key,
                // which starts with it.
                _indicesWorkTag.add(new TableInfo.Index("index_WorkTag_work_spec_id", false, Arrays.asList("work_spec_id")));
                final TableInfo _infoWorkTag = new TableInfo("WorkTag", _columnsWorkTag, _foreignKeysWorkTag, _indicesWorkTag);
                final TableInfo _existingWorkTag = TableInfo.read(db, "WorkTag");
                if (!_infoWorkTag.equals(_existingWorkTag)) {
                    return new ValidationResult(false, "WorkTag(androidx.work.impl.model.WorkTag).\n"
                            + " Expected:\n" + _infoWorkTag + "\n"
                            + " Found:\n" + _existingWorkTag);
                }
                final HashMap<String, TableInfo.Column> _columnsSystemIdInfo = new HashMap<String, TableInfo.Column>(2);
                _columnsSystemIdInfo.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 1, null, 1));
                _columnsSystemIdInfo.put("system_id", new TableInfo.Column("system_id", "INTEGER", true, 0, null, 1));
                // SystemIdInfo and WorkProgress have a single-column primary key, so work_spec_id
                // has key position 1 and no extra index is expected, matching the CREATE
                // statements in createAllTables.
                final HashSet<TableInfo.ForeignKey> _foreignKeysSystemIdInfo = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysSystemIdInfo.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesSystemIdInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSystemIdInfo = new TableInfo("SystemIdInfo", _columnsSystemIdInfo, _foreignKeysSystemIdInfo, _indicesSystemIdInfo);
                final TableInfo _existingSystemIdInfo = TableInfo.read(db, "SystemIdInfo");
                if (!_infoSystemIdInfo.equals(_existingSystemIdInfo)) {
                    return new ValidationResult(false, "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n"
                            + " Expected:\n" + _infoSystemIdInfo + "\n"
                            + " Found:\n" + _existingSystemIdInfo);
                }
                // Same layout as WorkTag, with name at key position 1 and work_spec_id at position
                // 2.
                final HashMap<String, TableInfo.Column> _columnsWorkName = new HashMap<String, TableInfo.Column>(2);
                _columnsWorkName.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
                _columnsWorkName.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 2, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysWorkName = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysWorkName.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesWorkName = new HashSet<TableInfo.Index>(1);
                _indicesWorkName.add(new TableInfo.Index("index_WorkName_work_spec_id", false, Arrays.asList("work_spec_id")));
                final TableInfo _infoWorkName = new TableInfo("WorkName", _columnsWorkName, _foreignKeysWorkName, _indicesWorkName);
                final TableInfo _existingWorkName = TableInfo.read(db, "WorkName");
                if (!_infoWorkName.equals(_existingWorkName)) {
                    return new ValidationResult(false, "WorkName(androidx.work.impl.model.WorkName).\n"
                            + " Expected:\n" + _infoWorkName + "\n"
                            + " Found:\n" + _existingWorkName);
                }
                // WorkProgress follows SystemIdInfo: work_spec_id alone is the key, and its single
                // foreign key cascades from WorkSpec.
                final HashMap<String, TableInfo.Column> _columnsWorkProgress = new HashMap<String, TableInfo.Column>(2);
                _columnsWorkProgress.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 1, null, 1));
                _columnsWorkProgress.put("progress", new TableInfo.Column("progress", "BLOB", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysWorkProgress = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysWorkProgress.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesWorkProgress = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoWorkProgress = new TableInfo("WorkProgress", _columnsWorkProgress, _foreignKeysWorkProgress, _indicesWorkProgress);
                final TableInfo _existingWorkProgress = TableInfo.read(db, "WorkProgress");
                if (!_infoWorkProgress.equals(_existingWorkProgress)) {
                    return new ValidationResult(false, "WorkProgress(androidx.work.impl.model.WorkProgress).\n"
                            + " Expected:\n" + _infoWorkProgress + "\n"
                            + " Found:\n" + _existingWorkProgress);
                }
                // The last job-store table: key is the primary key and its only NOT NULL column,
                // long_value is nullable, and there are no foreign keys or indexes to compare.
                final HashMap<String, TableInfo.Column> _columnsPreference = new HashMap<String, TableInfo.Column>(2);
                _columnsPreference.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
                _columnsPreference.put("long_value", new TableInfo.Column("long_value", "INTEGER", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPreference = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPreference = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPreference = new TableInfo("Preference", _columnsPreference, _foreignKeysPreference, _indicesPreference);
                final TableInfo _existingPreference = TableInfo.read(db, "Preference");
                if (!_infoPreference.equals(_existingPreference)) {
                    return new ValidationResult(false, "Preference(androidx.work.impl.model.Preference).\n"
                            + " Expected:\n" + _infoPreference + "\n"
                            + " Found:\n" + _existingPreference);
                }
                // Reached only when all seven tables matched; the null message means there is
                // nothing to report.
                return new ValidationResult(true, null);
            }
            // Widget schema: three tables, none with foreign keys or named indexes, so the checks
            // come down to columns, nullability, defaults and key positions.
            default: {
                // Nineteen columns, matching the nineteen in the mw_widget_template CREATE
                // statement.
                final HashMap<String, TableInfo.Column> _columnsMwWidgetTemplate = new HashMap<String, TableInfo.Column>(19);
                _columnsMwWidgetTemplate.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsMwWidgetTemplate.put("widget_type", new TableInfo.Column("widget_type", "TEXT", false, 0, null, 1));
                _columnsMwWidgetTemplate.put("style", new TableInfo.Column("style", "INTEGER", false, 0, null, 1));
                _columnsMwWidgetTemplate.put("bg_image", new TableInfo.Column("bg_image", "TEXT", false, 0, null, 1));
                // Defaults are kept as SQL text with their quotes, so "''" matches DEFAULT '' and
                // "'{}'" matches DEFAULT '{}'; writing {} without the quotes would describe a
                // different default.
                _columnsMwWidgetTemplate.put("content_text", new TableInfo.Column("content_text", "TEXT", false, 0, "''", 1));
                _columnsMwWidgetTemplate.put("content_extra", new TableInfo.Column("content_extra", "TEXT", false, 0, "'{}'", 1));
                _columnsMwWidgetTemplate.put("font_color", new TableInfo.Column("font_color", "INTEGER", false, 0, null, 1));
                _columnsMwWidgetTemplate.put("font", new TableInfo.Column("font", "TEXT", false, 0, null, 1));
                // countdown is NOT NULL with no default, and the expected column says the same
                // with true and null.
                _columnsMwWidgetTemplate.put("countdown", new TableInfo.Column("countdown", "INTEGER", true, 0, null, 1));
                _columnsMwWidgetTemplate.put("count_time", new TableInfo.Column("count_time", "INTEGER", false, 0, null, 1));
                // Numeric defaults carry no quotes: "0" stands for DEFAULT 0 on vip_widget and
                // weight.
                _columnsMwWidgetTemplate.put("vip_widget", new TableInfo.Column("vip_widget", "INTEGER", true, 0, "0", 1));
                _columnsMwWidgetTemplate.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0, "0", 1));
                _columnsMwWidgetTemplate.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, 1));
                _columnsMwWidgetTemplate.put("update_time", new TableInfo.Column("update_time", "INTEGER", false, 0, null, 1));
                _columnsMwWidgetTemplate.put("time_unit", new TableInfo.Column("time_unit", "INTEGER", false, 0, null, 1));
                _columnsMwWidgetTemplate.put("bg_image_preview", new TableInfo.Column("bg_image_preview", "TEXT", false, 0, null, 1));
                _columnsMwWidgetTemplate.put("bg_image_mid_preview", new TableInfo.Column("bg_image_mid_preview", "TEXT", false, 0, null, 1));
                _columnsMwWidgetTemplate.put("photo_frame_preview_image", new TableInfo.Column("photo_frame_preview_image", "TEXT", false, 0, null, 1));
                _columnsMwWidgetTemplate.put("photo_frame_zip_url", new TableInfo.Column("photo_frame_zip_url", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMwWidgetTemplate = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMwWidgetTemplate = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMwWidgetTemplate = new TableInfo("mw_widget_template", _columnsMwWidgetTemplate, _foreignKeysMwWidgetTemplate, _indicesMwWidgetTemplate);
                final TableInfo _existingMwWidgetTemplate = TableInfo.read(db, "mw_widget_template");
                if (!_infoMwWidgetTemplate.equals(_existingMwWidgetTemplate)) {
                    // The parenthesized class name in the message is a label for diagnostics and
                    // takes no part in the comparison.
                    return new ValidationResult(false, "mw_widget_template(com.jaltatia.themeiconchanger.widget.db.entity.WidgetTemplateDB).\n"
                            + " Expected:\n" + _infoMwWidgetTemplate + "\n"
                            + " Found:\n" + _existingMwWidgetTemplate);
                }
                // Twenty-two columns; the order of puts does not matter, because the columns sit
                // in a HashMap and are matched by name.
                final HashMap<String, TableInfo.Column> _columnsMwWidgetPreset = new HashMap<String, TableInfo.Column>(22);
                _columnsMwWidgetPreset.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsMwWidgetPreset.put("widget_type", new TableInfo.Column("widget_type", "TEXT", false, 0, null, 1));
                // Numeric defaults are stored without quotes, so "-1" matches DEFAULT -1. The
                // AUTOINCREMENT on id is not expressed in TableInfo.Column, so it is not checked here.
                _columnsMwWidgetPreset.put("template_id", new TableInfo.Column("template_id", "INTEGER", true, 0, "-1", 1));
                _columnsMwWidgetPreset.put("style", new TableInfo.Column("style", "INTEGER", false, 0, null, 1));
                // bg_images, gif, selected_gif and bg_images_config_for_frame all default to the
                // quoted text '[]', here and in the CREATE statement alike.
                _columnsMwWidgetPreset.put("bg_images", new TableInfo.Column("bg_images", "TEXT", false, 0, "'[]'", 1));
                _columnsMwWidgetPreset.put("gif", new TableInfo.Column("gif", "TEXT", false, 0, "'[]'", 1));
                _columnsMwWidgetPreset.put("selected_gif", new TableInfo.Column("selected_gif", "TEXT", false, 0, "'[]'", 1));
                _columnsMwWidgetPreset.put("photo_frame", new TableInfo.Column("photo_frame", "TEXT", false, 0, null, 1));
                _columnsMwWidgetPreset.put("bg_images_config_for_frame", new TableInfo.Column("bg_images_config_for_frame", "TEXT", false, 0, "'[]'", 1));
                // bgs_loop_interval_ms is NOT NULL with default -1, so an insert that leaves it
                // out stores -1 rather than failing.
                _columnsMwWidgetPreset.put("bgs_loop_interval_ms", new TableInfo.Column("bgs_loop_interval_ms", "INTEGER", true, 0, "-1", 1));
                _columnsMwWidgetPreset.put("content_text", new TableInfo.Column("content_text", "TEXT", false, 0, "''", 1));
                _columnsMwWidgetPreset.put("content_extra", new TableInfo.Column("content_extra", "TEXT", false, 0, "'{}'", 1));
                _columnsMwWidgetPreset.put("font_color", new TableInfo.Column("font_color", "INTEGER", false, 0, null, 1));
                _columnsMwWidgetPreset.put("font_shadow", new TableInfo.Column("font_shadow", "TEXT", false, 0, null, 1));
                _columnsMwWidgetPreset.put("font", new TableInfo.Column("font", "TEXT", false, 0, null, 1));
                _columnsMwWidgetPreset.put("countdown", new TableInfo.Column("countdown", "INTEGER", true, 0, null, 1));
                _columnsMwWidgetPreset.put("count_time", new TableInfo.Column("count_time", "INTEGER", false, 0, null, 1));
                _columnsMwWidgetPreset.put("time_unit", new TableInfo.Column("time_unit", "INTEGER", false, 0, null, 1));
                // display_set, like countdown, is NOT NULL with no default, so inserts must give
                // it a value.
                _columnsMwWidgetPreset.put("display_set", new TableInfo.Column("display_set", "INTEGER", true, 0, null, 1));
                _columnsMwWidgetPreset.put("vip_widget", new TableInfo.Column("vip_widget", "INTEGER", true, 0, "0", 1));
                _columnsMwWidgetPreset.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, 1));
                _columnsMwWidgetPreset.put("update_time", new TableInfo.Column("update_time", "INTEGER", false, 0, null, 1));
                // No foreign keys are expected, so template_id values are not tied to
                // mw_widget_template rows by the schema.
                final HashSet<TableInfo.ForeignKey> _foreignKeysMwWidgetPreset = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMwWidgetPreset = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMwWidgetPreset = new TableInfo("mw_widget_preset", _columnsMwWidgetPreset, _foreignKeysMwWidgetPreset, _indicesMwWidgetPreset);
                final TableInfo _existingMwWidgetPreset = TableInfo.read(db, "mw_widget_preset");
                if (!_infoMwWidgetPreset.equals(_existingMwWidgetPreset)) {
                    return new ValidationResult(false, "mw_widget_preset(com.jaltatia.themeiconchanger.widget.db.entity.WidgetPreset).\n"
                            + " Expected:\n" + _infoMwWidgetPreset + "\n"
                            + " Found:\n" + _existingMwWidgetPreset);
                }
                // Five columns; widget_id is the only key column.
                final HashMap<String, TableInfo.Column> _columnsMwWidgetUseSetting = new HashMap<String, TableInfo.Column>(5);
                _columnsMwWidgetUseSetting.put("widget_id", new TableInfo.Column("widget_id", "INTEGER", true, 1, null, 1));
                // preset_id is required but is not a foreign key, so deleting a preset leaves
                // use-setting rows that name it in place.
                _columnsMwWidgetUseSetting.put("preset_id", new TableInfo.Column("preset_id", "INTEGER", true, 0, null, 1));
                _columnsMwWidgetUseSetting.put("widget_size", new TableInfo.Column("widget_size", "INTEGER", false, 0, null, 1));
                _columnsMwWidgetUseSetting.put("widget_type", new TableInfo.Column("widget_type", "TEXT", false, 0, null, 1));
                // showed_guide is NOT NULL with default 0. Both facts must stay the same here and
                // in the CREATE statement in createAllTables.
                _columnsMwWidgetUseSetting.put("showed_guide", new TableInfo.Column("showed_guide", "INTEGER", true, 0, "0", 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMwWidgetUseSetting = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMwWidgetUseSetting = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMwWidgetUseSetting = new TableInfo("mw_widget_use_setting", _columnsMwWidgetUseSetting, _foreignKeysMwWidgetUseSetting, _indicesMwWidgetUseSetting);
                final TableInfo _existingMwWidgetUseSetting = TableInfo.read(db, "mw_widget_use_setting");
                if (!_infoMwWidgetUseSetting.equals(_existingMwWidgetUseSetting)) {
                    return new ValidationResult(false, "mw_widget_use_setting(com.jaltatia.themeiconchanger.widget.db.entity.WidgetUseSet).\n"
                            + " Expected:\n" + _infoMwWidgetUseSetting + "\n"
                            + " Found:\n" + _existingMwWidgetUseSetting);
                }
                // Reached only after all three widget tables matched.
                return new ValidationResult(true, null);
            }
        }
    }
}
