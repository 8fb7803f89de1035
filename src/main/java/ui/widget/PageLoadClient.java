/*
 * WebViewClient that reports page-loading state to an optional listener. The flag is set to true
 * when a page starts or a navigation is checked, and to false when the page finishes or an error
 * is received. Each callback does nothing extra while pageListener is null.
 */
package ui.widget;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import callback.CallbackHolder;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
public final class PageLoadClient extends WebViewClient {
    public CallbackHolder pageListener;

    @Override
    public final void onPageFinished(WebView webViewInstance, String url) {
        super.onPageFinished(webViewInstance, url);

        CallbackHolder listener = pageListener;
        if (listener != null) {
            // Cleared after super runs, so the listener sees the finished state last.
            listener.setLoading(false);
        }
    }

    @Override
    public final void onPageStarted(WebView webViewInstance, String url, Bitmap favicon) {
        LogHelper.debug("webview", "onPageStarted:");

        CallbackHolder listener = pageListener;
        if (listener != null) {
            // Set before super.onPageStarted is called.
            listener.setLoading(true);
        }
        super.onPageStarted(webViewInstance, url, favicon);
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        // This overload also reports errors for subresources, so it can clear the flag before the
        // main page has finished.
        super.onReceivedError(webView, request, error);

        CallbackHolder listener = pageListener;
        if (listener != null) {
            listener.setLoading(false);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        CallbackHolder listener = pageListener;
        if (listener != null) {
            listener.setLoading(true);
        }
        // Returns super's result, so the WebView still handles the navigation itself; the listener
        // is only told that loading has begun.
        return super.shouldOverrideUrlLoading(webView, request);
    }
}
