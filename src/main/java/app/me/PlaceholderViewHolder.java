package app.me;

@SuppressWarnings("all")
public final class PlaceholderViewHolder extends BaseViewHolder {

    protected PlaceholderViewHolder() {
        super(null, null);
    }
}
