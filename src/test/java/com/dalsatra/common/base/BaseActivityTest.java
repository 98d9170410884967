/*
 * Robolectric tests of BaseActivity. The first test checks that an activity with a Subscribe
 * method gets bus events only between start and stop. The second checks that cancelling the
 * loading dialog disposes whatever DisposableManager holds under the dialog's tag.
 */
package com.dalsatra.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.garsatix.commonactivity.ui.about.AboutActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DisposableManager;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * A minimal subclass with a Subscribe method, so it qualifies for bus registration; it keeps
     * the last String event it received.
     */
    public static class ListeningActivity extends BaseActivity {
        String received;

        @Override
        public int getLayoutId() {
            return R.layout.activity_about;
        }

        @Override
        public void initData() {
        }

        @Subscribe
        public void onEvent(String event) {
            received = event;
        }
    }

    @Test
    public void busEventsReachAnActivityOnlyWhileItIsStarted() {
        // setup drives the activity through create, start and resume, so it is registered when
        // "started" is posted.
        ActivityController<ListeningActivity> listening = Robolectric.buildActivity(ListeningActivity.class).setup();
        EventBus.getDefault().post("started");
        listening.pause().stop();
        EventBus.getDefault().post("stopped");
        // "stopped" was posted after stop and never arrived, so received still holds the earlier
        // event.
        assertEquals("started", listening.get().received);

        // An activity without @Subscribe methods starts and stops without being registered.
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        assertFalse(EventBus.getDefault().isRegistered(about.get()));
        about.pause().stop();
    }

    @Test
    public void cancellingTheLoadingDialogDisposesWhatItsTagHolds() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // An empty disposable starts out undisposed, so isDisposed only turns true once the cancel
        // path disposes it.
        Disposable request = Disposables.empty();
        // Stored under the same tag that showLoading is given below.
        DisposableManager.getInstance().add("about", request);
        activity.showLoading(true, "about");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.cancel();
        // Runs the main-thread work queued by the cancel before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(request.isDisposed());
    }
}
