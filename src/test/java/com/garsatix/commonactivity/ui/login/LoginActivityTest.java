/*
 * Tests the phone-and-code login screen against a local sign-in server that is started before each
 * test. The first test checks that a malformed number is refused on the device and sends no
 * request. The second test walks the whole path: request a code, watch the countdown start, get
 * blocked until the agreement row is ticked, fail with a wrong code, then log in with the code the
 * server issued. It ends with the user stored and the main screen opened.
 */
package com.garsatix.commonactivity.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.SignInServer;
import unnamed.PreferenceHelper;
import unnamed.R;
import unnamed.SignInSupport;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private SignInServer server;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server has to be running before the activity is created, so that the activity's
        // requests reach it.
        server = SignInSupport.setUp();
        activity = Robolectric.setupActivity(LoginActivity.class);
    }

    @Test
    public void invalidPhoneGetsToastAndNoRequest() throws Exception {
        // The count is taken before the click, so the test can prove that the click itself sent
        // nothing, whatever earlier setup requests did.
        int before = server.requests();
        ((EditText) activity.findViewById(R.id.edt_phone)).setText("1234567");
        activity.findViewById(R.id.tv_getyanzhengma).performClick();
        // The pause gives any background request time to reach the server before the counts are
        // compared.
        Thread.sleep(200);
        assertEquals(activity.getString(R.string.enter_phone), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(before, server.requests());
    }

    @Test
    public void codeCountdownThenLoginWithAgreementStoresUserAndOpensMain() {
        TextView getCode = activity.findViewById(R.id.tv_getyanzhengma);
        ((EditText) activity.findViewById(R.id.edt_phone)).setText("13800138000");
        getCode.performClick();
        // await polls until the button text ends in "60s", the first tick of the countdown. The
        // button stays disabled while it counts.
        SignInSupport.await(() -> getCode.getText().toString().endsWith("60s"));
        assertFalse(getCode.isEnabled());

        ((EditText) activity.findViewById(R.id.edt_yanzheng)).setText("0");
        // With the agreement row unticked, login is refused with a toast.
        activity.findViewById(R.id.tv_login).performClick();
        assertEquals(activity.getString(R.string.enter_select_privacy), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.ll_cb).performClick();
        activity.findViewById(R.id.tv_login).performClick();
        // "0" is not the issued code, so the server answers with this error message.
        SignInSupport.await(() -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.edt_yanzheng)).setText(server.codeFor("13800138000"));
        activity.findViewById(R.id.tv_login).performClick();
        SignInSupport.await(activity::isFinishing);

        PreferenceHelper preferences = PreferenceHelper.getInstance(activity);
        // The stored name is the one the server assigned to this number at login.
        assertEquals("user8000", preferences.getUserName());
        // Logging the same number in again returns the same user, so the stored id has to match
        // it.
        assertEquals(preferences.getUserId(), SignInSupport.login("13800138000").getUserId());
        // RouterHelper found the activity whose @Route is /neets/mainactivity.
        assertEquals("com.tools.clingrelic.ui.main.MainActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
