/*
 * Tests the main screen. On start it shows two tabs and a connection label, with the home tab
 * selected. The "my" tab shows the version and four links to other screens, and a ToMainEvent
 * brings the home tab back. Three helpers support these checks: one drains the main looper, one
 * gathers visible texts, and one clicks a view and checks which screen it launched.
 */
package com.tools.clingrelic.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.clingui.model.ToMainEvent;
import com.example.clingui.ui.clinghelp.ClingHelpActivity;
import com.garsatix.commonactivity.ui.ProblemWebviewActivity;
import com.garsatix.commonactivity.ui.connect.ConnectionActivity;
import com.garsatix.commonactivity.ui.secrete.SecretActivity;
import com.tool.clinglibrary2.entity.ClingDevice;
import com.tool.clinglibrary2.manager.DeviceManager;
import com.tools.clingrelic.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static void idle() {
        // Runs every task due on the main looper, so posted UI updates take effect before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks the tree depth first, adding the text of each visible TextView in layout order, empty
     * texts included, and returns the list it was given. A view that is not visible hides its
     * whole subtree.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                into.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts(((ViewGroup) view).getChildAt(i), into);
                }
            }
        }
        return into;
    }

    @Test
    public void startShowsTheNetworkAndLocalTabsAndTheDeviceLabel() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        List<String> tabs = texts(activity.findViewById(R.id.tl_house_loan), new ArrayList<String>());
        // Passing the collected list as the message shows every text found when the check fails.
        assertTrue(tabs.toString(), tabs.contains("网络") && tabs.contains("本地"));
        // Other tests in this JVM may have picked a renderer already.
        ClingDevice current = DeviceManager.getInstance().getCurrClingDevice();
        String label = current == null ? "未连接设备" : "已连接：" + current.getDevice().getDetails().getFriendlyName();
        assertEquals(label, ((TextView) activity.findViewById(R.id.tv_device)).getText().toString());
        // The home tab icon is selected when the screen starts.
        assertTrue(activity.imgAll.isSelected());
    }

    @Test
    public void myTabShowsTheVersionAndOpensItsFourScreens() {
        // The controller is kept so the activity can be taken through teardown at the end of the
        // test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.rlMy.performClick();
        idle();
        assertTrue(activity.imgMy.isSelected());
        assertFalse(activity.imgAll.isSelected());
        // The version text is read after the tab switch and the idle, once the "my" page is shown.
        assertEquals("1.0.0", ((TextView) activity.findViewById(R.id.textView2)).getText().toString());

        // Each assertOpens takes the next recorded intent, so each click must be checked right
        // after it, with no other launch in between.
        assertOpens(activity, R.id.tv_info, ClingHelpActivity.class);
        assertOpens(activity, R.id.tv_about, SecretActivity.class);
        assertOpens(activity, R.id.tv_connect, ConnectionActivity.class);
        Intent agreement = assertOpens(activity, R.id.tv_yonghuxieyi, ProblemWebviewActivity.class);
        // The agreement link passes its title in the "Title" extra, the same key CommonScreensTest
        // gives to ProblemWebviewActivity.
        assertEquals("用户协议", agreement.getStringExtra("Title"));

        // A ToMainEvent (the browser's home button) brings the home tab back.
        EventBus.getDefault().post(new ToMainEvent());
        // The post may be delivered through the main looper, so it is drained before the tab state
        // is read.
        idle();
        assertTrue(activity.imgAll.isSelected());
        // Running pause, stop and destroy lets the activity's teardown code run before the next
        // test.
        controller.pause().stop().destroy();
    }

    /**
     * Clicks the view, takes the next intent the activity started and compares its target class by
     * name. The intent is returned so callers can check its extras. If nothing was started, next
     * is null and the call fails with a NullPointerException.
     */
    private static Intent assertOpens(Activity activity, int id, Class<?> screen) {
        activity.findViewById(id).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
