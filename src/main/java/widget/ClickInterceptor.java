package widget;

/**
 * What MiSwitchButton.setClickInterceptor accepts. The switch keeps no interceptor (the setter
 * ignores it), so nothing is ever asked of one.
 */
public interface ClickInterceptor {
}
