// Stand-in for the ad-blocking WebView library: a plain WebView; nothing here serves ads, so
// setAdBlockEnabled has nothing to block.
package adblock;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class AdBlockWebView extends WebView {
    public AdBlockWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdBlockEnabled(boolean enabled) {}
}
