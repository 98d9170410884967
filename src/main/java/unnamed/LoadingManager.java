package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Puts a status view beside a content view: wrap (or bind, the same) moves the view into a
 * FrameLayout that takes its place in the parent, and the Holder switches between the content and
 * the empty state. The Adapter given to init makes the status views.
 */
public class LoadingManager {

    public interface Adapter {
        /** The view for the holder's empty state; convertView is the one returned last time, or null. */
        View getView(Holder holder, View convertView);
    }

    private static final LoadingManager INSTANCE = new LoadingManager();
    private static Adapter adapter;

    public static void init(Adapter globalAdapter) {
        adapter = globalAdapter;
    }

    public static LoadingManager getInstance() {
        return INSTANCE;
    }

    public Holder wrap(View view) {
        return new Holder(view);
    }

    public Holder bind(View view) {
        return wrap(view);
    }

    public static class Holder {
        private final View content;
        private final FrameLayout wrapper;
        private View statusView;
        private Runnable retryTask;
        private int imageRes;
        private int textRes;

        Holder(View content) {
            this.content = content;
            wrapper = new FrameLayout(content.getContext());
            ViewGroup parent = (ViewGroup) content.getParent();
            if (parent != null) {
                int index = parent.indexOfChild(content);
                ViewGroup.LayoutParams params = content.getLayoutParams();
                parent.removeViewAt(index);
                parent.addView(wrapper, index, params);
            }
            wrapper.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }

        /** The task a tap on the status view runs (e.g. asking for a permission, then reloading). */
        public Holder setRetryListener(Runnable task) {
            retryTask = task;
            return this;
        }

        public Runnable getRetryTask() {
            return retryTask;
        }

        public Context getContext() {
            return wrapper.getContext();
        }

        /** 0 when the empty state has no picture. */
        public int getImageRes() {
            return imageRes;
        }

        /** 0 when the empty state has no text. */
        public int getTextRes() {
            return textRes;
        }

        public void showContent() {
            content.setVisibility(View.VISIBLE);
            if (statusView != null) {
                statusView.setVisibility(View.GONE);
            }
        }

        public void showEmpty() {
            showEmpty(0, 0);
        }

        public void showEmpty(int textRes) {
            showEmpty(0, textRes);
        }

        public void showEmpty(int imageRes, int textRes) {
            this.imageRes = imageRes;
            this.textRes = textRes;
            content.setVisibility(View.GONE);
            if (adapter == null) {
                return;
            }
            View view = adapter.getView(this, statusView);
            if (view != statusView) {
                wrapper.removeView(statusView);
                wrapper.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                statusView = view;
            }
            view.setVisibility(View.VISIBLE);
        }
    }
}
