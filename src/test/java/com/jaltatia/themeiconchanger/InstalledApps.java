/*
 * Registers packages with Robolectric's package manager so that launcher queries find them. Each
 * pair of arguments becomes an installed package with a label, plus one activity that answers MAIN
 * with the LAUNCHER category. The class has static members only.
 */
package com.jaltatia.themeiconchanger;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Other apps on the test device, each with a launcher entry. */
public final class InstalledApps {
    private InstalledApps() {
    }

    /** Installs each app of packageAndLabel (package name, then label, ...). */
    public static void install(String... packageAndLabel) {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Steps through the arguments two at a time: ("a.b", "AB") installs package a.b with the
        // label AB. An odd count leaves the last name without a label and throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < packageAndLabel.length; i += 2) {
            PackageInfo info = new PackageInfo();
            info.packageName = packageAndLabel[i];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = packageAndLabel[i];
            info.applicationInfo.nonLocalizedLabel = packageAndLabel[i + 1];
            packages.installPackage(info);
            // The activity name is the package name plus .Main. Only the package manager's records
            // are touched, so no such class has to exist.
            ComponentName main = new ComponentName(packageAndLabel[i], packageAndLabel[i] + ".Main");
            // Adds the component only when the package manager does not already have it.
            packages.addActivityIfNotPresent(main);
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            packages.addIntentFilterForActivity(main, launcher);
        }
    }
}
