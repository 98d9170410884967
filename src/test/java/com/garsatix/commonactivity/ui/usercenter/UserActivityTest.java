/*
 * Tests the name-editing screen. An empty name is refused with a toast and the screen stays open.
 * A new name is sent to the server, saved locally, posted on the default EventBus and confirmed
 * with a toast before the screen finishes. The test class itself subscribes so it can count what
 * was posted.
 */
package com.garsatix.commonactivity.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dalsatra.common.model.UpdateUserNameEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.PreferenceHelper;
import unnamed.R;
import unnamed.SignInSupport;

@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {

    /**
     * Collects every UpdateUserNameEvent posted while this instance is registered.
     */
    private final List<UpdateUserNameEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(UpdateUserNameEvent event) {
        // EventBus calls this because of @Subscribe. Under the default thread mode it runs on the
        // posting thread.
        events.add(event);
    }

    @After
    public void tearDown() {
        // The default EventBus lives for the whole JVM, so unregistering after each test keeps
        // this instance from collecting events posted by later tests.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void emptyNameRefusedNewNameSentStoredAndPosted() throws Exception {
        SignInSupport.setUp();
        SignInSupport.login("13700137000");
        // Registration happens before the activity starts, so no post can be missed.
        EventBus.getDefault().register(this);
        UserActivity activity = Robolectric.setupActivity(UserActivity.class);
        EditText name = activity.findViewById(R.id.edt_name);

        name.setText("");
        activity.findViewById(R.id.nav_next).performClick();
        assertEquals(activity.getString(R.string.cannot_be_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        name.setText("Neo");
        activity.findViewById(R.id.nav_next).performClick();
        SignInSupport.await(activity::isFinishing);
        assertEquals("Neo", PreferenceHelper.getInstance(activity).getUserName());
        // Exactly one event proves that the refused empty name posted nothing.
        assertEquals(1, events.size());
        // The server renamed the logged-in user.
        assertEquals("Neo", SignInSupport.login("13700137000").getNickName());
        // showedToast searches every toast shown, not only the latest one, which here may be a
        // different message.
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.success_modified)));
    }
}
