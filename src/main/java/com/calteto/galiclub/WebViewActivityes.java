/*
 * Loads a web payment page for the amount and username passed in the launching Intent, and returns
 * the user to Main_Screen once the flow ends. The WebViewClient watches navigation: UPI-style
 * links are handed to installed apps, and a finished load of the redirect page counts as a
 * completed top-up. Results that come back to this activity under request code 1212 become a toast
 * followed by the same return to Main_Screen. Page alerts become toasts, and a bridge object is
 * exposed to the page's scripts.
 */
package com.calteto.galiclub;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.ui.WebViewBridge;

import base.BaseActivity;

public class WebViewActivityes extends BaseActivity {

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1212) {
            Log.d("checkdataresult: ", data+" "+(data != null ? data.getStringExtra("response") : null));

            String response = data != null ? data.getStringExtra("response") : null;
            if (response != null) {
                // The match is a case-insensitive substring test, so "SUCCESS" or
                // "payment_success" counts as success and any other non-null text counts as
                // failure. A null Intent or a missing extra is reported as cancelled.
                if (response.toLowerCase().contains("success")) {
                    Toast.makeText(this, "Payment Successful!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Payment Failed!", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Payment cancelled or no response", Toast.LENGTH_SHORT).show();
            }

            Intent intent=new Intent(this, Main_Screen.class);
            // Every handled result ends here whatever its outcome: NEW_TASK with CLEAR_TOP brings
            // Main_Screen forward, and finish() removes this page from the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();

        }
    }
    @SuppressLint({"SetJavaScriptEnabled", "SetJavaScriptEnabled", "SetJavaScriptEnabled"})
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_activityes);

        RelativeLayout progress=findViewById(R.id.progress);

        Toast.makeText(this, "Waiting For Payment Gateway", Toast.LENGTH_SHORT).show();

        WebView webView = findViewById(R.id.webView);

        // Enable JavaScript, DOM storage and zoom
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        settings.setDefaultTextEncodingName("utf-8");

        // Set WebViewClient to handle page navigation within WebView
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {


                Log.d("checkurll: ",url+" "+"cc");
                Log.d("urldata: ",url+" "+"cc");

                // Only a finished load whose URL contains the redirect page address is treated as
                // success. Every other finished page, including the first payment page, shows the
                // waiting toast.
                if (url.contains("https://payments.example/app/project/api/redirect_page.php?")){

                    Intent i=new Intent(WebViewActivityes.this,Main_Screen.class);
                    startActivity(i);
                    Toast.makeText(WebViewActivityes.this, "Money has been Added Successfully!", Toast.LENGTH_SHORT).show();
                    finish();

                }
                else{
                    Toast.makeText(WebViewActivityes.this,"Don't Go Back Waiting!",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                String url = request.getUrl().toString();

                Log.d("checkurl:: ",url+" "+"cc");

                // Returning true for the two app schemes stops the WebView from trying to load a
                // scheme it cannot render. When no installed app accepts the link, the user gets a
                // toast and the page stays where it was.
                if (url.startsWith("upi://") || url.startsWith("paytmmp://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent); // opens the UPI app
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), "UPI app not installed", Toast.LENGTH_SHORT).show();
                    }
                    return true; // prevent WebView from handling it
                }
                return false; // let WebView load other URLs
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Toast.makeText(WebViewActivityes.this, message, Toast.LENGTH_SHORT).show();
                // confirm() releases the page's alert() call, which would otherwise wait on a
                // dialog that is never shown.
                result.confirm();
                return true;
            }
        });

        // Page scripts reach the bridge as window.AndroidInterface. It is registered before
        // loadUrl so that the first page already sees it.
        webView.addJavascriptInterface(new WebViewBridge(webView,this), "AndroidInterface");

        // Load a URL directly
        webView.loadUrl("https://payments.example/app/project/api/add-money.php?username="+Uri.encode(getIntent().getStringExtra("username"))+"&amount="+Uri.encode(getIntent().getStringExtra("amount")));
        // The loading overlay is hidden after a fixed three seconds, whether or not the page has
        // finished loading. The Runnable runs on the main looper, so it may touch the view.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), "Wait Don't Go Back", Toast.LENGTH_SHORT).show();
                progress.setVisibility(View.GONE);
            }
        }, 3000);
    }
}
