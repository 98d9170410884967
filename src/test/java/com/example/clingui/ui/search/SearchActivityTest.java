/*
 * Exercises the search screen around the WebVideoParser singleton, whose single WebView is shared
 * by every SearchActivity. It covers searching with each engine or loading a typed URL, and
 * keeping search history. It also covers collecting media links while a page loads, back and
 * forward, adding a page to the home menu, and casting a found link. Page loads are simulated by
 * loadPage, which feeds requests to the WebView's client. Every screen built by a test is
 * destroyed afterwards, and the current device is cleared.
 */
package com.example.clingui.ui.search;

import static com.example.clingui.ui.CastTestBed.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.WebSideSupport.await;
import static unnamed.WebSideSupport.freshCache;
import static unnamed.WebSideSupport.pointAt;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.clingui.ui.CastTestBed;
import com.example.clingui.ui.DeviceListActivity;
import com.example.clingui.ui.MediaPlayActivity;
import com.example.clingui.ui.mainfragment.AllFragment;
import com.example.clingui.ui.mainfragment.MainFragment;
import com.sun.net.httpserver.HttpServer;
import com.tool.clinglibrary2.entity.ClingDevice;
import com.tool.clinglibrary2.manager.ClingManager;
import com.tool.clinglibrary2.manager.DeviceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.types.UDADeviceType;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.YouTubeHost;
import unnamed.ClingCache;
import unnamed.R;
import unnamed.WebVideoParser;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private static final String PAGE = "http://127.0.0.1:9/page.html";
    /**
     * Every controller built here, home hosts included, so that close can destroy them all.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    private SearchActivity open(String source) {
        Intent intent = new Intent();
        if (source != null) {
            intent.putExtra("source", source);
        }
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        started.add(controller);
        return controller.get();
    }

    @After
    public void close() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        // Clears the device so that a test expecting none is not affected by one set earlier.
        DeviceManager.getInstance().setCurrClingDevice(null);
    }

    private static String loaded() {
        // Reads from the parser's single WebView, so it reports whichever screen loaded last.
        return shadowOf(WebVideoParser.getInstance().getWebView()).getLastLoadedUrl();
    }

    private static void search(SearchActivity activity, String text) {
        activity.searchEdit.setText(text);
        // cancelButton submits the typed text; the tests use it as the search button.
        activity.cancelButton.performClick();
    }

    private static void pickEngine(SearchActivity activity, String name) {
        activity.sourceText.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content holds one list whose children are the engine names as TextViews; a
        // name that matches none of them clicks nothing.
        ViewGroup items = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i)).getText().toString().equals(name)) {
                items.getChildAt(i).performClick();
            }
        }
    }

    /** What the WebView does while it loads a page: each request goes through the parser's client. */
    private static void loadPage(String page, String... resources) {
        WebView webView = WebVideoParser.getInstance().getWebView();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Adding the page to the history gives back and forward a real entry to move to.
        shadowOf(webView).pushEntryToHistory(page);
        client.onPageStarted(webView, page, null);
        // The page URL itself also goes through the interceptor, like any resource.
        client.shouldInterceptRequest(webView, page);
        for (String resource : resources) {
            client.shouldInterceptRequest(webView, resource);
        }
        // Runs the work the client posted to the main thread, which is where the checks then read
        // the screen's link list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchesWithEachEngineOrOpensUrlAndKeepsHistory() {
        ClingCache cache = freshCache();
        SearchActivity activity = open(null);
        // The parser's container stays hidden until something has been loaded.
        assertEquals(View.GONE, WebVideoParser.getInstance().getContainer().getVisibility());

        search(activity, "cats");
        assertEquals("https://www.baidu.com/s?wd=cats", loaded());
        assertEquals(View.VISIBLE, WebVideoParser.getInstance().getContainer().getVisibility());
        // The chosen engine applies to the searches that follow on this screen.
        pickEngine(activity, "谷歌");
        search(activity, "dogs");
        assertEquals("https://www.google.com/search?q=dogs", loaded());
        pickEngine(activity, "搜狗");
        activity.searchEdit.setText("birds");
        // The keyboard's search action submits the text just as the button does.
        activity.onEditorAction(activity.searchEdit, EditorInfo.IME_ACTION_SEARCH, null);
        assertEquals("https://www.sogou.com/sogou?query=birds", loaded());
        // Text that is a URL is loaded as it stands rather than searched.
        search(activity, PAGE);
        assertEquals(PAGE, loaded());
        // History keeps every submitted text, oldest first, the URL included.
        assertEquals(Arrays.asList("cats", "dogs", "birds", PAGE), cache.getSearchHistory());

        // A link handed in opens at once; the history listed there is cleared by its button.
        SearchActivity again = open("http://127.0.0.1:9/other.html");
        assertEquals("http://127.0.0.1:9/other.html", loaded());
        // The new screen lists the four entries kept in the cache.
        assertEquals(4, again.historyList.getAdapter().getItemCount());
        again.deleteHistoryButton.performClick();
        assertTrue(cache.getSearchHistory().isEmpty());
        open("fish");
        // A source that is not a URL is searched with the default engine, although the earlier
        // screen had another engine picked.
        assertEquals("https://www.baidu.com/s?wd=fish", loaded());
    }

    @Test
    public void collectsMediaAndYouTubeLinksAndGoesBackAndForward() throws Exception {
        freshCache();
        HttpServer youtube = YouTubeHost.start(0);
        String base = pointAt(youtube, "www.youtube.com");
        try {
            final SearchActivity activity = open(PAGE);
            loadPage(PAGE, "http://127.0.0.1:9/style.css", "http://127.0.0.1:9/v.mp4?token=1",
                    "http://127.0.0.1:9/live.m3u8", "http://127.0.0.1:9/v.mp4?token=1");
            // Only media links are kept. The stylesheet is skipped, the repeated MP4 link is not
            // added a second time, and the newest link comes first.
            assertEquals(Arrays.asList("http://127.0.0.1:9/live.m3u8", "http://127.0.0.1:9/v.mp4?token=1"), activity.urlList);
            // The cast hint shows once any link has been found.
            assertEquals(View.VISIBLE, activity.clingHintView.getVisibility());

            loadPage("https://m.youtube.com/watch?v=abc123&t=5");
            // Links found on the earlier page stay when the watch page loads, so its link makes
            // three.
            assertTrue(await(() -> activity.urlList.size() == 3));
            // The watch page's v parameter becomes the id in the playback URL served by the local
            // host.
            assertEquals(base + "/videoplayback?id=abc123&itag=18", activity.urlList.get(0));
            // A video without streams adds nothing.
            loadPage("https://m.youtube.com/watch?v=unavailable");
            // A video with no streams is only logged as a warning under this tag, so the test
            // waits for that log entry.
            assertTrue(await(() -> ShadowLog.getLogsForTag("----youtube ").stream().anyMatch(l -> l.type == Log.WARN)));
            assertEquals(3, activity.urlList.size());

            // Back leaves the page (and its links), forward returns.
            activity.backButton.performClick();
            assertEquals("https://m.youtube.com/watch?v=abc123&t=5", WebVideoParser.getInstance().getCurrentUrl());
            // Going back clears the collected links and hides the hint.
            assertTrue(activity.urlList.isEmpty());
            assertEquals(View.GONE, activity.clingHintView.getVisibility());
            activity.forwardButton.performClick();
            // Forward returns to the last page that was loaded.
            assertEquals("https://m.youtube.com/watch?v=unavailable", WebVideoParser.getInstance().getCurrentUrl());
        } finally {
            youtube.stop(0);
        }
    }

    @Test
    public void addsPageToHomeAndCastsToTheChosenDevice() {
        ClingCache cache = freshCache();
        ActivityController<FragmentActivity> home = Robolectric.buildActivity(FragmentActivity.class).setup();
        started.add(home);
        AllFragment menu = new AllFragment();
        // A home menu is hosted so that the added page can be checked on it.
        home.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, menu).commitNow();

        SearchActivity activity = open(PAGE);
        loadPage(PAGE, "http://127.0.0.1:9/v.mp4");
        activity.addHomeButton.performClick();
        assertEquals(PAGE, menu.getMenuAdapter().getData().get(0).getUrl());
        // The saved page gets the favicon of the page's host as its image.
        assertEquals("http://127.0.0.1:9/favicon.ico", cache.getMainMenus().get(0).getImgUrl());

        // No device yet: the device list opens, and a pick there casts.
        activity.clingPlayButton.performClick();
        // With no current device, the cast button opens the device list instead of casting.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceListActivity.class.getName(), next.getComponent().getClassName());
        DeviceManager.getInstance().setCurrClingDevice(new ClingDevice(
                new RemoteDevice(new UDADeviceType("MediaRenderer"), new DeviceDetails("TV"))));
        // Answering with 10001, the code DeviceListActivity returns on a pick, makes the screen
        // cast to the device set just before.
        shadowOf(activity).receiveResult(next, 10001, null);
        assertEquals(MediaPlayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.clingPlayButton.performClick();
        // With a device set, the same button goes straight to the playback screen.
        assertEquals(MediaPlayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("http://127.0.0.1:9/v.mp4", ClingManager.getInstance().getRemoteItem().getUrl());
        assertEquals(PAGE, cache.getMainMenuHistory().get(0).getUrl());
        // The page enters the cast history only once, although it was cast twice.
        assertEquals(1, cache.getMainMenuHistory().size());

        // A new screen has a WebView of its own: nothing of the earlier page is added.
        int toasts = ShadowToast.shownToastCount();
        open(null).addHomeButton.performClick();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void castLinkButtonOpensThePickerAndTheTappedRendererIsConnected() {
        CastTestBed.setUp("Living Room TV");
        try {
            ActivityController<FragmentActivity> home = Robolectric.buildActivity(FragmentActivity.class).setup();
            started.add(home);
            MainFragment main = new MainFragment();
            home.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, main).commitNow();
            // The picker lists discovered renderers, so discovery must finish before it opens.
            CastTestBed.await(() -> !DeviceManager.getInstance().getClingDeviceList().isEmpty());

            SearchActivity activity = open(null);
            assertTrue(activity.clingButton.isShown());
            activity.clingButton.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Tapping the renderer's name connects it and closes the dialog.
            findText(dialog.getWindow().getDecorView(), "Living Room TV").performClick();
            assertFalse(dialog.isShowing());
            // The home label is read only after its host has gone through pause and resume.
            home.pause().resume();
            assertEquals("已连接：Living Room TV", ((TextView) main.getView().findViewById(R.id.tv_device)).getText().toString());
        } finally {
            // Paired with the CastTestBed.setUp at the start of this test, which no other test in
            // this class calls.
            CastTestBed.tearDown();
        }
    }
}
