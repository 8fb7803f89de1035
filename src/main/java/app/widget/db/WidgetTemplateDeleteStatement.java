package app.widget.db;

import com.jaltatia.themeiconchanger.widget.db.DBDataManager;

import l.d_2;

public final class WidgetTemplateDeleteStatement extends d_2 {
    // 0 clears the table, any other value deletes one widget type
    public final int kind;

    public WidgetTemplateDeleteStatement(DBDataManager manager, int mode) {
        kind = mode;
        super(manager);
    }

    @Override
    public final String m() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM mw_widget_template";
            default:
                return "DELETE FROM mw_widget_template WHERE widget_type=?";
        }
    }
}
