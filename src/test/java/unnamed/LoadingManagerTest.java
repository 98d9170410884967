/*
 * Checks how a LoadingManager holder behaves once bound to a view inside a page. It wraps that
 * view in a new parent and swaps between the view and a status view (the wrapper's second child)
 * as the showEmpty variants and showContent are called. A tap on the status view runs the retry
 * listener.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.clingui.util.GlobalLoadingAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingManagerTest {

    @Test
    public void holderSwitchesBetweenContentAndEmptyStatesAndRetries() {
        Context context = RuntimeEnvironment.getApplication();
        // LoadingManager is set up with the adapter before getInstance() is used.
        LoadingManager.init(new GlobalLoadingAdapter());
        FrameLayout page = new FrameLayout(context);
        View list = new View(context);
        page.addView(list);
        final int[] retries = {0};
        LoadingManager.Holder holder = LoadingManager.getInstance().bind(list).setRetryListener(() -> retries[0]++);
        ViewGroup wrapper = (ViewGroup) list.getParent();
        // bind puts a wrapper between the list and the page, so the page's child is now the
        // wrapper.
        assertSame(page, wrapper.getParent());

        holder.showEmpty(R.drawable.icon_empty_image, R.string.no_can_play_music);
        View status = wrapper.getChildAt(1);
        TextView text = status.findViewById(R.id.empty_text);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, status.findViewById(R.id.empty_image).getVisibility());
        assertEquals("没有可投屏的音乐", text.getText().toString());

        // The text-only form hides the image that the previous call showed.
        holder.showEmpty(R.string.shouquan_refresh);
        assertEquals(View.GONE, status.findViewById(R.id.empty_image).getVisibility());
        assertEquals("需要读写存储权限，点击授权后刷新", text.getText().toString());
        status.performClick();
        assertEquals(1, retries[0]);

        // With no arguments the text is hidden too. showContent then restores the list and hides
        // the status view.
        holder.showEmpty();
        assertEquals(View.GONE, text.getVisibility());
        holder.showContent();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, status.getVisibility());
    }
}
