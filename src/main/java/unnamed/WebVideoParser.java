package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * The browsing screen's WebView. attach puts a new one's container into the activity's
 * layout_web (or the content root when the layout has none); each resource URL a page loads is
 * handed once per page to the ParseListener on the main thread, and a page that fails to load to
 * onError.
 */
public class WebVideoParser {

    public interface ParseListener {
        void onUrlIntercepted(String url);

        void onError(String url);
    }

    private static final WebVideoParser INSTANCE = new WebVideoParser();

    private FrameLayout container;
    private WebView webView;
    private ParseListener parseListener;
    private String url;
    // URLs already reported for the current page; touched on the main thread only.
    private final Set<String> seen = new HashSet<>();

    public static WebVideoParser getInstance() {
        return INSTANCE;
    }

    /**
     * Gives the activity a WebView of its own, with no page and no history. A non-empty url is
     * loaded.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void attach(Activity activity, String url) {
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new ParserClient());
        container = new FrameLayout(activity);
        container.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        ViewGroup parent = activity.findViewById(R.id.layout_web);
        if (parent == null) {
            parent = activity.findViewById(android.R.id.content);
        }
        parent.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setUrl(url);
        startLoading();
    }

    public void setParseListener(ParseListener parseListener) {
        this.parseListener = parseListener;
    }

    public FrameLayout getContainer() {
        return container;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void startLoading() {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * The page shown, or the URL last set while nothing has loaded.
     */
    public String getCurrentUrl() {
        String current = webView == null ? null : webView.getUrl();
        return current != null ? current : url;
    }

    /**
     * The site's /favicon.ico, or null when no http page is shown.
     */
    public String getIconUrl() {
        String current = getCurrentUrl();
        Uri uri = current == null ? null : Uri.parse(current);
        if (uri == null || uri.getScheme() == null || !uri.getScheme().startsWith("http")) {
            return null;
        }
        return uri.getScheme() + "://" + uri.getEncodedAuthority() + "/favicon.ico";
    }

    public String getTitle() {
        return webView == null ? null : webView.getTitle();
    }

    private void report(final String resourceUrl) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (parseListener != null && seen.add(resourceUrl)) {
                    parseListener.onUrlIntercepted(resourceUrl);
                }
            }
        });
    }

    private class ParserClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            seen.clear();
        }

        /**
         * Called on a WebView thread for every request of the page, the page itself included (on
         * newer systems through the WebResourceRequest form); the WebView then loads it as usual.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            report(url);
            return null;
        }

        /**
         * Links to apps (other schemes than http and https) are not opened in the page.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return !url.startsWith("http");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (parseListener != null) {
                parseListener.onError(failingUrl);
            }
        }
    }
}
