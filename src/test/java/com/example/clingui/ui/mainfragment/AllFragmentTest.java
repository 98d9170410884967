/*
 * Checks the home menu fragment. It covers how the menu is built from the cache, what each tap
 * opens, delete mode, how MainMenuEvent posts add and remove entries, and a first show that
 * follows sites fetched from a local host. Each test hosts the fragment through show(), and every
 * host is destroyed after the test. Entries are read back through the menu adapter's data, while
 * clicks go to RecyclerView rows, which are shifted by one for the header.
 */
package com.example.clingui.ui.mainfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.WebSideSupport.await;
import static unnamed.WebSideSupport.freshCache;
import static unnamed.WebSideSupport.pointAt;
import static unnamed.WebSideSupport.row;
import static unnamed.WebSideSupport.site;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.example.clingui.model.MainMenuBean;
import com.example.clingui.model.MainMenuEvent;
import com.example.clingui.model.RecommendBean;
import com.example.clingui.ui.clinghelp.ClingHelpActivity;
import com.example.clingui.ui.history.ClingHistoryActivity;
import com.example.clingui.ui.recommend.RecommendActivity;
import com.example.clingui.ui.search.SearchActivity;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.RecommendHost;
import unnamed.ClingCache;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class AllFragmentTest {
    /**
     * Every host built by show(), kept so closeHosts can take each one through pause, stop and
     * destroy.
     */
    private final List<ActivityController<FragmentActivity>> hosts = new ArrayList<>();
    /**
     * The most recent host; tap reads started activities from it.
     */
    private FragmentActivity activity;

    private AllFragment show() {
        hosts.add(Robolectric.buildActivity(FragmentActivity.class).setup());
        activity = hosts.get(hosts.size() - 1).get();
        AllFragment fragment = new AllFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs the main looper so that work the fragment posted while being added is finished
        // before any check.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @After
    public void closeHosts() {
        for (ActivityController<FragmentActivity> controller : hosts) {
            controller.pause().stop().destroy();
        }
    }

    private static List<String> titles(AllFragment fragment) {
        List<String> titles = new ArrayList<>();
        for (MainMenuBean bean : fragment.getMenuAdapter().getData()) {
            titles.add(bean.getTitle());
        }
        return titles;
    }

    /** Taps the menu entry at a data position (the header is row 0) and returns what it opened. */
    private Intent tap(AllFragment fragment, int position) {
        row(fragment.recyclerView, position + 1).performClick();
        // Returns null when the tap started nothing; the delete-mode check relies on this.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuIsBuiltFromCacheAndTapsOpenScreensOrDelete() {
        ClingCache cache = freshCache();
        cache.addMainMenu(site("Saved", "http://127.0.0.1/saved", 5));
        RecommendBean followed = new RecommendBean();
        followed.setName("Followed");
        followed.setUrl("http://127.0.0.1/followed");
        cache.addAttention(followed);
        AllFragment fragment = show();

        // Saved pages come first, then followed sites, then the three fixed entries at the end.
        assertEquals(Arrays.asList("Saved", "Followed", "投屏历史", "投屏教程", "添加网址"), titles(fragment));
        // Data positions 2 to 4 are the fixed entries, and each of them opens its own screen.
        assertEquals(ClingHistoryActivity.class.getName(), tap(fragment, 2).getComponent().getClassName());
        assertEquals(ClingHelpActivity.class.getName(), tap(fragment, 3).getComponent().getClassName());
        assertEquals(RecommendActivity.class.getName(), tap(fragment, 4).getComponent().getClassName());
        // A followed site opens SearchActivity with its URL as the source extra.
        Intent search = tap(fragment, 1);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("http://127.0.0.1/followed", search.getStringExtra("source"));

        // A long press puts every entry into delete mode (the button shows on web entries only);
        // a tap then only leaves it.
        assertTrue(row(fragment.recyclerView, 3).performLongClick());
        // The long press was on row 3, which is data position 2 and a fixed entry, yet every entry
        // is marked.
        for (MainMenuBean bean : fragment.getMenuAdapter().getData()) {
            assertTrue(bean.isCanDelete());
        }
        assertEquals(View.VISIBLE, row(fragment.recyclerView, 1).findViewById(R.id.img_delete).getVisibility());
        assertEquals(View.GONE, row(fragment.recyclerView, 3).findViewById(R.id.img_delete).getVisibility());
        // In delete mode a tap starts nothing and only clears the flag of the tapped entry.
        assertNull(tap(fragment, 1));
        assertFalse(fragment.getMenuAdapter().getData().get(1).isCanDelete());

        // Deleting a followed site unfollows it; deleting a saved page removes it from the cache.
        row(fragment.recyclerView, 1).performLongClick();
        // Row 2 is the followed site, at data position 1.
        row(fragment.recyclerView, 2).findViewById(R.id.img_delete).performClick();
        assertTrue(cache.getAttentions().isEmpty());
        row(fragment.recyclerView, 1).performLongClick();
        // With the followed site gone, the saved page is the only web entry left, on row 1.
        row(fragment.recyclerView, 1).findViewById(R.id.img_delete).performClick();
        assertTrue(cache.getMainMenus().isEmpty());
        assertEquals(Arrays.asList("投屏历史", "投屏教程", "添加网址"), titles(fragment));
    }

    @Test
    public void mainMenuEventsAddAndRemoveHomeEntries() {
        ClingCache cache = freshCache();
        AllFragment fragment = show();
        MainMenuBean page = site("Page", "http://127.0.0.1/page", 7);

        EventBus.getDefault().post(new MainMenuEvent(page));
        // This post has the same URL under another title and adds nothing, so a URL appears only
        // once in the menu.
        EventBus.getDefault().post(new MainMenuEvent(site("Page again", "http://127.0.0.1/page", 8)));
        assertEquals(Arrays.asList("Page", "投屏历史", "投屏教程", "添加网址"), titles(fragment));
        assertEquals("http://127.0.0.1/page", cache.getMainMenus().get(0).getUrl());

        // The -1 form of the event removes the page from both the menu and the cache.
        EventBus.getDefault().post(new MainMenuEvent(-1, page));
        assertEquals(Arrays.asList("投屏历史", "投屏教程", "添加网址"), titles(fragment));
        assertTrue(cache.getMainMenus().isEmpty());
    }

    @Test
    public void firstShowFollowsTheSpecialRecommendedSites() throws Exception {
        ClingCache cache = freshCache();
        HttpServer host = RecommendHost.start(0);
        pointAt(host, "api.castapp.example");
        try {
            cache.setFirstShow(true);
            final AllFragment fragment = show();
            // The first-show flag is cleared as soon as the fragment is shown, before the request
            // has finished.
            assertFalse(cache.isFirstShow());
            // Six entries means three followed sites plus the three fixed entries.
            assertTrue(await(() -> fragment.getMenuAdapter().getData().size() == 6));
            assertEquals("https://www.huya.com/", cache.getAttentions().get(2).getUrl());
            assertTrue(cache.getAttentions().get(2).isAdd());
            assertEquals(Arrays.asList("CCTV5+", "企鹅电竞", "虎牙直播", "投屏历史", "投屏教程", "添加网址"), titles(fragment));
            // Each followed site must arrive with a non-empty image URL.
            assertFalse(fragment.getMenuAdapter().getData().get(0).getImgUrl().isEmpty());
        } finally {
            host.stop(0);
        }

        // With the host gone the request fails: nothing is followed, and the first show is over.
        freshCache().setFirstShow(true);
        // A fresh cache is marked as first show again, this time with the host already stopped.
        AllFragment again = show();
        // Gives the failing request time to finish before the main looper runs whatever it posted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cache.getAttentions().isEmpty());
        // Only the three fixed entries remain.
        assertEquals(3, again.getMenuAdapter().getData().size());
        assertFalse(cache.isFirstShow());
    }
}
