package app.widget.db;

import adapters.InsertAdapter;

import app.sessions2.ScopeConfig;

import com.jaltatia.themeiconchanger.widget.db.DBDataManager;
import com.jaltatia.themeiconchanger.widget.db.converttype.TimeUnitConvert;
import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetTypeConvert;

import ui.gradient.ColorManager;

/**
 * Template DAO of DBDataManager (table mw_widget_template), kept in twelve slots: 1 the database,
 * 2 the insert adapter, 3 to 8 the column converters, 9 and 10 the delete and update adapters, 11
 * and 12 the statements that clear the table and delete one widget type.
 */
public final class ReportBuilder {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;
    public Object seventh;
    public Object eighth;
    public Object ninth;
    public Object tenth;
    public Object eleventh;
    public Object twelfth;

    /**
     * Sets up database helpers for the manager. The adapters receive this before slots 1, 2 and 9
     * to 12 are filled.
     */
    public ReportBuilder(DBDataManager manager) {
        this.third = new WidgetTypeConvert();
        this.fourth = new ScopeConfig(22);
        this.fifth = new ScopeConfig(21);
        this.sixth = ColorManager.getInstance();
        this.seventh = new ScopeConfig(19);
        this.eighth = new TimeUnitConvert();
        this.first = manager;
        this.second = new InsertAdapter(this, manager, 8);
        this.ninth = new WidgetTemplateDeleteOrUpdateAdapter(this, manager, 0);
        this.tenth = new WidgetTemplateDeleteOrUpdateAdapter(this, manager, 1);
        this.eleventh = new WidgetTemplateDeleteStatement(manager, 0);
        this.twelfth = new WidgetTemplateDeleteStatement(manager, 1);
    }
}
