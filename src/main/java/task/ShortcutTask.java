package task;

import android.content.Context;

import app.theme.widget.ProductDetailsParamsBuilder;

/**
 * Background tasks that carry a context; the id picks what runs.
 * <ul>
 * <li>2: ThemeIconPackShortcutReceiver, once the launcher confirms a theme icon shortcut: the
 * shared queue of pending theme shortcuts goes on with its next entry.</li>
 * </ul>
 */
public final class ShortcutTask implements Runnable {
    private final Context context;
    private final int id;

    public ShortcutTask(Context context, int id) {
        this.context = context;
        this.id = id;
    }

    @Override
    public void run() {
        // The id is fixed at construction. Only id 2 does any work; every other id is accepted and
        // runs nothing.
        switch (id) {
            case 2:
                ProductDetailsParamsBuilder.getInstance().tryTransports(context);
                break;
            default:
                break;
        }
    }
}
