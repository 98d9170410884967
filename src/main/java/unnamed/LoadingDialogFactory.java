/*
 * Creates a LoadingDialog, the single place where spinner dialogs are built.
 */
package unnamed;

import android.content.Context;

public class LoadingDialogFactory {

    public static LoadingDialog create(Context context, boolean cancelable) {
        return new LoadingDialog(context, cancelable);
    }
}
