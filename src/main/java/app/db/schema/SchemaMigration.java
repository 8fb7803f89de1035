/*
 * Applies one schema change to a Room database, chosen by the step number given at construction
 * rather than by the start and end versions. Steps 0 to 6 each run a few direct statements against
 * work tables such as workspec, SystemIdInfo, WorkProgress and worktag. Steps 7, 8, 9 and every
 * other value rebuild the widget tables, and those rebuilds share one pattern inside their own
 * transaction: create a _temp table with the target columns, copy rows over with INSERT ...
 * SELECT, drop the old table, then rename the temp table into its place. The class keeps no state
 * beyond step.
 */
package app.db.schema;

import android.os.Build;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
/**
 * Instances differ only in step, so two instances built with the same step run identical SQL
 * whatever versions they were given.
 */
public final class SchemaMigration extends Migration {

    /**
     * Selects the branch taken by migrate: 0 to 9 each have their own case, and any other value,
     * negative or above 9, falls into the default rebuild. Being final, it cannot change after
     * construction.
     */
    public final int step;

    /**
     * startVersion and endVersion go to Migration, which Room uses to pick migrations. They are
     * never compared with step here, so the caller must pair each version range with the matching
     * step.
     */
    public SchemaMigration(int startVersion, int endVersion, int step) {
        super(startVersion, endVersion);
        this.step = step;
    }

