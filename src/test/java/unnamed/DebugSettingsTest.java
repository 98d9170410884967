/*
 * Drives DebugSettings' storage permission request against a started AboutActivity, with
 * Robolectric's application shadow deciding what is granted. answer() plays the system prompt: it
 * takes the activity-for-result the request started and returns the grants the shadow reports at
 * that moment. The test therefore sets grants between requesting and answering to choose each
 * outcome. Three rounds run (all granted, write denied, nothing missing), and the callback's
 * record must read in that order.
 */
package unnamed;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.garsatix.commonactivity.ui.about.AboutActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DebugSettingsTest {

    @Test
    public void storageRequestReachesOnGrantedOrOnDeniedThroughTheFragment() {
        Application app = RuntimeEnvironment.getApplication();
        // init must come before getInstance. The request below is never handed the activity, yet
        // answer() finds it started on this one.
        DebugSettings.init(app);
        Activity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String[] storage = PermissionUtils.permissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        final List<String> answers = new ArrayList<>();
        PermissionCallback callback = new PermissionCallback() {
            @Override
            public void onGranted(PermissionResult[] results) {
                answers.add("granted " + results.length);
            }

            @Override
            public void onDenied(PermissionResult[] results) {
                answers.add("denied " + results.length + " " + results[0].permissionName);
            }
        };
        // Both start denied, so the first request has something to ask for.
        shadowOf(app).denyPermissions(storage);

        DebugSettings.getInstance().requestPermissions(storage, callback);
        // These are granted after asking but before answering. answer() reads grants when it runs,
        // so this plays the user allowing both, giving "granted 2".
        shadowOf(app).grantPermissions(storage);
        answer(activity);
        // Read stays granted, so the denied answer carries one result, for the write permission.
        shadowOf(app).denyPermissions(WRITE_EXTERNAL_STORAGE);
        DebugSettings.getInstance().requestPermissions(storage, callback);
        answer(activity);
        // Nothing missing: answered at once, without asking.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        DebugSettings.getInstance().requestPermissions(storage, callback);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        assertEquals(Arrays.asList("granted 2", "denied 1 " + WRITE_EXTERNAL_STORAGE, "granted 2"), answers);
    }

    /** Plays the system's permission screen: answers the last request with the current grants. */
    private static void answer(Activity activity) {
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] grants = new int[names.length];
        for (int i = 0; i < grants.length; i++) {
            // checkSelfPermission yields PERMISSION_GRANTED or PERMISSION_DENIED from the shadow's
            // current grants.
            grants[i] = activity.checkSelfPermission(names[i]);
        }
        // receiveResult matches the intent to the recorded request. The two extras carry the names
        // and codes the way the system's permission screen returns them.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, grants));
    }
}
