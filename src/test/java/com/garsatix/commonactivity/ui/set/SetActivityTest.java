/*
 * Tests the settings screen with a logged-in user written straight into preferences. The screen
 * shows the stored name and a header image, and tapping the name opens the name editor. Logout
 * clears the token and the name, opens the login screen and finishes the settings screen.
 */
package com.garsatix.commonactivity.ui.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.garsatix.commonactivity.ui.login.LoginActivity;
import com.garsatix.commonactivity.ui.usercenter.UserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.JsonUtils;
import unnamed.PreferenceHelper;
import unnamed.R;
import unnamed.SignInSupport;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    @Test
    public void showsUserOpensNameEditingAndLogsOut() throws Exception {
        SignInSupport.setUp();
        PreferenceHelper preferences = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
        // The token is the whole login result serialized to JSON. It is written before the
        // activity starts, so the screen reads a logged-in state.
        preferences.setToken(JsonUtils.toJson(SignInSupport.login("13900139000")));
        preferences.setUserName("Alice");

        SetActivity activity = Robolectric.setupActivity(SetActivity.class);
        TextView name = activity.findViewById(R.id.tv_name);
        assertEquals("Alice", name.getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.img_header)).getDrawable());

        name.performClick();
        // getNextStartedActivity removes the intent it returns, so the logout check below sees
        // only the login intent.
        assertEquals(UserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.tv_logout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Logout leaves both the token and the name unset, not merely empty.
        assertNull(preferences.getToken());
        assertNull(preferences.getUserName());
        assertTrue(activity.isFinishing());
    }
}
