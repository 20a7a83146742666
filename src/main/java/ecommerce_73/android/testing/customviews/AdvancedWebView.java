/*
 * Subclasses WebView with only the two-argument constructor, the one layout inflation calls with
 * XML attributes.
 */
package ecommerce_73.android.testing.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView the layouts inflate; its callers use only WebView's own API.
 */
public class AdvancedWebView extends WebView {

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
