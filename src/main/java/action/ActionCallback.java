package action;

/**
 * What a share sheet (app.share.ShareDialog) is built from: the listeners of its picture row
 * (primary) and its zip row (secondary), and the texts those rows show instead of their default
 * labels. A value left null keeps the row's default: a row without a listener closes the sheet.
 */
public final class ActionCallback {
    /**
     * Any of the four may be null; each null keeps that row's default label or its closing
     * behaviour.
     */
    public Object primaryListener;
    public Object secondaryListener;
    public Object title;
    public Object message;

    public ActionCallback(Object primaryListener, Object secondaryListener, Object title, Object message) {
        this.primaryListener = primaryListener;
        this.secondaryListener = secondaryListener;
        this.title = title;
        this.message = message;
    }
}
