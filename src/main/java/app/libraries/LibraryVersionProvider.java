/*
 * Component factory whose behaviour is fixed by the int given at construction. With type 0 it
 * builds a LibraryVersion whose name is the stored string and whose version is a device or app
 * detail read through the Context the container supplies, the detail being chosen by the kind of
 * the stored source. Any other type forwards creation to a wrapped component's delegate inside a
 * named trace section. The source must match the type: type 0 casts it to ResultCallback and
 * RetryPolicy, every other type to WrappedComponent.
 */
package app.libraries;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Trace;

import androidx.appcompat.widget.b3_2;

import com.google.firebase.FirebaseCommonRegistrar;

import p0.RetryPolicy;

import u6.ComponentFactory;
import u6.WrappedComponent;

public final class LibraryVersionProvider implements ComponentFactory {
    public final int type;
    public final Object source;
    public final String name;

    /**
     * Parameter order differs from field order: str becomes name, obj becomes source and i becomes
     * type.
     */
    public LibraryVersionProvider(String str, Object obj, int i) {
        this.type = i;
        this.name = str;
        this.source = obj;
    }

    @Override // u6.ComponentFactory
    public final Object create(b3_2 container) {
        int i = type;
        String str = name;
        Object obj = source;
        switch (i) {
            case 0:
                ResultCallback resultCallback = (ResultCallback) obj;
                Context context = (Context) container.a(Context.class);
                // The empty string is the fallback version whenever the chosen detail is
                // unavailable, so the result is never built with null.
                String str2 = "";
                switch (((RetryPolicy) resultCallback).kind) {
                    case 26:
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            str2 = String.valueOf(applicationInfo.targetSdkVersion);
                            break;
                        }
                        break;
                    case 27:
                        ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                        // ApplicationInfo.minSdkVersion exists only from API 24, so older devices
                        // keep the empty version.
                        if (applicationInfo2 != null && Build.VERSION.SDK_INT >= 24) {
                            str2 = String.valueOf(applicationInfo2.minSdkVersion);
                            break;
                        }
                        break;
                    case 28:
                        int i2 = Build.VERSION.SDK_INT;
                        // The checks run in a fixed order and the first match wins; automotive is
                        // only tested from API 23 and embedded from API 26, and a device matching
                        // none keeps the empty string.
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            str2 = "tv";
                            break;
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            str2 = "watch";
                            break;
                        } else if (i2 >= 23 && context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            str2 = "auto";
                            break;
                        } else {
                            if (i2 >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                                str2 = "embedded";
                                break;
                            }
                        }
                        break;
                    default:
                        // getInstallerPackageName gives null when no installer is recorded, and
                        // then the version stays empty.
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        if (installerPackageName != null) {
                            str2 = FirebaseCommonRegistrar.a(installerPackageName);
                            break;
                        }
                        break;
                }
                return new LibraryVersion(str, str2);
            default:
                WrappedComponent wrappedComponent = (WrappedComponent) obj;
                try {
                    // endSection sits in finally so the section, labelled with this factory's
                    // name, is closed even when the delegate throws.
                    Trace.beginSection(str);
                    Object create = wrappedComponent.delegate.create(container);
                    return create;
                } finally {
                    Trace.endSection();
                }
        }
    }
}
