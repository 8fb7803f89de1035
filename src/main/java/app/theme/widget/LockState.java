package app.theme.widget;

/**
 * What a theme has unlocked on the detail page, all false on creation: the charged theme itself,
 * and for a free theme its use, its widgets and its lock screen wallpaper, each by one video.
 */
public final class LockState {
    public boolean chargeUnlocked = false;
    public boolean useUnlocked = false;
    public boolean widgetUnlocked = false;
    public boolean lockWallpaperUnlocked = false;
}
