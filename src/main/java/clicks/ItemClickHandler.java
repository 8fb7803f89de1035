package clicks;

import android.view.View;

import app.themelist.ThemeItemListener;
import app.themelist.ThemeViewHolder;

/**
 * Click on a list row; the kind names the list.
 * Kind 2: a theme tile of app.themelist.ThemeAdapter; the adapter's listener is told the position
 * the tile was bound at and the theme its holder shows.
 */
public final class ItemClickHandler implements View.OnClickListener {
    public final Object holder;
    public final Object listener;
    /**
     * The position the tile was bound at, not its current adapter position.
     */
    public final int position;
    public final int kind;

    public ItemClickHandler(Object holder, Object listener, int position, int kind) {
        this.holder = holder;
        this.listener = listener;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Any kind other than 2 does nothing on click.
        switch (this.kind) {
            case 2:
                ThemeItemListener itemListener = (ThemeItemListener) this.listener;
                // A row with no listener swallows the click.
                if (itemListener != null) {
                    itemListener.onItemUpdate(this.position, ((ThemeViewHolder) this.holder).themeInfo);
                }
                break;
            default:
                break;
        }
    }
}
