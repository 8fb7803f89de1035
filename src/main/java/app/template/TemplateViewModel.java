/*
 * Drops the shared TemplateRegistry widget map when this ViewModel is cleared.
 */
package app.template;

import androidx.lifecycle.ViewModel;

public final class TemplateViewModel extends ViewModel {
    @Override
    protected final void onCleared() {
        TemplateRegistry.INSTANCE.widgetMap = null;
    }
}
