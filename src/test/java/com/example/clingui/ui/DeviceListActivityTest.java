/*
 * Checks that a renderer found by the test bed can be picked from the device list and then shows
 * on the home tab. The home fragment's device row starts the list screen. A tap on the renderer's
 * row returns a result and finishes the screen, and the picked device becomes DeviceManager's
 * current device.
 */
package com.example.clingui.ui;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.example.clingui.ui.mainfragment.MainFragment;
import com.tool.clinglibrary2.manager.DeviceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.R;

import static com.example.clingui.ui.CastTestBed.await;
import static com.example.clingui.ui.CastTestBed.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {

    @Before
    public void setUp() {
        // The name given here is the friendly name that the list row and the home label are later
        // matched against.
        CastTestBed.setUp("Living Room TV");
    }

    @After
    public void tearDown() {
        CastTestBed.tearDown();
    }

    @Test
    public void foundRendererIsPickedAndShownOnTheHomeTab() {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainFragment main = new MainFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, main).commitNow();
        main.getView().findViewById(R.id.rl_device).performClick();
        // The intent started by the home fragment is reused unchanged to build the list screen, so
        // any extras it carries reach DeviceListActivity.
        Intent intent = shadowOf(home).getNextStartedActivity();

        DeviceListActivity activity = Robolectric.buildActivity(DeviceListActivity.class, intent).setup().get();
        View list = activity.findViewById(R.id.rv_devices);
        // Discovery runs asynchronously, so the test waits until the name shows. The click then
        // goes to the text view's parent, the row itself.
        await(() -> findText(list, "Living Room TV") != null);
        ((View) findText(list, "Living Room TV").getParent()).performClick();

        // The list screen must answer with result code 10001 and close itself; the search screen
        // test feeds this same code back to its caller.
        assertEquals(10001, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertEquals("Living Room TV", DeviceManager.getInstance().getCurrClingDevice().getDevice().getDetails().getFriendlyName());
        TextView label = main.getView().findViewById(R.id.tv_device);
        // The home label changes asynchronously, so it is awaited rather than asserted at once.
        await(() -> label.getText().toString().equals("Living Room TV"));
    }
}
