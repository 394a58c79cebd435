/* Stand-in for webview_flutter's WebChromeClientHostApiImpl: only the file chooser's reply to the web view. */
package io.flutter.plugins.webviewflutter;

import android.net.Uri;
import android.webkit.ValueCallback;

import java.util.List;

public final class WebChromeClientHostApiImpl {
    private WebChromeClientHostApiImpl() {
    }

    public static final class WebChromeClientImpl {
        private WebChromeClientImpl() {
        }

        /** Hands the chosen file paths, as uris, to the web view's file chooser callback when it is in use. */
        public static void h(boolean inUse, ValueCallback<Uri[]> callback, List<String> paths) {
            if (inUse) {
                Uri[] uris = new Uri[paths.size()];
                for (int i = 0; i < uris.length; i++) {
                    uris[i] = Uri.parse(paths.get(i));
                }
                callback.onReceiveValue(uris);
            }
        }
    }
}
