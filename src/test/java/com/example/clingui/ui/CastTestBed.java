/*
 * A shared fixture for casting UI tests. setUp initialises the app's singletons, installs an
 * in-memory MediaStore provider, grants storage reads, optionally starts a TvRenderer and starts
 * ClingManager's service. Tests then add files through addMedia, drive the main looper with idle
 * or await, and locate visible labels with findText. tearDown stops the TV, if one was started; tv
 * is static and shared across these calls.
 */
package com.example.clingui.ui;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.clingui.util.GlobalLoadingAdapter;
import com.tool.clinglibrary2.manager.ClingManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.TvRenderer;
import unnamed.AppContextHolder;
import unnamed.DebugSettings;
import unnamed.LoadingManager;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The app's casting world for tests: MediaStore rows, the cling service, a TV, waiting. */
public class CastTestBed {

    /** MediaStore's provider: rows inserted through the ContentResolver, per content URI. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Rows keyed by URI path alone, so the authority and any query string do not matter; each
         * list keeps insertion order.
         */
        private final Map<String, List<ContentValues>> rows = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public synchronized Uri insert(Uri uri, ContentValues values) {
            List<ContentValues> list = rows.computeIfAbsent(uri.getPath(), k -> new ArrayList<>());
            // _id counts from 1: the first row for a path gets 1, the second 2.
            values.put("_id", list.size() + 1);
            list.add(values);
            // The returned URI ends in the row's _id, because list.size() equals that id after the
            // add.
            return ContentUris.withAppendedId(uri, list.size());
        }

        @Override
        public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // An unknown path yields an empty cursor that still has the requested columns.
            for (ContentValues values : rows.getOrDefault(uri.getPath(), new ArrayList<>())) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) {
                    // A column the row never received reads as null.
                    row[i] = values.get(projection[i]);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Nothing is ever deleted or updated, so rows only grow for the life of the provider.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Null when setUp was given no name; tearDown checks for that.
     */
    public static TvRenderer tv;

    /** Starts the app's cling service (and a TV when a name is given), storage readable. */
    public static void setUp(String tvName) {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        DebugSettings.init(app);
        LoadingManager.init(new GlobalLoadingAdapter());
        // Registers the provider under "media", MediaStore's authority, so the app's MediaStore
        // queries reach it.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // start returns the renderer, which is kept so tearDown can stop it.
        tv = tvName == null ? null : new TvRenderer(tvName).start();
        // Robolectric creates a bound service only with this set (read at bind time).
        System.setProperty("robolectric.bindRealServices", "true");
        ClingManager.getInstance().startClingService();
        System.clearProperty("robolectric.bindRealServices");
        // Runs main-thread work queued while the service started.
        idle();
    }

    public static void tearDown() {
        if (tv != null) {
            tv.stop();
        }
    }

    /** A file of the given size at dir/name, put into MediaStore under uri. */
    public static File addMedia(File dir, String name, Uri uri, String mimeType, Long durationMs) throws IOException {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Always 1536 zero bytes, so _size below is 1536.
            out.write(new byte[1536]);
        }
        ContentValues values = new ContentValues();
        // _data, mime_type, _size and duration are MediaStore column names; a null durationMs is
        // stored as null.
        values.put("_data", file.getPath());
        values.put("mime_type", mimeType);
        values.put("_size", file.length());
        values.put("duration", durationMs);
        RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values);
        return file;
    }

    public static void idle() {
        // Advances the paused main looper's clock by 20 ms and runs every task due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main looper until the condition holds (20 s at most: first uses load slowly). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        // The condition is checked first, so one that already holds returns without any idling.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // fail throws AssertionError, which ends the loop.
                fail("condition not met in time");
            }
            idle();
            try {
                // A real sleep that gives background threads, such as the service and the TV, time
                // to progress between idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The visible TextView under root that shows text, or null. */
    public static TextView findText(View root, String text) {
        // isShown requires the view and all its ancestors to be visible and attached.
        // contentEquals compares styled text by its characters.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        // Depth-first in child order; the first match found is returned.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
