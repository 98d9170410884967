/*
 * Builds its whole layout in code: a title row, then one container of device rows and one of link
 * rows, stacked vertically inside a ScrollView so long lists scroll. Each show rebuilds the device
 * rows from DeviceManager's current list, and updateDevices can also be called while the dialog is
 * open to refresh them.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tool.clinglibrary2.entity.ClingDevice;
import com.tool.clinglibrary2.manager.DeviceManager;

import java.util.Collection;
import java.util.List;

/**
 * Lists the renderers found; a tap makes one the current device, closes the dialog and tells the
 * OnSelectListener. Below the devices it can show the media links a page gave (setUrlList).
 */
public class DevicePickerDialog extends Dialog {

    public interface OnSelectListener {
        void onSelect();
    }

    /**
     * Emptied and refilled by each updateDevices call. urlRows is handled the same way by
     * setUrlList, so either list can be replaced without touching the other.
     */
    private final LinearLayout deviceRows;
    private final LinearLayout urlRows;
    /**
     * When this is null, a tap only changes DeviceManager's current device and closes the dialog.
     */
    private OnSelectListener listener;

    public DevicePickerDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(row(context.getString(R.string.select_device)));
        deviceRows = new LinearLayout(context);
        deviceRows.setOrientation(LinearLayout.VERTICAL);
        root.addView(deviceRows);
        urlRows = new LinearLayout(context);
        urlRows.setOrientation(LinearLayout.VERTICAL);
        root.addView(urlRows);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(root);
        setContentView(scrollView);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // Rebuilt before showing so the rows match the devices DeviceManager holds right now, not
        // those from the last time the dialog was open.
        updateDevices(DeviceManager.getInstance().getClingDeviceList());
        super.show();
    }

    public void updateDevices(Collection<ClingDevice> devices) {
        deviceRows.removeAllViews();
        // An empty collection gives one placeholder row with no click listener, so there is
        // nothing to pick.
        if (devices.isEmpty()) {
            deviceRows.addView(row(getContext().getString(R.string.searching_device)));
        }
        for (final ClingDevice device : devices) {
            TextView row = row(device.getDevice().getDetails().getFriendlyName());
            // This is an identity check: only the very object DeviceManager holds as current gets
            // the check mark, and an equal but distinct object gets none.
            if (device == DeviceManager.getInstance().getCurrClingDevice()) {
                row.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_selected, 0);
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new device is stored before dismiss and before the listener runs, so
                    // onSelect already sees the new current device.
                    DeviceManager.getInstance().setCurrClingDevice(device);
                    dismiss();
                    if (listener != null) {
                        listener.onSelect();
                    }
                }
            });
            deviceRows.addView(row);
        }
    }

    public void setUrlList(List<String> urls) {
        urlRows.removeAllViews();
        // The header appears only when there is at least one link, so an empty list simply clears
        // the section.
        if (!urls.isEmpty()) {
            urlRows.addView(row(getContext().getString(R.string.found_links)));
        }
        for (String url : urls) {
            urlRows.addView(row(url));
        }
    }

    private TextView row(String text) {
        TextView view = new TextView(getContext());
        // Derived from density: at density 3.0, 12 dp gives 12 × 3 + 0.5 = 36.5, cast to 36 px.
        int padding = DensityUtil.dpToPx(12);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        return view;
    }
}