    /**
     * Runs the statements for step on db and returns, and any SQL failure propagates to the caller
     * as an unchecked exception. Steps 7 and up open their own transaction, while steps 0 to 6
     * issue statements directly on db.
     */
    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        switch (step) {
            // Alarm ids are copied into the new SystemIdInfo table before alarmInfo is dropped,
            // and swapping those two statements would lose every stored id. The cascading foreign
            // key makes a changed or deleted WorkSpec id update or remove its SystemIdInfo row.
            case 0:
                db.execSQL(
                        "CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL(
                        "INSERT INTO SystemIdInfo(work_spec_id, system_id) SELECT work_spec_id, alarm_id AS system_id FROM alarmInfo");
                db.execSQL("DROP TABLE IF EXISTS alarmInfo");
                // OR IGNORE skips any row that would violate a constraint on worktag instead of
                // aborting the statement. Every other workspec row gets its worker_class_name
                // copied in as a tag.
                db.execSQL(
                        "INSERT OR IGNORE INTO worktag(tag, work_spec_id) SELECT worker_class_name AS tag, id AS work_spec_id FROM workspec");
                break;
            case 1:
                // Below API level 23 the update is skipped and this step changes nothing. Only
                // rows with schedule_requested_at -1, a nonzero interval_duration and a state
                // other than 2, 3 or 5 are set to 0. For example, a row with state 0, interval
                // 900000 and -1 becomes 0, while the same row with interval 0 keeps -1.
                if (Build.VERSION.SDK_INT >= 23) {
                    db.execSQL(
                            "UPDATE workspec SET schedule_requested_at=0 WHERE state NOT IN (2, 3, 5) AND schedule_requested_at=-1 AND interval_duration<>0");
                }
                break;
            case 2:
                // Adds two columns to the WorkSpec table, both NOT NULL with a default of -1
                db.execSQL(
                        "ALTER TABLE workspec ADD COLUMN `trigger_content_update_delay` INTEGER NOT NULL DEFAULT -1");
                db.execSQL(
                        "ALTER TABLE workspec ADD COLUMN `trigger_max_content_delay` INTEGER NOT NULL DEFAULT -1");
                break;
            // work_spec_id as primary key allows one progress blob per work spec, and the
            // cascading foreign key removes that blob when its WorkSpec row is deleted.
            case 3:
                db.execSQL(
                        "CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                break;
            // IF NOT EXISTS lets the statement succeed when the index is already present.
            case 4:
                db.execSQL(
                        "CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `workspec` (`period_start_time`)");
                break;
            // SQLite only accepts ADD COLUMN with NOT NULL when a non-null default is given, so
            // DEFAULT 0 is required here and every existing row reads 0.
            case 5:
                db.execSQL(
                        "ALTER TABLE workspec ADD COLUMN `run_in_foreground` INTEGER NOT NULL DEFAULT 0");
                break;
            // Same rule as step 5: existing rows get out_of_quota_policy 0.
            case 6:
                db.execSQL(
                        "ALTER TABLE workspec ADD COLUMN `out_of_quota_policy` INTEGER NOT NULL DEFAULT 0");
                break;

            case 7:
                // The tag string is fixed for this branch and is not derived from the versions.
                LogHelper.log("DBDataManager", "1-2");
                // If any statement below throws, setTransactionSuccessful is never reached.
                // endTransaction in finally then rolls back the whole rebuild, leaving
                // mw_widget_preset as it was, and the catch rethrows the same exception.
                try {
                    db.beginTransaction();
                    // The new layout replaces bg_image with bg_images and adds
                    // bgs_loop_interval_ms and handle_color. The copy leaves those two columns
                    // out, so existing rows get -1 and 1.
                    db.execSQL(
                            "CREATE TABLE IF NOT EXISTS `mw_widget_preset_temp` (" +
                                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                                    "`widget_type` TEXT, " +
                                    "`template_id` INTEGER NOT NULL DEFAULT -1, " +
                                    "`style` INTEGER, " +
                                    "`bg_images` TEXT DEFAULT '[]', " +
                                    "`bgs_loop_interval_ms` INTEGER NOT NULL DEFAULT -1, " +
                                    "`content_text` TEXT DEFAULT '', " +
                                    "`font_color` INTEGER NOT NULL, " +
                                    "`font` TEXT, " +
                                    "`countdown` INTEGER NOT NULL, " +
                                    "`count_time` INTEGER, " +
                                    "`time_unit` INTEGER, " +
                                    "`handle_color` INTEGER  NOT NULL DEFAULT 1, " +
                                    "`display_set` INTEGER NOT NULL, " +
                                    "`vip_widget` INTEGER NOT NULL DEFAULT 0, " +
                                    "`create_time` INTEGER, " +
                                    "`update_time` INTEGER)");
                    // The single bg_image is wrapped into a JSON array in bg_images
                    db.execSQL("INSERT INTO mw_widget_preset_temp (" +
                            "`id`, `widget_type`, `template_id`," +
                            "`style`,`bg_images`," +
                            "`content_text`,`font_color`,`font`,`countdown`,`count_time`,`time_unit`," +
                            "`display_set`,`vip_widget`,`create_time`,`update_time`" +
                            ") SELECT " +
                            "`id`, `widget_type`, `template_id`,`style`," +
                            "'[\"'||`bg_image`||'\"]' as `bg_images`," +
                            "`content_text`,`font_color`,`font`,`countdown`,`count_time`,`time_unit`," +
                            "`display_set`,`vip_widget`,`create_time`,`update_time` " +
                            "FROM `mw_widget_preset`");

                    // The old table is dropped only after its rows are copied, and the rename
                    // comes last, so mw_widget_preset names one complete table when the
                    // transaction commits. Ids are copied explicitly, so every preset keeps its
                    // id. In the copy, a bg_image of a.png became ["a.png"], while a NULL bg_image
                    // yields NULL, because || with NULL is NULL, and not the '[]' default.
                    db.execSQL("DROP TABLE `mw_widget_preset`");
                    db.execSQL("ALTER TABLE `mw_widget_preset_temp` RENAME TO `mw_widget_preset`");

                    // Marks the transaction to commit at endTransaction. It must stay the last
                    // statement in the try so that nothing can fail after it.
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    throw e;
                } finally {
                    db.endTransaction();
                }
                break;

            case 8:
                LogHelper.log("DBDataManager", "2-3");
                try {
                    db.beginTransaction();
                    // The template table is dropped and recreated empty, so stored template rows
                    // are discarded rather than carried over. Only presets are copied in this
                    // step.
                    db.execSQL("DROP TABLE IF EXISTS `mw_widget_template`");
                    db.execSQL("CREATE TABLE IF NOT EXISTS `mw_widget_template` (" +
                            "`id` INTEGER NOT NULL, " +
                            "`widget_type` TEXT, " +
                            "`style` INTEGER, " +
                            "`bg_image` TEXT, " +
                            "`content_text` TEXT DEFAULT '', " +
                            "`content_extra` TEXT DEFAULT '{}', " +
                            "`font_color` INTEGER, " +
                            "`font` TEXT, " +
                            "`countdown` INTEGER NOT NULL, " +
                            "`count_time` INTEGER, " +
                            "`vip_widget` INTEGER NOT NULL DEFAULT 0, " +
                            "`weight` INTEGER NOT NULL DEFAULT 0, " +
                            "`create_time` INTEGER, " +
                            "`update_time` INTEGER, " +
                            "`time_unit` INTEGER, " +
                            "`bg_image_preview` TEXT, " +
                            "`bg_image_mid_preview` TEXT, " +
                            "`photo_frame_preview_image` TEXT, " +
                            "`photo_frame_zip_url` TEXT, " +
                            "PRIMARY KEY(`id`)" +
                            ")");

                    // Compared with the step 7 layout, font_color becomes nullable and
                    // photo_frame, bg_images_config_for_frame and content_extra are added. The
                    // copy below omits them, so existing presets get NULL, '[]' and '{}'.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `mw_widget_preset_temp` (" +
                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`widget_type` TEXT, " +
                            "`template_id` INTEGER NOT NULL DEFAULT -1, " +
                            "`style` INTEGER, " +
                            "`bg_images` TEXT DEFAULT '[]', " +
                            "`photo_frame` TEXT, " +
                            "`bg_images_config_for_frame` TEXT DEFAULT '[]', " +
                            "`bgs_loop_interval_ms` INTEGER NOT NULL DEFAULT -1, " +
                            "`content_text` TEXT DEFAULT '', " +
                            "`content_extra` TEXT DEFAULT '{}', " +
                            "`font_color` INTEGER, " +
                            "`font` TEXT, " +
                            "`countdown` INTEGER NOT NULL, " +
                            "`count_time` INTEGER, " +
                            "`time_unit` INTEGER, " +
                            "`handle_color` INTEGER NOT NULL DEFAULT 1, " +
                            "`display_set` INTEGER NOT NULL, " +
                            "`vip_widget` INTEGER NOT NULL DEFAULT 0, " +
                            "`create_time` INTEGER, " +
                            "`update_time` INTEGER)");
                    // Unlike step 7, this copy carries bg_images, bgs_loop_interval_ms and
                    // handle_color over unchanged. The source table must already have those
                    // columns, as the step 7 layout does, or the SELECT fails and the step rolls
                    // back.
                    db.execSQL("INSERT INTO mw_widget_preset_temp (" +
                            "`id`, `widget_type`, `template_id`," +
                            "`style`,`bg_images`," +
                            "`bgs_loop_interval_ms`," +
                            "`content_text`,`font_color`,`font`,`countdown`,`count_time`,`time_unit`," +
                            "`handle_color`,`display_set`,`vip_widget`,`create_time`,`update_time`" +
                            ") SELECT " +
                            "`id`, `widget_type`, `template_id`,`style`, " +
                            "`bg_images`," +
                            "`bgs_loop_interval_ms`," +
                            "`content_text`,`font_color`,`font`,`countdown`,`count_time`,`time_unit`," +
                            "`handle_color`,`display_set`,`vip_widget`,`create_time`,`update_time` " +
                            "FROM `mw_widget_preset`");
                    db.execSQL("DROP TABLE IF EXISTS `mw_widget_preset`");
                    db.execSQL("ALTER TABLE `mw_widget_preset_temp` RENAME TO `mw_widget_preset`");
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    throw e;
                } finally {
                    db.endTransaction();
                }
                break;

            case 9:
                LogHelper.log("DBDataManager", "3-4");
                try {
                    db.beginTransaction();
                    // As in step 8, templates are dropped and recreated empty, now with gif_frames
                    // defaulting to '{}'.
                    db.execSQL("DROP TABLE IF EXISTS `mw_widget_template`");
                    db.execSQL("CREATE TABLE IF NOT EXISTS `mw_widget_template` (" +
                            "`id` INTEGER NOT NULL, " +
                            "`widget_type` TEXT, " +
                            "`style` INTEGER, " +
                            "`bg_image` TEXT, " +
                            "`content_text` TEXT DEFAULT '', " +
                            "`content_extra` TEXT DEFAULT '{}', " +
                            "`font_color` INTEGER, " +
                            "`font` TEXT, " +
                            "`countdown` INTEGER NOT NULL, " +
                            "`count_time` INTEGER, " +
                            "`vip_widget` INTEGER NOT NULL DEFAULT 0, " +
                            "`weight` INTEGER NOT NULL DEFAULT 0, " +
                            "`create_time` INTEGER, " +
                            "`update_time` INTEGER, " +
                            "`time_unit` INTEGER, " +
                            "`bg_image_preview` TEXT, " +
                            "`bg_image_mid_preview` TEXT, " +
                            "`photo_frame_preview_image` TEXT, " +
                            "`photo_frame_zip_url` TEXT, " +
                            "`gif_frames` TEXT DEFAULT '{}', " +
                            "PRIMARY KEY(`id`)" +
                            ")");
                    // This layout adds gif, selected_gif, gif_frames and font_shadow to presets.
                    // The copy below does not list them, so existing rows get '[]', '[]', '{}' and
                    // NULL.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `mw_widget_preset_temp` (" +
                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`widget_type` TEXT, " +
                            "`template_id` INTEGER NOT NULL DEFAULT -1, " +
                            "`style` INTEGER, " +
                            "`bg_images` TEXT DEFAULT '[]', " +
                            "`gif` TEXT DEFAULT '[]', " +
                            "`selected_gif` TEXT DEFAULT '[]', " +
                            "`gif_frames` TEXT DEFAULT '{}', " +
                            "`photo_frame` TEXT, " +
                            "`bg_images_config_for_frame` TEXT DEFAULT '[]', " +
                            "`bgs_loop_interval_ms` INTEGER NOT NULL DEFAULT -1, " +
                            "`content_text` TEXT DEFAULT '', " +
                            "`content_extra` TEXT DEFAULT '{}', " +
                            "`font_color` INTEGER, " +
                            "`font_shadow` TEXT, " +
                            "`font` TEXT, " +
                            "`countdown` INTEGER NOT NULL, " +
                            "`count_time` INTEGER, " +
                            "`time_unit` INTEGER, " +
                            "`handle_color` INTEGER NOT NULL DEFAULT 1, " +
                            "`display_set` INTEGER NOT NULL, " +
                            "`vip_widget` INTEGER NOT NULL DEFAULT 0, " +
                            "`create_time` INTEGER, " +
                            "`update_time` INTEGER)");
                    // Columns are matched by name in both lists, so the column order of the two
                    // tables does not matter. A listed column missing from the source makes the
                    // whole step fail and roll back.
                    db.execSQL("INSERT INTO mw_widget_preset_temp (" +
                            "`id`, `widget_type`, `template_id`," +
                            "`style`,`bg_images`," +
                            "`photo_frame`,`bg_images_config_for_frame`," +
                            "`bgs_loop_interval_ms`," +
                            "`content_text`,`content_extra`,`font_color`,`font`,`countdown`,`count_time`,`time_unit`," +
                            "`handle_color`,`display_set`,`vip_widget`,`create_time`,`update_time`" +
                            ") SELECT " +
                            "`id`, `widget_type`, `template_id`,`style`, " +
                            "`bg_images`,`photo_frame`,`bg_images_config_for_frame`,`bgs_loop_interval_ms`," +
                            "`content_text`,`content_extra`," +
                            "`font_color`,`font`,`countdown`,`count_time`,`time_unit`," +
                            "`handle_color`,`display_set`,`vip_widget`,`create_time`,`update_time` " +
                            "FROM `mw_widget_preset`");
                    db.execSQL("DROP TABLE IF EXISTS `mw_widget_preset`");
                    db.execSQL("ALTER TABLE `mw_widget_preset_temp` RENAME TO `mw_widget_preset`");
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    throw e;
                } finally {
                    db.endTransaction();
                }
                break;

