/*
 * Starts the activity whose Route annotation carries a given path, found by reading the class
 * files of the activities the package declares. navigate asks find for a class name and starts it,
 * or logs and returns false when none matches. find opens each activity's class resource and
 * passes the stream to routePath. routePath walks the class file layout to the class-level
 * attributes, then uses readAnnotation and readValue to pull out the Route "path" string. The
 * first activity that matches, in the order the package manager lists them, wins.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the activity whose ARouter @Route path matches. The candidates are the activities the
 * app's manifest declares; @Route is kept in class files only (CLASS retention), so each class file
 * is read for it. No dex file is scanned.
 */
public class RouterHelper {

    /**
     * The annotation type as a field descriptor, the form an annotation's type_index points to in
     * the constant pool.
     */
    private static final String ROUTE = "Lcom/alibaba/android/arouter/facade/annotation/Route;";

    /** Returns false when no declared activity has this path. */
    public static boolean navigate(Context context, String path) {
        String activity = find(context, path);
        if (activity == null) {
            AppLogger.log("no route", path);
            return false;
        }
        Intent intent = new Intent().setClassName(context, activity);
        // A context that is not an Activity has no task to start into, so without this flag the
        // platform refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    private static String find(Context context, String path) {
        try {
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo activity : activities) {
                // A class name such as a.b.Main becomes the resource a/b/Main.class; a null stream
                // means the loader has no such resource, and that activity is skipped.
                InputStream in = context.getClassLoader().getResourceAsStream(activity.name.replace('.', '/') + ".class");
                if (in == null) {
                    continue;
                }
                // Try-with-resources closes the stream even when routePath stops partway through
                // the file.
                try (DataInputStream data = new DataInputStream(new BufferedInputStream(in))) {
                    if (path.equals(routePath(data))) {
                        return activity.name;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException | IOException e) {
            // A failure here ends the whole search rather than one activity, so navigate then
            // reports no route.
            AppLogger.log("route lookup failed", e);
        }
        return null;
    }

    /** The path of the class's @Route annotation, or null (class file format, JVMS chapter 4). */
    private static String routePath(DataInputStream in) throws IOException {
        // Skips the magic number (4 bytes) and the minor and major version (2 bytes each).
        in.skipBytes(8);
        // The pool count is one more than the number of slots and index 0 is unused, so the loop
        // starts at 1; only Utf8 slots get strings, the rest stay null.
        String[] utf8 = new String[in.readUnsignedShort()];
        for (int i = 1; i < utf8.length; i++) {
            int tag = in.readUnsignedByte();
            if (tag == 1) {
                // Tag 1 is a Utf8 entry: a u2 length followed by modified UTF-8, which is exactly
                // the format readUTF reads.
                utf8[i] = in.readUTF();
            } else if (tag == 5 || tag == 6) {
                in.skipBytes(8);
                // Long and Double take 8 bytes and two pool slots, so i is bumped once more; a
                // Long at index 5 puts the next entry at 7.
                i++;
            } else {
                // Class, String, MethodType, Module and Package hold one u2 index; MethodHandle
                // holds a kind byte plus a u2; every other tag is skipped as 4 bytes.
                in.skipBytes(tag == 7 || tag == 8 || tag == 16 || tag == 19 || tag == 20 ? 2 : tag == 15 ? 3 : 4);
            }
        }
        // access_flags, this_class and super_class.
        in.skipBytes(6);
        in.skipBytes(2 * in.readUnsignedShort());
        // Fields and methods share one layout, so the same loop skips the field table and then the
        // method table.
        for (int members = 0; members < 2; members++) {
            for (int n = in.readUnsignedShort(); n > 0; n--) {
                in.skipBytes(6);
                for (int a = in.readUnsignedShort(); a > 0; a--) {
                    in.skipBytes(2);
                    // Each attribute is a u2 name index and a u4 length, followed by that many
                    // bytes.
                    in.skipBytes(in.readInt());
                }
            }
        }
        for (int n = in.readUnsignedShort(); n > 0; n--) {
            String name = utf8[in.readUnsignedShort()];
            int length = in.readInt();
            // Class-retention annotations are stored under this attribute name; every other class
            // attribute is skipped by its length.
            if (!"RuntimeInvisibleAnnotations".equals(name)) {
                in.skipBytes(length);
                continue;
            }
            // Each annotation is parsed to its end, so a non-Route annotation leaves the stream at
            // the next one.
            for (int a = in.readUnsignedShort(); a > 0; a--) {
                String path = readAnnotation(in, utf8);
                if (path != null) {
                    return path;
                }
            }
        }
        return null;
    }

    private static String readAnnotation(DataInputStream in, String[] utf8) throws IOException {
        boolean route = ROUTE.equals(utf8[in.readUnsignedShort()]);
        String path = null;
        // Every pair is read even after the path is found, which keeps the stream aligned for the
        // next annotation.
        for (int n = in.readUnsignedShort(); n > 0; n--) {
            String name = utf8[in.readUnsignedShort()];
            String value = readValue(in, utf8);
            if (route && "path".equals(name)) {
                path = value;
            }
        }
        return path;
    }

    /** Reads one element value; returns the text of a string constant, else null. */
    private static String readValue(DataInputStream in, String[] utf8) throws IOException {
        int tag = in.readUnsignedByte();
        if (tag == 's') {
            return utf8[in.readUnsignedShort()];
        }
        if (tag == 'e') {
            // An enum value is two u2 indexes: the type name and the constant name.
            in.skipBytes(4);
        } else if (tag == '@') {
            // A nested annotation is consumed, but its result is dropped, so a Route inside
            // another annotation does not count.
            readAnnotation(in, utf8);
        } else if (tag == '[') {
            for (int n = in.readUnsignedShort(); n > 0; n--) {
                readValue(in, utf8);
            }
        } else {
            // The remaining tags (primitive constants and 'c') hold a single u2 index.
            in.skipBytes(2);
        }
        return null;
    }
}
