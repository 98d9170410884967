/*
 * Lets the window draw content behind the status bar and tints the bar black at the given alpha.
 * setStatusBar only forwards to setTranslucent. Below Lollipop nothing changes. A view passed as
 * needOffsetView gets the status bar height added to its top margin.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lays the content out behind a see-through status bar, tinted black with the given alpha
 * (0..255). A view given as needOffsetView is pushed down by the status bar's height.
 */
public class StatusBarHelper {

    public static void setStatusBar(Activity activity, int alpha, View needOffsetView) {
        setTranslucent(activity, alpha, needOffsetView);
    }

    public static void setTranslucent(Activity activity, int alpha, View needOffsetView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag has to be cleared, and the draw-backgrounds flag set, for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN lets the content extend under the bar, and LAYOUT_STABLE keeps the
        // insets steady when system bars show or hide.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Alpha 0 gives a fully clear bar and 255 opaque black; 112 is about 44% black.
        window.setStatusBarColor(Color.argb(alpha, 0, 0, 0));
        if (needOffsetView != null) {
            // The view's layout params must be MarginLayoutParams, or this cast throws.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // The framework's status_bar_height, or 0 when the resource is missing. The height is
            // added to the current margin, so a second call pushes the view down again.
            params.topMargin += id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
            needOffsetView.setLayoutParams(params);
        }
    }
}
