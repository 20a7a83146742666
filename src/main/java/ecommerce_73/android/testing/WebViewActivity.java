/*
 * Shows one web page or HTML snippet in a WebView under a toolbar whose close button finishes the
 * activity with a slide animation. onCreate builds a JSON description of the content from the
 * launching intent: the elements_json object inside the feature_details extra, unless a non-empty
 * intent data URI replaces it with a url-only object. loadContent then loads a URL, rewritten from
 * the deep-link prefix to the store domain, in preference to inline HTML, and sets or hides the
 * action bar title. A WebViewClient hides the progress bar when loading ends or fails, and a key
 * listener turns the back key into in-page history navigation.
 */
package ecommerce_73.android.testing;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ecommerce_73.android.testing.customviews.AdvancedWebView;
import ecommerce_73.android.testing.resources2.ResourceIds;

import org.json.JSONObject;

public class WebViewActivity extends AppCompatActivity {

    private AdvancedWebView webView;
    private ProgressBar progressBar;
    private ImageView shareButton;
    private ImageView backButton;
    private TextView titleView;
    private JSONObject elementsJson;

    /**
     * url wins over body_html when both keys exist; with neither, nothing is loaded. Any JSON or
     * view exception is printed and swallowed, so a malformed object leaves the page blank rather
     * than crashing the activity.
     */
    private void loadContent(JSONObject elementsJson) {

        try {
            if (elementsJson.has("url")) {
                String url = elementsJson.getString("url");
                // String.replace swaps every occurrence, so a link starting with the deep-link
                // string is loaded from the store domain with the rest of its path unchanged.
                url = url.replace(getString(ResourceIds.StringIds.deeplink_url), getString(ResourceIds.StringIds.store_domain));
                webView.loadUrl(url);
            }
            else if (elementsJson.has("body_html")) {
                String body_html = elementsJson.getString("body_html");
                // A null encoding means the data is not base64-decoded; the charset in the MIME
                // type tells the WebView how to read the markup.
                webView.loadData(body_html, "text/html; charset=UTF-8", null);
            }

            // A title key that exists but holds an empty string, as built for data-URI intents,
            // keeps the action bar visible with a blank title instead of hiding it.
            if (elementsJson.has("title"))
                getSupportActionBar().setTitle(elementsJson.getString("title"));
            else
                getSupportActionBar().hide();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(ResourceIds.AnimationIds.shopify_left_in, ResourceIds.AnimationIds.shopify_right_out);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.activity_web_view);

        Toolbar toolbar = findViewById(ResourceIds.ViewIds.toolbar);
        shareButton = findViewById(ResourceIds.ViewIds.ivShareBtn);
        // INVISIBLE keeps the share button's space in the toolbar; the back button shows a close
        // icon and goes through onBackPressed so the exit animation plays.
        shareButton.setVisibility(View.INVISIBLE);
        backButton = findViewById(ResourceIds.ViewIds.ivBackBtn);
        backButton.setImageResource(ResourceIds.DrawableIds.icon_close);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleView = findViewById(ResourceIds.ViewIds.textview_title);
        titleView.setVisibility(View.VISIBLE);

        if (toolbar != null)
            setSupportActionBar(toolbar);

        Intent intent = getIntent();
        if (intent != null) {
            try {
                // A feature_details extra that is not valid JSON throws into the empty catch
                // below, leaving elementsJson null so no content is loaded.
                if (intent.hasExtra("feature_details")) {
                    String jsonString = intent.getStringExtra("feature_details");
                    JSONObject jsonObject = new JSONObject(jsonString);
                    if (jsonObject.has("elements_json")) {
                        // optJSONObject yields null when elements_json is not a JSON object, which
                        // also leaves nothing to load.
                        elementsJson = jsonObject.optJSONObject("elements_json");
                    }
                }

                // Checked after the extra, so a data URI always takes precedence and overwrites
                // any elements_json read above.
                if(!TextUtils.isEmpty(intent.getDataString())) {
                    elementsJson = new JSONObject();
                    elementsJson.put("url", intent.getDataString());
                    elementsJson.put("title", "");
                }
            } catch (Exception ignored) {}
        }

        progressBar = findViewById(ResourceIds.ViewIds.progressBar);
        webView = findViewById(ResourceIds.ViewIds.webView);

        String userAgent = webView.getSettings().getUserAgentString();
        // The result is the stock user agent followed directly by NativeMobileApp, with no
        // separating space.
        webView.getSettings().setUserAgentString(userAgent + "NativeMobileApp");

        progressBar.setVisibility(View.VISIBLE);
        progressBar.bringToFront();

        if (elementsJson != null) {
            loadContent(elementsJson);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The progress bar is hidden both on finish and on error, so a failed load does
                // not leave the spinner showing.
                progressBar.setVisibility(View.GONE);
                titleView.setText(webView.getTitle());
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                progressBar.setVisibility(View.GONE);
            }
        });

        webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are handled; when the page has history the back key
                // navigates back and is consumed, otherwise returning false lets the activity
                // handle back and close.
                if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (webView.canGoBack()) {
                                webView.goBack();
                                titleView.setText(webView.getTitle());
                                return true;
                            }

                    }

                }
                return false;
            }
        });
    }
}
