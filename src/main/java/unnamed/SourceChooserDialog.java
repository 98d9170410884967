/*
 * Shows a vertical list of three tappable search engine labels. Tapping one dismisses the dialog
 * and passes that engine's key to the listener given to the constructor.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lets the user pick the search engine: Baidu, Google or Sogou, reported as "baidu", "google" or
 * "sogou". The dialog closes on a pick.
 */
public class SourceChooserDialog extends Dialog {

    public interface OnSourceSelectedListener {
        void onSourceSelected(String source);
    }

    /**
     * NAMES and SOURCES are parallel: index i is both the label shown and the key reported. The
     * loop runs over SOURCES.length, so NAMES needs at least that many entries, in the same order.
     */
    private static final int[] NAMES = {R.string.baidu, R.string.google, R.string.souhu};
    private static final String[] SOURCES = {"baidu", "google", "sogou"};

    private final OnSourceSelectedListener listener;

    public SourceChooserDialog(Context context, OnSourceSelectedListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // A 16 dp padding on every side, converted to pixels once and shared by all the items.
        int padding = DensityUtil.dpToPx(16);
        for (int i = 0; i < SOURCES.length; i++) {
            // A final copy for each item, so every click listener reports its own key.
            final String source = SOURCES[i];
            TextView item = new TextView(getContext());
            item.setText(NAMES[i]);
            item.setTextSize(16);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener hears the pick.
                    dismiss();
                    listener.onSourceSelected(source);
                }
            });
            layout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        setContentView(layout);
    }
}
