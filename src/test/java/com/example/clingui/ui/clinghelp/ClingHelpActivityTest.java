/*
 * Checks that the help screen downloads its picture from a local server and scales it to the
 * screen width, and that the title bar's left button closes the screen. The server's address is
 * passed in through a system property. The property is cleared and the server stopped even when a
 * check fails.
 */
package com.example.clingui.ui.clinghelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.HelpImageHost;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class ClingHelpActivityTest {

    @Test
    public void downloadsTheHelpPictureAndFitsItToTheScreenWidth() throws Exception {
        HttpServer server = HelpImageHost.start(0);
        System.setProperty("host.oss.castapp.example", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            ClingHelpActivity activity = Robolectric.buildActivity(ClingHelpActivity.class).setup().get();
            SubsamplingScaleImageView image = activity.findViewById(R.id.image_long);
            // The download finishes on Glide's threads and is handed over on the main looper.
            float fitted = activity.getWindowManager().getDefaultDisplay().getWidth() / (float) HelpImageHost.WIDTH;
            // fitted is the display width divided by the picture width. For example, a 480-pixel
            // display and a 960-pixel picture give 0.5, so the expected maximum scale is 2 plus
            // that, 2.5.
            long end = System.currentTimeMillis() + 20000;
            // Polls for up to 20 seconds, running the main looper every 20 ms so the handed-over
            // result can reach the view.
            while (Math.abs(image.getMaxScale() - 2f - fitted) > 0.001f && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // Checked again after the loop so that a timeout fails and reports the actual scale.
            assertEquals(2f + fitted, image.getMaxScale(), 0.001f);

            activity.titleBar.getLeftImageButton().performClick();
            assertTrue(activity.isFinishing());
        } finally {
            System.clearProperty("host.oss.castapp.example");
            server.stop(0);
        }
    }
}
