/*
 * Kotlin two-argument callback that casts its arguments to a String and a Boolean, passes them to
 * MeFragment.showDeviceUser and returns null; arguments of other types throw ClassCastException.
 */
package app.me;

import kotlin.jvm.functions.Function2;

public final class FragmentToggleAction implements Function2 {
    public final MeFragment fragment;

    public FragmentToggleAction(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        String name = (String)first;
        Boolean visible = (Boolean)second;
        int defaultTab = MeFragment.DEFAULT_TAB;
        this.fragment.showDeviceUser(name, visible);
        return null;
    }
}
