/*
 * Relays a preset page's selection events to whatever listener its PresetGroupFragment holds, so
 * one listener hears both pages.
 */
package app.me;

@SuppressWarnings("all")
public final class ForwardingCallback implements SelectionCallback {
    // which page registered this callback; both forward the same way
    public final int kind;
    public final PresetGroupFragment owner;

    public ForwardingCallback(PresetGroupFragment fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }

    @Override
    public void onModeChanged(boolean selectMode) {
        // The listener is read on every event, so one set after this callback was built still
        // applies. With none set, the event is dropped.
        SelectionCallback listener = this.owner.selectionListener;
        if (listener != null) {
            listener.onModeChanged(selectMode);
        }
    }

    @Override
    public void onRangeChanged(int currentSelectCount, int maxSelectCount) {
        SelectionCallback listener = this.owner.selectionListener;
        if (listener != null) {
            listener.onRangeChanged(currentSelectCount, maxSelectCount);
        }
    }
}
