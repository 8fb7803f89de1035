package app.events;

/**
 * Registered in TimingConfigHolder.DEFAULT_CONFIG.listeners; told when the daily sign-in has been
 * done, so screens can update their sign button or hide the sign prompt.
 */
public interface SignStatusListener {
    /**
     * Runs on every report from the registry this listener is held in.
     */
    void onSignRequired();
}
