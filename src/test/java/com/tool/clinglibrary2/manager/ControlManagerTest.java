/*
 * Checks that the playback control manager reports failures through its callback with a distinct
 * code for each case: no current device gives one code, and a device lacking the needed service
 * gives another. Both managers are singletons, so the device set here remains current for later
 * tests in the same JVM.
 */
package com.tool.clinglibrary2.manager;

import android.os.Looper;

import com.tool.clinglibrary2.VError;
import com.tool.clinglibrary2.callback.ControlCallback;
import com.tool.clinglibrary2.entity.ClingDevice;

import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.types.UDADeviceType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ControlManagerTest {

    private final List<Integer> codes = new ArrayList<>();
    /**
     * Success is recorded as NO_ERROR, so successes and failures land in one ordered list.
     */
    private final ControlCallback callback = new ControlCallback() {
        @Override
        public void onSuccess() {
            codes.add(VError.NO_ERROR);
        }

        @Override
        public void onError(int code, String msg) {
            codes.add(code);
        }
    };

    @Test
    public void commandsWithoutDeviceOrServiceFailWithTheirCodes() {
        DeviceManager.getInstance().setCurrClingDevice(null);
        ControlManager.getInstance().playCast(callback);
        // A bare remote device of type MediaRenderer with no services is set, so the volume
        // command can find no service to call.
        DeviceManager.getInstance().setCurrClingDevice(new ClingDevice(
                new RemoteDevice(new UDADeviceType("MediaRenderer"), new DeviceDetails("Radio"))));
        ControlManager.getInstance().setVolumeCast(5, callback);
        // Runs whatever is queued on the main looper, so callbacks delivered there have arrived
        // before the list is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The list order follows the order of the two calls: play first, then volume.
        assertEquals(VError.DEVICE_IS_NULL, (int) codes.get(0));
        assertEquals(VError.SERVICE_IS_NULL, (int) codes.get(1));
    }
}
