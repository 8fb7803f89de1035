/*
 * Hands out one WidgetModule per WidgetType through a lazily created process-wide instance.
 * getModule returns the cached module when one is present. Otherwise it builds the module for that
 * type, stores it and returns it, so repeated calls for a type return the same object. Image and
 * PhotoFrame both get an ImageModule, told apart by the constructor argument 0 or 1, and a type
 * that matches no branch yields null.
 */
package app.widget.template;

import app.widget.ClockWidgetFactory;
import com.jaltatia.themeiconchanger.widget.WidgetType;
import clock.ClockModule;
import widget.steps.CombinationModule;
import image.ImageModule;
import java.util.HashMap;
import app.widget2.LoverWidgetFactory;
import text.TextModule;
import app.widget.timer.TimerModule;

public final class WidgetModuleFactory {
    public final HashMap<WidgetType, WidgetModule> cache = new HashMap<>(6);
    public static WidgetModuleFactory instance;

    public static WidgetModuleFactory getInstance() {
        // Checked again inside the lock so that two threads racing past the first check create
        // only one instance.
        if (instance == null) {
            synchronized (WidgetModuleFactory.class) {
                if (instance == null) {
                    instance = new WidgetModuleFactory();
                }
            }
        }
        return instance;
    }

    public final WidgetModule getModule(WidgetType widgetType) {
        HashMap<WidgetType, WidgetModule> hashMap = this.cache;
        WidgetModule widgetModule = hashMap.get(widgetType);
        // A cached null counts as a miss, but rebuilding gives null again for such types.
        if (widgetModule != null) {
            return widgetModule;
        }
        if (widgetType == WidgetType.Calendar) {
            widgetModule = new ClockWidgetFactory();
        } else if (widgetType == WidgetType.Timer) {
            widgetModule = new TimerModule();
        } else if (widgetType == WidgetType.Text) {
            widgetModule = new TextModule();
        } else if (widgetType == WidgetType.Image) {
            widgetModule = new ImageModule(0);
        } else if (widgetType == WidgetType.Clock) {
            widgetModule = new ClockModule();
        } else if (widgetType == WidgetType.Combination) {
            widgetModule = new CombinationModule();
        } else if (widgetType == WidgetType.LoverAvatar) {
            widgetModule = new LoverWidgetFactory();
        } else if (widgetType == WidgetType.PhotoFrame) {
            widgetModule = new ImageModule(1);
        }
        // Types without a module are cached as null as well.
        hashMap.put(widgetType, widgetModule);
        return widgetModule;
    }
}
