/* Stand-in for webview_flutter's generated channel API: only the reply type of the web chrome client's calls. */
package io.flutter.plugins.webviewflutter;

public final class GeneratedAndroidWebView {
    private GeneratedAndroidWebView() {
    }

    public static final class WebChromeClientFlutterApi {
        private WebChromeClientFlutterApi() {
        }

        public interface Reply<T> {
            void reply(T reply);
        }
    }
}
