package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.clingui.model.MainMenuBean;
import com.example.clingui.model.RecommendBean;
import com.example.clingui.util.GlobalLoadingAdapter;
import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/**
 * Shared set-up of the web side's tests: an empty ClingCache, waiting for replies that arrive on
 * other threads, rows of a list, and hosts pointed at local stand-ins.
 */
public class WebSideSupport {

    /** What App would set up, and a ClingCache emptied (its instance outlives each test). */
    public static ClingCache freshCache() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        LoadingManager.init(new GlobalLoadingAdapter());
        ClingCache cache = ClingCache.getInstance(app);
        cache.setFirstShow(false);
        cache.clearMainMenuHistory();
        cache.clearSearchHistory();
        for (MainMenuBean bean : cache.getMainMenus()) {
            cache.removeMainMenu(bean);
        }
        for (RecommendBean bean : cache.getAttentions()) {
            cache.removeAttention(bean);
        }
        return cache;
    }

    /** Runs the main looper until the condition holds, for 5 s at most; returns the condition. */
    public static boolean await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.call();
    }

    /** The view of the list's row at an adapter position, after a fresh layout. */
    public static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Points the named hosts at the stand-in server; returns its base URL. */
    public static String pointAt(HttpServer server, String... hosts) {
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        for (String host : hosts) {
            System.setProperty("host." + host, base);
        }
        return base;
    }

    public static MainMenuBean site(String title, String url, long time) {
        MainMenuBean bean = new MainMenuBean();
        bean.setId(3);
        bean.setTitle(title);
        bean.setUrl(url);
        bean.setTime(time);
        return bean;
    }
}
