package com.tools.clingrelic;

import com.dalsatra.common.base.BaseApplication;

import unnamed.ApiClient;
import unnamed.AppServicesInitializer;
import unnamed.DebugMode;
import unnamed.HostSettings;

/**
 * The app's Application: the common base, the API client for the user center, then the casting
 * service, loading views, permissions and HTTP through AppServicesInitializer.
 */
public class App extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        ApiClient.getInstance().init(this, new ApiClient.Config(HostSettings.resolve(ApiClient.BASE_URL), DebugMode.isDebug()));
        new AppServicesInitializer(this).init();
    }
}
