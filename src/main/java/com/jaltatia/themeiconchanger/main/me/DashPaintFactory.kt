package com.jaltatia.themeiconchanger.main.me

import com.jaltatia.themeiconchanger.MyIconBaseApplication
import com.jaltatia.themeiconchanger.widget.db.DBDataManager

/**
 * Initializers handed to lazy delegates of the widget screens' view models.
 */
object DashPaintFactory {

    /** The widget database, opened on first use with the application context. */
    @JvmField
    val dbManagerInitializer: () -> DBDataManager = {
        DBDataManager.getInstance(MyIconBaseApplication.getInstance())
    }
}