            // Runs for every step outside 0 to 9. It first rebuilds mw_widget_use_setting to add
            // widget_type and showed_guide, which the copy leaves out, so existing rows get NULL
            // and 0.
            default:
                LogHelper.log("DBDataManager", "4-5");
                try {
                    db.beginTransaction();
                    db.execSQL("CREATE TABLE IF NOT EXISTS `mw_widget_use_setting_temp` (" +
                            "`widget_id` INTEGER NOT NULL, " +
                            "`preset_id` INTEGER NOT NULL, " +
                            "`widget_size` INTEGER, " +
                            "`widget_type` TEXT, " +
                            "`showed_guide` INTEGER NOT NULL DEFAULT 0, " +
                            "PRIMARY KEY(`widget_id`)" +
                            ")");
                    // The parenthesised column list limits the copy to three columns. The missing
                    // space before SELECT is harmless, because SQL accepts a keyword right after a
                    // closing parenthesis.
                    db.execSQL("INSERT INTO `mw_widget_use_setting_temp` " +
                            "(`widget_id`, `preset_id`, `widget_size`)" +
                            "SELECT `widget_id`, `preset_id`, `widget_size` FROM `mw_widget_use_setting` ");
                    db.execSQL("DROP TABLE IF EXISTS `mw_widget_use_setting`");
                    db.execSQL("ALTER TABLE `mw_widget_use_setting_temp` RENAME TO `mw_widget_use_setting`");
                    // Version 5 no longer has the gif_frames column of templates and presets nor
                    // the handle_color column of presets, which the steps above created. Both
                    // tables are rebuilt without them, keeping every other column's value, so
                    // they match the version 5 schema that Room validates after migrating.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `mw_widget_template_temp` (" +
                            "`id` INTEGER NOT NULL, " +
                            "`widget_type` TEXT, " +
                            "`style` INTEGER, " +
                            "`bg_image` TEXT, " +
                            "`content_text` TEXT DEFAULT '', " +
                            "`content_extra` TEXT DEFAULT '{}', " +
                            "`font_color` INTEGER, " +
                            "`font` TEXT, " +
                            "`countdown` INTEGER NOT NULL, " +
                            "`count_time` INTEGER, " +
                            "`vip_widget` INTEGER NOT NULL DEFAULT 0, " +
                            "`weight` INTEGER NOT NULL DEFAULT 0, " +
                            "`create_time` INTEGER, " +
                            "`update_time` INTEGER, " +
                            "`time_unit` INTEGER, " +
                            "`bg_image_preview` TEXT, " +
                            "`bg_image_mid_preview` TEXT, " +
                            "`photo_frame_preview_image` TEXT, " +
                            "`photo_frame_zip_url` TEXT, " +
                            "PRIMARY KEY(`id`)" +
                            ")");
                    // Unlike steps 8 and 9, templates are not dropped before this rebuild, so the
                    // rows stored since step 9 survive with every column except gif_frames.
                    db.execSQL("INSERT INTO `mw_widget_template_temp` (" +
                            "`id`,`widget_type`,`style`,`bg_image`,`content_text`,`content_extra`,`font_color`,`font`," +
                            "`countdown`,`count_time`,`vip_widget`,`weight`,`create_time`,`update_time`,`time_unit`," +
                            "`bg_image_preview`,`bg_image_mid_preview`,`photo_frame_preview_image`,`photo_frame_zip_url`" +
                            ") SELECT " +
                            "`id`,`widget_type`,`style`,`bg_image`,`content_text`,`content_extra`,`font_color`,`font`," +
                            "`countdown`,`count_time`,`vip_widget`,`weight`,`create_time`,`update_time`,`time_unit`," +
                            "`bg_image_preview`,`bg_image_mid_preview`,`photo_frame_preview_image`,`photo_frame_zip_url` " +
                            "FROM `mw_widget_template`");
                    db.execSQL("DROP TABLE IF EXISTS `mw_widget_template`");
                    db.execSQL("ALTER TABLE `mw_widget_template_temp` RENAME TO `mw_widget_template`");
                    db.execSQL("CREATE TABLE IF NOT EXISTS `mw_widget_preset_temp` (" +
                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`widget_type` TEXT, " +
                            "`template_id` INTEGER NOT NULL DEFAULT -1, " +
                            "`style` INTEGER, " +
                            "`bg_images` TEXT DEFAULT '[]', " +
                            "`gif` TEXT DEFAULT '[]', " +
                            "`selected_gif` TEXT DEFAULT '[]', " +
                            "`photo_frame` TEXT, " +
                            "`bg_images_config_for_frame` TEXT DEFAULT '[]', " +
                            "`bgs_loop_interval_ms` INTEGER NOT NULL DEFAULT -1, " +
                            "`content_text` TEXT DEFAULT '', " +
                            "`content_extra` TEXT DEFAULT '{}', " +
                            "`font_color` INTEGER, " +
                            "`font_shadow` TEXT, " +
                            "`font` TEXT, " +
                            "`countdown` INTEGER NOT NULL, " +
                            "`count_time` INTEGER, " +
                            "`time_unit` INTEGER, " +
                            "`display_set` INTEGER NOT NULL, " +
                            "`vip_widget` INTEGER NOT NULL DEFAULT 0, " +
                            "`create_time` INTEGER, " +
                            "`update_time` INTEGER)");
                    // gif, selected_gif and font_shadow come from the step 9 layout and are
                    // copied, so presets keep those values. Leaving a name out of both lists would
                    // reset that column to its default.
                    db.execSQL("INSERT INTO `mw_widget_preset_temp` (" +
                            "`id`,`widget_type`,`template_id`,`style`,`bg_images`,`gif`,`selected_gif`,`photo_frame`," +
                            "`bg_images_config_for_frame`,`bgs_loop_interval_ms`,`content_text`,`content_extra`,`font_color`," +
                            "`font_shadow`,`font`,`countdown`,`count_time`,`time_unit`,`display_set`,`vip_widget`," +
                            "`create_time`,`update_time`" +
                            ") SELECT " +
                            "`id`,`widget_type`,`template_id`,`style`,`bg_images`,`gif`,`selected_gif`,`photo_frame`," +
                            "`bg_images_config_for_frame`,`bgs_loop_interval_ms`,`content_text`,`content_extra`,`font_color`," +
                            "`font_shadow`,`font`,`countdown`,`count_time`,`time_unit`,`display_set`,`vip_widget`," +
                            "`create_time`,`update_time` " +
                            "FROM `mw_widget_preset`");
                    db.execSQL("DROP TABLE IF EXISTS `mw_widget_preset`");
                    db.execSQL("ALTER TABLE `mw_widget_preset_temp` RENAME TO `mw_widget_preset`");
                    // One commit covers all three rebuilds, so a failure in the preset copy also
                    // undoes the use-setting and template rebuilds.
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    throw e;
                } finally {
                    db.endTransaction();
                }
                break;
        }
    }
}
