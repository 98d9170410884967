/*
 * Sets up app-wide state at launch and follows every activity's lifecycle. Created activities are
 * pushed on ActivityStack and removed when destroyed, and each resume or pause posts a
 * FloatBallEvent of type 1 or 2 on the default EventBus. It also sets the shared defaults for
 * LoadDataLayout's no-network, error, reload and loading views.
 */
package com.dalsatra.common.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.dalsatra.common.model.FloatBallEvent;
import com.dalsatra.common.view.LoadDataLayout;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppInitializer;
import unnamed.DebugMode;
import unnamed.R;
import unnamed.AppContextHolder;
import unnamed.ActivityStack;

public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {


    public static int appFlag = 1;

    @Override
    public void onCreate() {
        // Set first, ahead of super.onCreate and every other step here.
        AppContextHolder.init(this);
        super.onCreate();

        initLoadDataLayout(this);

        registerActivityLifecycleCallbacks(this);

        // Logging and debug are switched on before AppInitializer.init, so they are already active
        // while it runs.
        if (DebugMode.isDebug()) {
            AppInitializer.enableLog();
            AppInitializer.enableDebug();
        }

        AppInitializer.init(this);
    }

    private void initLoadDataLayout(Context context) {
        // Configures the shared builder only; the empty-state view is turned off, while the
        // no-network and error views and the reload button are on.
        LoadDataLayout.getBuilder()
                .setNoNetworkEnabled(true)
                .setNoNetworkText(context.getString(R.string.cmn_no_net))
                .setNoNetworkImage(R.drawable.ic_no_connected)
                .setErrorEnabled(true)
                .setErrorImage(R.drawable.ic_cry)
                .setErrorText(context.getString(R.string.cmn_exception_un_know))
                .setEmptyEnabled(false)
                .setReloadButtonText(context.getString(R.string.cmn_refresh))
                .setReloadButtonEnabled(true)
                .setReloadButtonTextColor(R.color.blue)
                .setLoadingLayout(R.layout.widget_loading_view);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityStack.getInstance().add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        EventBus.getDefault().post(new FloatBallEvent(1));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        EventBus.getDefault().post(new FloatBallEvent(2));
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStack.getInstance().remove(activity);
    }
}
