/*
 * Mutable holder for one widget type's template loading state: fetched and local template lists,
 * the current page index (LAST_PAGE is the sentinel page value), the last error and a loading
 * flag.
 */
package com.jaltatia.themeiconchanger.widget.model;

import com.jaltatia.themeiconchanger.widget.WidgetType;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetTemplateDB;

import java.util.List;

public class WidgetTemplates {

    public static final int LAST_PAGE = -2;

    public WidgetType type;
    public List<WidgetTemplateDB> templates;
    public List<WidgetTemplateDB> localTemplates;
    public int pageIndex = 0;
    public Exception error = null;
    public boolean isLoading = false;

}
