/*
 * Runs app-wide startup for the given Application. It sets up tools, starts the ClingManager
 * service in the main process only, registers a shared OkHttp interceptor and sets up the HTTP
 * clients, installs a global loading adapter, and applies debug settings. AppInterceptor.set runs
 * before HttpClientConfigurator is initialized. The interceptor logs each request and stamps it
 * with an app version header.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.example.clingui.util.GlobalLoadingAdapter;
import com.tool.clinglibrary2.manager.ClingManager;
import com.vmloft.develop.library.tools.VMTools;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;

import okio.Buffer;

public class AppServicesInitializer {

    Application application;

    public AppServicesInitializer(Application application) {
        this.application = application;
    }

    public void init() {
        VMTools.init(application);
        // An app with several processes creates its Application in each one; this check limits the
        // service start to the process whose name equals the package name.
        if(isMainProcess()) {
            ClingManager.getInstance().startClingService();
        }
        registerInterceptors();

        LoadingManager.init(new GlobalLoadingAdapter());

        DebugSettings.setDebug(true);
        DebugSettings.init(application);
    }

    /**
     * Builds the request logging interceptor and registers it, through AppInterceptor, on the HTTP
     * clients: the API clients (RetrofitClient) and the plain JSON requests' client.
     */
    void registerInterceptors() {

        Interceptor interceptor = new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {

                Request request = chain.request();
                AppLogger.log("url", request.url());
                if(request.body() != null) {
                    // Writing the body into an in-memory okio Buffer copies it out for logging as
                    // UTF-8 text without sending anything.
                    Buffer buffer = new Buffer();
                    request.body().writeTo(buffer);
                    AppLogger.log("参数", buffer.readUtf8());
                }
                final Request.Builder builder = request.newBuilder();
                // The value has four colon-separated parts, so channel "abc" and version "1.2"
                // give "android:sjtpsq:abc:1.2". addHeader keeps any existing header of the same
                // name.
                builder.addHeader("X-App-Version", String.format("%s:%s:%s:%s", "android", "sjtpsq",
                        ChannelUtils.getMetaData("UMENG_CHANNEL"), DeviceUtils.getVersion()));
                request = builder.build();

                // Logged after the rebuild, so the output includes the added header.
                AppLogger.logWithTag("header", request.headers());

                return chain.proceed(request);
            }
        };
        AppInterceptor.set(interceptor);

        HttpClientConfigurator.getInstance().init(application);
    }

    public boolean isMainProcess() {
        return application.getPackageName().equals(getCurrentProcessName());
    }

    /**
     * Scans the running processes for this pid. A null list or no match yields "", which makes
     * isMainProcess false.
     */
    private String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) application
                .getSystemService(Context.ACTIVITY_SERVICE);
        if(manager.getRunningAppProcesses() == null) {
            return "";
        }

        for (ActivityManager.RunningAppProcessInfo process : manager
                .getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }

}
