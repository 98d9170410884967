package unnamed;

import android.widget.Toast;

/**
 * Short toasts on the application context; show and showToast are the same.
 */
public class ToastUtil {

    public static void show(String message) {
        Toast.makeText(AppContextHolder.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String message) {
        show(message);
    }
}
