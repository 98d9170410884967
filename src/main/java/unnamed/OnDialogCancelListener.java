package unnamed;

import android.content.DialogInterface;

/**
 * A cancel listener that carries a tag: cancelling the dialog hands the tag to onDialogCancel.
 */
public abstract class OnDialogCancelListener implements DialogInterface.OnCancelListener {

    private final Object tag;

    public OnDialogCancelListener(Object tag) {
        this.tag = tag;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        onDialogCancel(dialog, tag);
    }

    public abstract void onDialogCancel(DialogInterface dialog, Object tag);
}
