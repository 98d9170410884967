package unnamed;

import android.app.Activity;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * The live activities of the app, fed by BaseApplication's lifecycle callbacks.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every activity in the stack; each leaves it when it is destroyed. With exit true the
     * process ends as well.
     */
    public void finishAll(boolean exit) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        if (exit) {
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }
}
