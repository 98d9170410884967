/*
 * Stores the user's fields as strings in the private SharedPreferences file "user". getInstance
 * keeps one helper tied to the application context. getAvatarUrl parses the stored token JSON on
 * each call, and clear removes every key at once.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalsatra.common.model.UserInfoBean;

/**
 * The logged-in user: the token (the user as JSON), id and name. Clearing logs the user out.
 */
public class PreferenceHelper {

    private static PreferenceHelper instance;
    private final Context context;
    private final SharedPreferences preferences;

    private PreferenceHelper(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceHelper getInstance(Context context) {
        // Holding the application context, not an activity, keeps the singleton from pinning a
        // screen in memory.
        Context app = context.getApplicationContext();
        // A different application context replaces the helper, so it never reads preferences
        // through a stale context.
        if (instance == null || instance.context != app) {
            instance = new PreferenceHelper(app);
        }
        return instance;
    }

    public String getToken() {
        return preferences.getString("token", null);
    }

    public void setToken(String token) {
        // apply writes to disk asynchronously, but reads through these preferences see the new
        // value at once.
        preferences.edit().putString("token", token).apply();
    }

    public String getUserId() {
        return preferences.getString("userId", null);
    }

    public void setUserId(String userId) {
        preferences.edit().putString("userId", userId).apply();
    }

    public String getUserName() {
        return preferences.getString("userName", null);
    }

    public void setUserName(String userName) {
        preferences.edit().putString("userName", userName).apply();
    }

    /** The avatar of the user stored at login, or null. */
    public String getAvatarUrl() {
        String token = getToken();
        // Parsed afresh on every call, and nothing is cached.
        return token == null ? null : JsonUtils.fromJson(token, UserInfoBean.class).getAvatarUrl();
    }

    public void clear() {
        // Token, id and name go in a single edit.
        preferences.edit().clear().apply();
    }
}
