package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application so code without a context of its own can reach one. BaseApplication sets
 * it first thing in onCreate.
 */
public class AppContextHolder {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }
}
