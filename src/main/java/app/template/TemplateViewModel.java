package app.template;

import androidx.lifecycle.t0_2;

/**
 * When cleared, this drops the registry's shared widget map so it does not outlive the screen.
 */
public final class TemplateViewModel extends t0_2 {
    @Override
    public final void b() {
        TemplateRegistry.INSTANCE.widgetMap = null;
    }
}
