/*
 * Room shared DELETE statement on mw_widget_template whose SQL is fixed by the mode passed at
 * construction; only the nonzero mode has a placeholder, so callers bind widget_type at index 1
 * for that mode alone.
 */
package app.widget.db;

import com.jaltatia.themeiconchanger.widget.db.DBDataManager;

import androidx.room.SharedSQLiteStatement;

public final class WidgetTemplateDeleteStatement extends SharedSQLiteStatement {
    // 0 clears the table, any other value deletes one widget type
    public final int kind;

    public WidgetTemplateDeleteStatement(DBDataManager manager, int mode) {
        super(manager);
        kind = mode;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM mw_widget_template";
            default:
                return "DELETE FROM mw_widget_template WHERE widget_type=?";
        }
    }
}
