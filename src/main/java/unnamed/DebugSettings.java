/*
 * Lazy singleton holding the application and a weak link to the front activity. init registers
 * lifecycle callbacks that keep that link current. checkPermissions reports the current grant
 * state. requestPermissions reuses that check and either answers the callback directly or hands
 * the request to a fragment on the front activity.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.qw.soul.permission.request.fragment.PermissionSupportFragment;

import java.lang.ref.WeakReference;

/**
 * Entry of the runtime-permission helper. init follows the activity in front; requestPermissions
 * asks for the missing permissions through a PermissionSupportFragment added to that activity.
 * setDebug switches on a log line per request.
 */
public class DebugSettings {

    private static final String TAG = "DebugSettings";
    private static DebugSettings instance;
    private static boolean debug;
    private Application application;
    /**
     * Weak, so holding the front activity never keeps a destroyed one in memory.
     */
    private WeakReference<Activity> topActivity = new WeakReference<>(null);

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static synchronized DebugSettings getInstance() {
        if (instance == null) {
            instance = new DebugSettings();
        }
        return instance;
    }

    public static void init(Application app) {
        final DebugSettings settings = getInstance();
        // A second init with the same application returns early, so the callbacks are registered
        // only once.
        if (settings.application == app) {
            return;
        }
        settings.application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Both creation and resume mark the activity as the front one.
                settings.topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                settings.topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only if the destroyed activity is still the recorded one, so a newer
                // front activity is not lost.
                if (settings.topActivity.get() == activity) {
                    settings.topActivity.clear();
                }
            }
        });
    }

    public PermissionResult[] checkPermissions(String[] permissions) {
        // Falls back to AppContextHolder's context when init has not run.
        Context context = application != null ? application : AppContextHolder.getContext();
        PermissionResult[] results = new PermissionResult[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = new PermissionResult(permissions[i], ContextCompat.checkSelfPermission(context, permissions[i]), false);
        }
        return results;
    }

    /**
     * Answers at once when every permission is already granted, or when no live activity can show
     * the request (then with the refusals as they stand).
     */
    public void requestPermissions(String[] permissions, PermissionCallback callback) {
        PermissionResult[] results = checkPermissions(permissions);
        boolean allGranted = true;
        for (PermissionResult result : results) {
            // A single refusal makes allGranted false. An empty permission array leaves it true,
            // so the callback gets an empty result at once.
            allGranted &= result.isGranted();
        }
        Activity activity = topActivity.get();
        if (debug) {
            Log.d(TAG, "request " + permissions.length + " permissions, all granted: " + allGranted + ", from " + activity);
        }
        // The request needs a FragmentActivity that is still alive, because it goes through the
        // support fragment manager.
        if (allGranted || !(activity instanceof FragmentActivity) || !PermissionUtils.isActivityAlive(activity)) {
            callback.onResult(results);
            return;
        }
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        // Reuses the fragment already added under TAG, so repeated requests on one activity share
        // it.
        PermissionSupportFragment fragment = (PermissionSupportFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionSupportFragment();
            // Committed synchronously, and allowed even after state is saved, so the fragment is
            // attached before requestPermission is called on it.
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        fragment.requestPermission(permissions, callback);
    }
}
