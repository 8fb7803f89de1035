/*
 * Decides once, at construction, whether data collection is enabled. A value stored in preferences
 * comes first, then the manifest meta-data flag, and true when neither is present.
 */
package app.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public final class DataCollectionSettings {
	public final Context appContext;
	/**
	 * This is fixed when the object is built, so later changes to the preference or the manifest
	 * are not seen by this instance.
	 */
	public final boolean dataCollectionEnabled;

	public DataCollectionSettings(Context context, String persistenceKey) {
		// From API 24 on, preferences are read through the context ContextCompat returns.
		Context applicationContext = Build.VERSION.SDK_INT >= 24 ? ContextCompat.createDeviceProtectedStorageContext(context) : context;
		this.appContext = applicationContext;
		// The file name ends with persistenceKey, so each key reads its own preference file.
		SharedPreferences preferences = applicationContext.getSharedPreferences("com.google.firebase.common.prefs:" + persistenceKey, Context.MODE_PRIVATE);
		// contains is checked first because getBoolean cannot tell a stored true apart from its
		// default of true.
		if (preferences.contains("firebase_data_collection_default_enabled")) {
			dataCollectionEnabled = preferences.getBoolean("firebase_data_collection_default_enabled", true);
		} else {
			boolean value = true;
			// value stays true when the package manager is null, the meta-data is absent, the key
			// is missing or the package is not found.
			try {
				PackageManager packageManager = applicationContext.getPackageManager();
				if (packageManager != null) {
					// Without GET_META_DATA, metaData is null.
					ApplicationInfo applicationInfo = packageManager.getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
					if (applicationInfo != null) {
						if (applicationInfo.metaData != null) {
							if (applicationInfo.metaData.containsKey("firebase_data_collection_default_enabled")) {
								value = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
							}
						}
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
			}
			this.dataCollectionEnabled = value;
		}
	}
}
