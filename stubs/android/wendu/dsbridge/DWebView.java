// Stand-in for DSBridge's wendu.dsbridge.DWebView (library not served): the app uses it only through
// the plain WebView calls (addJavascriptInterface, loadUrl, settings), so it is a WebView.
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class DWebView extends WebView {
    public DWebView(Context context) {
        super(context);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
