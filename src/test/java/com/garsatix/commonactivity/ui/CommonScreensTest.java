/*
 * Robolectric tests that each build one screen of the common activity module through a full setup
 * and check what it shows or does. The four cases cover a titled screen with a white status bar, a
 * contact text, a web screen fed from intent extras with a progress bar and two buttons, and a
 * back image that closes its screen. Each test creates its own activity, so no view state carries
 * over between them.
 */
package com.garsatix.commonactivity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalsatra.common.view.NavigationView;
import com.garsatix.commonactivity.ui.about.AboutActivity;
import com.garsatix.commonactivity.ui.connect.ConnectionActivity;
import com.garsatix.commonactivity.ui.secrete.SecretActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class CommonScreensTest {

    @Test
    public void secretActivityShowsItsTitleUnderAWhiteStatusBar() {
        // setup() runs create, start and resume, so the layout is inflated and the window colour
        // is applied before the checks.
        SecretActivity activity = Robolectric.buildActivity(SecretActivity.class).setup().get();
        NavigationView navigation = activity.findViewById(R.id.na_title);
        assertEquals("隐私声明", navigation.getTitleView().getText().toString());
        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());
    }

    @Test
    public void connectionActivityFormatsTheContactText() {
        ConnectionActivity activity = Robolectric.buildActivity(ConnectionActivity.class).setup().get();
        String text = ((TextView) activity.findViewById(R.id.tv_info)).getText().toString();
        // Only the start and the end of the contact text are fixed, so the wording between them
        // can change. Passing the text as the message prints the whole string when a check fails.
        assertTrue(text, text.startsWith("感谢您使用投屏助手！如果您在使用投屏助手的过程中"));
        assertTrue(text, text.endsWith("\n\n客服邮箱：support@castapp.example"));
    }

    @Test
    public void problemWebviewLoadsItsExtrasShowsProgressAndGoesBack() {
        // The extra keys "Title" and "URL" must match, case included, the keys the activity reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProblemWebviewActivity.class)
                .putExtra("Title", "用户协议").putExtra("URL", "https://castapp.example/agreement.html");
        ProblemWebviewActivity activity = Robolectric.buildActivity(ProblemWebviewActivity.class, intent).setup().get();
        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        WebView web = activity.findViewById(R.id.webview);
        // The shadow records the last URL given to the web view, so this proves the URL extra was
        // loaded during setup.
        assertEquals("https://castapp.example/agreement.html", shadowOf(web).getLastLoadedUrl());

        View bar = activity.findViewById(R.id.progressBar);
        // Calling the chrome client directly simulates page progress: at 40 the bar stays visible,
        // and at 100 it is hidden.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());

        // The right button must leave the screen open, while the left one finishes it.
        activity.findViewById(R.id.button_right).performClick();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.button_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutActivityBackFinishes() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // imageView3 is the screen's back control.
        activity.findViewById(R.id.imageView3).performClick();
        assertTrue(activity.isFinishing());
    }
}
