/*
 * Starts local HTTP hosts and a TV renderer, then maps host names to them through system
 * properties before any app code runs. It runs the main screen under Robolectric with native
 * graphics at 360 by 640 dp. After the looper and background threads have run for about two
 * seconds, it draws the window into a PNG. Finally it walks the view tree and prints every visible
 * non-empty text.
 */
package com.tools.clingrelic;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tools.clingrelic.ui.main.MainActivity;

import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.HelpImageHost;
import standin.RecommendHost;
import standin.SignInServer;
import standin.TvRenderer;
import standin.YouTubeHost;

/**
 * The start command (see README): the app in its host, Robolectric, from the manifest (App, then
 * MainActivity), with the stand-ins of stubs/ running. Writes target/screen.png and prints the
 * texts on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Launch {

    @BeforeClass
    public static void startStandIns() throws Exception {
        // The property is set once for the class, before any activity starts, so that system
        // services are bound for real.
        System.setProperty("robolectric.bindRealServices", "true");
        // Port 0 lets the system choose a free port, and the chosen port is read back. Two host
        // names share this one server.
        int recommend = RecommendHost.start(0).getAddress().getPort();
        point("api.castapp.example", recommend);
        point("api.recommend.example", recommend);
        point("oss.castapp.example", HelpImageHost.start(0).getAddress().getPort());
        point("www.youtube.com", YouTubeHost.start(0).getAddress().getPort());
        point("user.castapp.example", SignInServer.start(0).getPort());
        // The renderer is started under the given friendly name, so the main screen can find a
        // device on the local network.
        new TvRenderer("客厅的电视").start();
    }

    private static void point(String host, int port) {
        System.setProperty("host." + host, "http://127.0.0.1:" + port);
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // 100 rounds of idling and a 20 ms sleep give background threads about two seconds to post
        // their results back to the main thread.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. createBitmap throws if that width or
        // height is zero.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The target directory must already exist, or the stream fails to open.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png; it shows:");
        print(screen);
    }

    private static void print(View view) {
        // A view that is not visible hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so views with no text print no blank lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
