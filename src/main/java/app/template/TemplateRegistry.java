package app.template;

import androidx.lifecycle.b0_2;

import com.jaltatia.themeiconchanger.widget.db.DBDataManager;

import java.util.HashMap;

import app.config.ConfigCache;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import app.widget.template.WidgetType;

/**
 * Process-wide holder that maps each widget type to its template configuration.
 */
public final class TemplateRegistry {
	public static final TemplateRegistry INSTANCE = new TemplateRegistry();
	public HashMap widgetMap;

	/**
	 * Makes sure ConfigCache and the database manager exist before the templates are loaded,
	 * because template lookups may depend on them.
	 */
	public TemplateRegistry() {
		MyIconBaseApplication app = (MyIconBaseApplication) MyIconBaseApplication.getInstance();
		// Double-checked creation so concurrent first access builds only one ConfigCache.
		if (ConfigCache.instance == null) {
			synchronized (ConfigCache.class) {
				if (ConfigCache.instance == null) {
					ConfigCache.instance = new ConfigCache(app);
				}
			}
		}
		DBDataManager.init(MyIconBaseApplication.getInstance());
		// The initial capacity of 6 is below the eight types added, so the map grows once while
		// being filled.
		this.widgetMap = new HashMap(6);
		initTypes();
	}

	/**
	 * Rebuilds every entry from scratch, so calling it again discards previously held configs and
	 * replaces them with fresh wrappers.
	 */
	public final void initTypes() {
		HashMap hashMap = this.widgetMap;
		if (hashMap == null) {
			this.widgetMap = new HashMap(6);
		} else {
			hashMap.clear();
		}
		WidgetConfig widgetConfig = new WidgetConfig();
		WidgetType orientation = WidgetType.Calendar;
		widgetConfig.templates = TemplateLibrary.getTemplates(orientation);
		this.widgetMap.put(orientation, new b0_2(widgetConfig));
		WidgetConfig widgetConfig2 = new WidgetConfig();
		WidgetType widgetTimer = WidgetType.Timer;
		widgetConfig2.templates = TemplateLibrary.getTemplates(widgetTimer);
		this.widgetMap.put(widgetTimer, new b0_2(widgetConfig2));
		WidgetConfig widgetConfig3 = new WidgetConfig();
		WidgetType widgetText = WidgetType.Text;
		widgetConfig3.templates = TemplateLibrary.getTemplates(widgetText);
		this.widgetMap.put(widgetText, new b0_2(widgetConfig3));
		WidgetConfig widgetConfig4 = new WidgetConfig();
		WidgetType widgetImage = WidgetType.Image;
		widgetConfig4.templates = TemplateLibrary.getTemplates(widgetImage);
		this.widgetMap.put(widgetImage, new b0_2(widgetConfig4));
		WidgetConfig widgetConfig5 = new WidgetConfig();
		WidgetType widgetClock = WidgetType.Clock;
		widgetConfig5.templates = TemplateLibrary.getTemplates(widgetClock);
		this.widgetMap.put(widgetClock, new b0_2(widgetConfig5));
		WidgetConfig widgetConfig6 = new WidgetConfig();
		WidgetType widgetCombiantion = WidgetType.Combination;
		widgetConfig6.templates = TemplateLibrary.getTemplates(widgetCombiantion);
		this.widgetMap.put(widgetCombiantion, new b0_2(widgetConfig6));
		WidgetConfig widgetConfig7 = new WidgetConfig();
		WidgetType widgetPhotoFrame = WidgetType.PhotoFrame;
		widgetConfig7.templates = TemplateLibrary.getTemplates(widgetPhotoFrame);
		this.widgetMap.put(widgetPhotoFrame, new b0_2(widgetConfig7));
		WidgetConfig widgetConfig8 = new WidgetConfig();
		WidgetType widgetLoverAvatar = WidgetType.LoverAvatar;
		widgetConfig8.templates = TemplateLibrary.getTemplates(widgetLoverAvatar);
		this.widgetMap.put(widgetLoverAvatar, new b0_2(widgetConfig8));
	}
}
