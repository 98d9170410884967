/*
 * Drives the playback screen against the test bed's renderer. It covers casting a local video
 * picked from a list, then pause and resume, seeking, volume, mute and stop. It also covers
 * reporting a link that fails to load, and stepping to the next link after one fails. Each step
 * waits until the TV and ControlManager agree on the new state, since both change asynchronously.
 * setUp makes the discovered renderer current; the two link tests hand their item to ClingManager
 * directly instead of going through a list.
 */
package com.example.clingui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.tool.clinglibrary2.entity.RemoteItem;
import com.tool.clinglibrary2.manager.ClingManager;
import com.tool.clinglibrary2.manager.ControlManager;
import com.tool.clinglibrary2.manager.DeviceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;

import standin.TvRenderer;
import unnamed.R;

import static com.example.clingui.ui.CastTestBed.addMedia;
import static com.example.clingui.ui.CastTestBed.await;
import static com.tool.clinglibrary2.manager.ControlManager.CastState.PAUSED;
import static com.tool.clinglibrary2.manager.ControlManager.CastState.PLAYING;
import static com.tool.clinglibrary2.manager.ControlManager.CastState.STOPED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayActivityTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    /**
     * Same object as CastTestBed.tv, kept in a field for shorter checks.
     */
    private TvRenderer tv;

    @Before
    public void setUp() {
        CastTestBed.setUp("Bedroom TV");
        tv = CastTestBed.tv;
        await(() -> DeviceManager.getInstance().getClingDeviceList().size() == 1);
        DeviceManager.getInstance().setCurrClingDevice(DeviceManager.getInstance().getClingDeviceList().get(0));
    }

    @After
    public void tearDown() {
        CastTestBed.tearDown();
    }

    @Test
    public void localVideoFromItsListIsCastAndControlled() throws Exception {
        File video = addMedia(dir.getRoot(), "Movies/clip.mp4", MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4", 120000L);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LocalResouceFragment list = new LocalResouceFragment();
        Bundle args = new Bundle();
        // The fragment reads its id argument; with "20" the single video added above must appear
        // as its only row.
        args.putString("id", "20");
        list.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        RecyclerView rows = list.getView().findViewById(R.id.rv_resource_list);
        await(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        MediaPlayActivity play = Robolectric.buildActivity(MediaPlayActivity.class, intent).setup().get();

        await(() -> tv.getState().equals("PLAYING") && ControlManager.getInstance().getState() == PLAYING);
        // The video is cast as its file path appended to a local address, not as a content URI.
        assertEquals("http://127.0.0.1:55679/video" + video.getPath(), tv.getUri());

        // img_play toggles playback: the first press pauses and the second resumes, and each
        // change is checked on both the TV and ControlManager.
        play.findViewById(R.id.img_play).performClick();
        await(() -> tv.getState().equals("PAUSED_PLAYBACK") && ControlManager.getInstance().getState() == PAUSED);
        play.findViewById(R.id.img_play).performClick();
        await(() -> tv.getState().equals("PLAYING") && ControlManager.getInstance().getState() == PLAYING);

        ((SeekBar) play.findViewById(R.id.seek_bar_progress)).setProgress(30);
        // With the progress bar at 30, img_play_add must leave the TV between 31 and 33 seconds;
        // the window allows for time that passes during the wait.
        play.findViewById(R.id.img_play_add).performClick();
        await(() -> tv.getPositionSeconds() >= 31);
        assertTrue(tv.getPositionSeconds() < 34);

        // The step starts from the volume the TV reports (20), not the screen's default (10).
        await(() -> ((SeekBar) play.findViewById(R.id.seek_bar_volume)).getProgress() == 20);
        play.findViewById(R.id.img_voice_add).performClick();
        await(() -> tv.getVolume() == 21);
        // img_volume mutes both the TV and ControlManager's own mute flag.
        play.findViewById(R.id.img_volume).performClick();
        await(() -> tv.isMute() && ControlManager.getInstance().isMute());

        play.findViewById(R.id.img_stop).performClick();
        // Stopping ends playback on the TV and also closes the screen.
        await(() -> tv.getState().equals("STOPPED") && play.isFinishing());
    }

    @Test
    public void linkThatCannotBeFetchedReportsTheError() {
        // The item points at a path that is not served, and the error toast must carry the HTTP
        // 404 status.
        ClingManager.getInstance().setRemoteItem(new RemoteItem("clip", "1", "web", 0, "00:00:00", "640x352",
                "http://127.0.0.1:55679/video/nowhere/missing.mp4"));
        // No intent is needed, because the screen takes its item from ClingManager.
        Robolectric.buildActivity(MediaPlayActivity.class).setup();

        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("HTTP 404"));
        // After the failure, both ControlManager and the TV are in their stopped state.
        assertEquals(STOPED, ControlManager.getInstance().getState());
        assertEquals("STOPPED", tv.getState());
    }

    @Test
    public void nextCastsTheFollowingLinkAfterOneFails() throws Exception {
        HttpServer web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        web.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/b.mp4");
            // Only /b.mp4 is served, with a 1536-byte body. Every other path gets 404, and the
            // length -1 tells HttpServer to send no body.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? 1536 : -1);
            if (found) {
                exchange.getResponseBody().write(new byte[1536]);
            }
            exchange.close();
        });
        web.start();
        String base = "http://127.0.0.1:" + web.getAddress().getPort();
        RemoteItem link = new RemoteItem("clip", "1", "web", 0, "00:00:00", "640x352", base + "/a.mp4");
        // a.mp4 is both the item's URL and the first entry of its URL list. The screen therefore
        // starts on the failing link, and next moves on to b.mp4.
        link.setUrlLists(new ArrayList<>(Arrays.asList(base + "/a.mp4", base + "/b.mp4")));
        ClingManager.getInstance().setRemoteItem(link);
        MediaPlayActivity play = Robolectric.buildActivity(MediaPlayActivity.class).setup().get();
        // The toast together with STOPED marks the failure of a.mp4 before next is pressed.
        await(() -> ShadowToast.getTextOfLatestToast() != null && ControlManager.getInstance().getState() == STOPED);

        play.findViewById(R.id.img_next).performClick();
        await(() -> tv.getState().equals("PLAYING"));
        assertEquals(base + "/b.mp4", tv.getUri());
        // The URL label follows the link that is being cast.
        assertEquals(base + "/b.mp4", ((TextView) play.findViewById(R.id.text_content_url)).getText().toString());
        web.stop(0);
    }
}
