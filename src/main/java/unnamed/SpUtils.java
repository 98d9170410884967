/*
 * Each getInstance call builds a fresh wrapper over the named private preferences file. Writes go
 * through apply, which returns before the disk write finishes; reads in the same process see the
 * new value at once.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Booleans and strings kept in the SharedPreferences file of the given name.
 */
public class SpUtils {

    private final SharedPreferences prefs;

    private SpUtils(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static SpUtils getInstance(Context context, String name) {
        // Uses the application context, so the wrapper does not hold on to an activity.
        return new SpUtils(context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }
}
