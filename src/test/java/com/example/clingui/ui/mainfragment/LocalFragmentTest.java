/*
 * Checks the local media tab. It covers folder listings of pictures, the video and audio lists
 * behind their buttons, and the retry path when storage permission is denied and later granted.
 * Media files are registered under a temporary folder through the test bed, which is set up here
 * without a renderer. open() hosts a fresh LocalFragment and returns the window's root view, and
 * texts are searched against that view.
 */
package com.example.clingui.ui.mainfragment;

import android.Manifest;
import android.app.Application;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.clingui.ui.CastTestBed;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import unnamed.R;

import static com.example.clingui.ui.CastTestBed.addMedia;
import static com.example.clingui.ui.CastTestBed.await;
import static com.example.clingui.ui.CastTestBed.findText;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalFragmentTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private FragmentActivity activity;

    @Before
    public void setUp() {
        // No renderer name is given, because these tests only read local media.
        CastTestBed.setUp(null);
    }

    private View open() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LocalFragment()).commitNow();
        // The decor view contains the fragment and any child fragments it adds, so text searches
        // reach every tab.
        return activity.getWindow().getDecorView();
    }

    private int rows(String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Returning -1 tells a missing tagged fragment apart from an empty list, so an await on a
        // count keeps waiting until the tab exists.
        return fragment == null ? -1 : ((RecyclerView) fragment.getView().findViewById(R.id.rv_resource_list)).getAdapter().getItemCount();
    }

    @Test
    public void listsShowThePhonesMedia() throws Exception {
        File root = dir.getRoot();
        addMedia(root, "DCIM/Camera/a.jpg", MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg", null);
        addMedia(root, "DCIM/Camera/b.jpg", MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg", null);
        addMedia(root, "Pictures/Trip/c.jpg", MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg", null);
        addMedia(root, "Movies/clip.mp4", MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4", 120000L);
        addMedia(root, "Music/song.mp3", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "audio/mpeg", 200000L);
        View view = open();
        // Each folder is labelled with its name and picture count: two pictures in Camera and one
        // in Trip.
        await(() -> findText(view, "Camera(2)") != null && findText(view, "Trip(1)") != null);

        view.findViewById(R.id.img_video).performClick();
        // The video button brings up the fragment tagged for videos, and it lists the one clip.
        await(() -> rows("localResouceFragmentVideo") == 1);

        view.findViewById(R.id.img_audio).performClick();
        // The size text is matched together with its trailing spaces, so the label's exact format
        // is checked.
        await(() -> findText(view, "song") != null && findText(view, "1.50KB   ") != null);
    }

    @Test
    public void withoutPermissionRetryAsksAndLoads() throws Exception {
        // With reading denied, the tab shows the refresh prompt instead of folders.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        View view = open();
        await(() -> findText(view, app.getString(R.string.shouquan_refresh)) != null);

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addMedia(dir.getRoot(), "DCIM/Camera/a.jpg", MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg", null);
        ((View) findText(view, app.getString(R.string.shouquan_refresh)).getParent()).performClick();
        // The reload triggered from the prompt's row after the grant finds the picture that was
        // added once permission was given.
        await(() -> findText(view, "Camera(1)") != null);

        view.findViewById(R.id.img_video).performClick();
        // Only an image exists, so the video tab shows the no-video message.
        await(() -> findText(view, app.getString(R.string.no_can_play_video)) != null);
    }
}
