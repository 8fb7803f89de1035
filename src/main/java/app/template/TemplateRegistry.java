/*
 * Builds one shared registry when the class loads. Its constructor touches the TemplatesConfig and
 * DBDataManager singletons first and then fills widgetMap through initTypes. That map holds, for
 * each widget type, a MaterialList of templates from TemplateLibrary, each wrapped in its own
 * MutableLiveData.
 */
package app.template;

import androidx.lifecycle.MutableLiveData;

import com.jaltatia.themeiconchanger.widget.db.DBDataManager;

import java.util.HashMap;

import com.jaltatia.themeiconchanger.widget.config.TemplatesConfig;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.widget.WidgetType;

public final class TemplateRegistry {
	public static final TemplateRegistry INSTANCE = new TemplateRegistry();
	/**
	 * Keys are WidgetType values. Each value is a MutableLiveData wrapping a MaterialList.
	 */
	public HashMap widgetMap;

	/**
	 * Makes sure TemplatesConfig and the database manager exist before the templates are loaded,
	 * because template lookups may depend on them.
	 */
	public TemplateRegistry() {
		MyIconBaseApplication app = (MyIconBaseApplication) MyIconBaseApplication.getInstance();
		// getInstance creates the config only once, even on concurrent first access.
		TemplatesConfig.getInstance(app);
		DBDataManager.getInstance(MyIconBaseApplication.getInstance());
		this.widgetMap = new HashMap(6);
		initTypes();
	}

	/**
	 * Reuses and clears an existing map, so code holding the map sees the new entries. Each call
	 * creates new MutableLiveData objects, however, so observers of the previous ones receive no
	 * updates and those objects drop out of the map.
	 */
	public final void initTypes() {
		HashMap hashMap = this.widgetMap;
		if (hashMap == null) {
			this.widgetMap = new HashMap(6);
		} else {
			hashMap.clear();
		}
		// Every type follows the same three steps: a new MaterialList, its items taken from
		// TemplateLibrary for that type, and a put wrapped in MutableLiveData. Eight types are
		// registered this way, and adding one needs another such block.
		MaterialList widgetConfig = new MaterialList();
		WidgetType orientation = WidgetType.Calendar;
		widgetConfig.items = TemplateLibrary.getTemplates(orientation);
		this.widgetMap.put(orientation, new MutableLiveData(widgetConfig));
		MaterialList widgetConfig2 = new MaterialList();
		WidgetType widgetTimer = WidgetType.Timer;
		widgetConfig2.items = TemplateLibrary.getTemplates(widgetTimer);
		this.widgetMap.put(widgetTimer, new MutableLiveData(widgetConfig2));
		MaterialList widgetConfig3 = new MaterialList();
		WidgetType widgetText = WidgetType.Text;
		widgetConfig3.items = TemplateLibrary.getTemplates(widgetText);
		this.widgetMap.put(widgetText, new MutableLiveData(widgetConfig3));
		MaterialList widgetConfig4 = new MaterialList();
		WidgetType widgetImage = WidgetType.Image;
		widgetConfig4.items = TemplateLibrary.getTemplates(widgetImage);
		this.widgetMap.put(widgetImage, new MutableLiveData(widgetConfig4));
		MaterialList widgetConfig5 = new MaterialList();
		WidgetType widgetClock = WidgetType.Clock;
		widgetConfig5.items = TemplateLibrary.getTemplates(widgetClock);
		this.widgetMap.put(widgetClock, new MutableLiveData(widgetConfig5));
		MaterialList widgetConfig6 = new MaterialList();
		WidgetType widgetCombiantion = WidgetType.Combination;
		widgetConfig6.items = TemplateLibrary.getTemplates(widgetCombiantion);
		this.widgetMap.put(widgetCombiantion, new MutableLiveData(widgetConfig6));
		MaterialList widgetConfig7 = new MaterialList();
		WidgetType widgetPhotoFrame = WidgetType.PhotoFrame;
		widgetConfig7.items = TemplateLibrary.getTemplates(widgetPhotoFrame);
		this.widgetMap.put(widgetPhotoFrame, new MutableLiveData(widgetConfig7));
		MaterialList widgetConfig8 = new MaterialList();
		WidgetType widgetLoverAvatar = WidgetType.LoverAvatar;
		widgetConfig8.items = TemplateLibrary.getTemplates(widgetLoverAvatar);
		this.widgetMap.put(widgetLoverAvatar, new MutableLiveData(widgetConfig8));
	}
}
