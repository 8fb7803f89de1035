package collage;

/**
 * Listener a MaterialFontWidget holds for the end of its font's download
 * (setDownloadFinishListener); the widget only stores it.
 */
public interface DownloadFinishListener {
}
