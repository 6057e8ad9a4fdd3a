/*
 * Bridge object for a WebView's JavaScript. Its closeWebView method brings AddPoint back to the
 * front.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.calteto.galiclub.AddPoint;

public class WebViewBridge {

    public WebView webView;
    public Context context;

    public WebViewBridge(WebView webView, Context context) {
        this.webView = webView;
        this.context = context;
    }

    /**
     * Only methods carrying this annotation can be called from the page's JavaScript.
     */
    @JavascriptInterface
    public void closeWebView() {
        // Bridge methods are called on a WebView background thread, so the navigation is posted to
        // the WebView's own thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(context, AddPoint.class);
                // CLEAR_TOP reuses an existing AddPoint and removes the activities above it.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }
        });
    }
}
