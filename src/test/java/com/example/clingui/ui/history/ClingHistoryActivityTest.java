/*
 * Checks the cast history screen. Cached entries are listed newest first with a formatted viewing
 * time, a tap opens the entry's URL in SearchActivity, and the clear button empties both the cache
 * and the list.
 */
package com.example.clingui.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.WebSideSupport.freshCache;
import static unnamed.WebSideSupport.row;
import static unnamed.WebSideSupport.site;

import android.content.Intent;
import android.widget.TextView;

import com.example.clingui.ui.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ClingCache;
import unnamed.R;
import unnamed.TimeUtils;

@RunWith(RobolectricTestRunner.class)
public class ClingHistoryActivityTest {

    @Test
    public void listsHistoryOpensAnEntryAndClears() {
        ClingCache cache = freshCache();
        cache.addMainMenuHistory(site("Older", "http://127.0.0.1/older", 1000L));
        // Newer is added second and has the larger time (2000 against 1000), yet it must come out
        // on row 0, leaving Older on row 1.
        cache.addMainMenuHistory(site("Newer", "http://127.0.0.1/newer", 2000L));
        ClingHistoryActivity activity = Robolectric.buildActivity(ClingHistoryActivity.class).setup().get();

        TextView title = row(activity.recyclerView, 0).findViewById(R.id.tv_title);
        TextView time = row(activity.recyclerView, 0).findViewById(R.id.tv_time);
        assertEquals("Newer", title.getText().toString());
        // The time label is a fixed prefix followed by TimeUtils.formatTime of the entry's time.
        assertEquals("浏览时间：" + TimeUtils.formatTime(2000L), time.getText().toString());
        assertEquals(2, activity.adapter.getData().size());

        row(activity.recyclerView, 1).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("http://127.0.0.1/older", search.getStringExtra("source"));

        activity.clearButton.performClick();
        assertTrue(cache.getMainMenuHistory().isEmpty());
        // After clearing, the list still holds one row, but that row has no title view, so it is
        // not an entry.
        assertEquals(1, activity.recyclerView.getAdapter().getItemCount());
        assertTrue(row(activity.recyclerView, 0).findViewById(R.id.tv_title) == null);
    }
}
