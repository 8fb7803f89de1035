package webkit;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

/**
 * Hands out the WebView APK's support-library objects: a provider per WebView, the statics, the
 * converter between webkit and compat objects, and the features the APK supports.
 */
public interface ProviderFactoryAdapter {
    /**
     * Called once per WebView. The provider returned belongs to that view.
     */
    WebViewProviderBoundaryInterface createWebView(WebView webView);

    WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();

    StaticsBoundaryInterface getStatics();

    /**
     * Names of the features the WebView APK reports it supports.
     */
    String[] getSupportedFeatures();
}
