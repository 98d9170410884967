/*
 * Checks following and unfollowing on the recommend screen's two tabs, using a local host that
 * supplies the recommended sites. One site is followed in the cache before the screen opens, and
 * the recommended tab must mark it. The add button toggles a follow. The followed tab lists the
 * cached follows and hides its list once the last one is removed. The host is stopped in finally
 * even when a check fails.
 */
package com.example.clingui.ui.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.WebSideSupport.await;
import static unnamed.WebSideSupport.freshCache;
import static unnamed.WebSideSupport.pointAt;
import static unnamed.WebSideSupport.row;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.example.clingui.model.RecommendBean;
import com.example.clingui.ui.search.SearchActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.RecommendHost;
import unnamed.ClingCache;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {

    @Test
    public void followAndUnfollowInBothTabs() throws Exception {
        ClingCache cache = freshCache();
        HttpServer host = RecommendHost.start(0);
        pointAt(host, "api.recommend.example");
        try {
            RecommendBean huya = new RecommendBean();
            huya.setName("虎牙直播");
            huya.setUrl("https://www.huya.com/");
            cache.addAttention(huya);
            RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class).setup().get();
            final RecommendFragment recommended = activity.recommendFragment;
            // The list loads asynchronously; await's boolean result is asserted, so a timeout
            // fails the test here.
            assertTrue(await(() -> recommended.adapter.getData().size() == 5));

            // Sites already followed come marked; the add button follows and unfollows.
            assertTrue(recommended.adapter.getItem(0).isAdd());
            // Item 0 is the site followed beforehand, and item 3 is not followed.
            assertFalse(recommended.adapter.getItem(3).isAdd());
            row(recommended.recyclerView, 3).findViewById(R.id.imageView3).performClick();
            // A new follow goes to the front: the list changes from the earlier site alone to item
            // 3's site followed by the earlier one.
            assertEquals("https://m.iqiyi.com/", cache.getAttentions().get(0).getUrl());
            row(recommended.recyclerView, 3).findViewById(R.id.imageView3).performClick();
            // A second click unfollows, which leaves only the earlier site.
            assertEquals(1, cache.getAttentions().size());
            // Tapping the row itself, not its button, opens SearchActivity on that site.
            row(recommended.recyclerView, 3).performClick();
            Intent search = shadowOf(activity).getNextStartedActivity();
            assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
            assertEquals("https://m.iqiyi.com/", search.getStringExtra("source"));

            // The followed tab lists the followed sites; unfollowing the last one shows the empty state.
            activity.viewPager.setCurrentItem(1);
            // Runs the main looper so the second tab's fragment is set up before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            Attentionfragment followed = activity.attentionFragment;
            assertEquals("https://www.huya.com/", followed.adapter.getItem(0).getUrl());
            row(followed.recyclerView, 0).findViewById(R.id.imageView3).performClick();
            assertTrue(cache.getAttentions().isEmpty());
            // With no followed sites left, the list is hidden.
            assertEquals(View.GONE, followed.recyclerView.getVisibility());

            // Back on the first tab the site shows as not followed.
            activity.viewPager.setCurrentItem(0);
            // Once shown again, the first tab no longer marks item 0.
            assertFalse(recommended.adapter.getItem(0).isAdd());
        } finally {
            host.stop(0);
        }
    }
}
