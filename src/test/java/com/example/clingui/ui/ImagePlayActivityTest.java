/*
 * Checks that a picture opened from a folder listing is cast to the current renderer, and that
 * paging the viewer casts the next picture. Setup waits for the single discovered renderer and
 * makes it current before any screen opens. Media files are registered under a temporary folder,
 * and the cast is observed through the TV's state and URI.
 */
package com.example.clingui.ui;

import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.tool.clinglibrary2.manager.DeviceManager;

import org.junit.After;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImagePlayActivityTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void setUp() {
        CastTestBed.setUp("Kitchen TV");
        await(() -> DeviceManager.getInstance().getClingDeviceList().size() == 1);
        // Casting goes to DeviceManager's current device, so it must be set before
        // ImagePlayActivity starts.
        DeviceManager.getInstance().setCurrClingDevice(DeviceManager.getInstance().getClingDeviceList().get(0));
    }

    @After
    public void tearDown() {
        CastTestBed.tearDown();
    }

    @Test
    public void folderPictureIsCastAndPagingCastsTheNext() throws Exception {
        File first = addMedia(dir.getRoot(), "Camera/a.jpg", MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg", null);
        File second = addMedia(dir.getRoot(), "Camera/b.jpg", MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg", null);
        // c.jpg sits in another folder, so the Camera listing must hold exactly two pictures,
        // a.jpg and b.jpg.
        addMedia(dir.getRoot(), "Other/c.jpg", MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg", null);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ImageResourceActivity.class).putExtra("title", "Camera");
        ImageResourceActivity folder = Robolectric.buildActivity(ImageResourceActivity.class, open).setup().get();
        RecyclerView pictures = folder.findViewById(R.id.rv_resource_list);
        await(() -> pictures.getChildCount() == 2);
        pictures.getChildAt(0).performClick();
        Intent intent = shadowOf(folder).getNextStartedActivity();
        ImagePlayActivity activity = Robolectric.buildActivity(ImagePlayActivity.class, intent).setup().get();
        // The URI only has to end with the file's path; the part in front of it is not checked
        // here.
        await(() -> CastTestBed.tv.getState().equals("PLAYING") && CastTestBed.tv.getUri().endsWith(first.getPath()));

        RecyclerView pages = activity.findViewById(R.id.rv_images);
        pages.scrollToPosition(1);
        CastTestBed.idle();
        // After the jump to page 1, a one-pixel smooth scroll that is stopped at once puts the
        // list through a scroll start and stop. Only after that does the test expect the second
        // picture to be cast.
        pages.smoothScrollBy(1, 0);
        pages.stopScroll();
        await(() -> CastTestBed.tv.getState().equals("PLAYING") && CastTestBed.tv.getUri().endsWith(second.getPath()));
    }
}
