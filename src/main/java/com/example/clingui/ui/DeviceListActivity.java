/*
 * Shows the renderers DeviceManager knows, marks the current one and lets the user pick one. The
 * list is reread from DeviceManager on each start and on every DeviceEvent while the screen is
 * started. The event carries no data, so DeviceManager's list is the only source.
 */
package com.example.clingui.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.clingui.BaseActivity;
import com.tool.clinglibrary2.entity.ClingDevice;
import com.tool.clinglibrary2.event.DeviceEvent;
import com.tool.clinglibrary2.manager.DeviceManager;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DensityUtil;
import unnamed.R;

/**
 * Lists the renderers found, kept up to date by DeviceEvent. A tap makes the device current and
 * finishes with result code 10001, which the callers take as "a device was picked".
 */
public class DeviceListActivity extends BaseActivity {

    private BaseQuickAdapter<ClingDevice, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_list;
    }

    @Override
    public void initViews() {
        CommonTitleBar titleBar = findViewById(R.id.ctb_title);
        titleBar.getCenterTextView().setText(R.string.select_device);
        titleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new BaseQuickAdapter<ClingDevice, BaseViewHolder>(R.layout.item_device) {
            @Override
            protected void convert(BaseViewHolder helper, ClingDevice item) {
                helper.setText(R.id.tv_name, item.getDevice().getDetails().getFriendlyName());
                ImageView mark = helper.getView(R.id.img_selected);
                // The mark compares references with DeviceManager's current device, so only that
                // same ClingDevice object shows as selected.
                mark.setImageResource(item == DeviceManager.getInstance().getCurrClingDevice() ? R.mipmap.icon_selected : R.mipmap.icon_select_un);
            }
        };
        TextView searching = new TextView(this);
        searching.setText(R.string.searching_device);
        searching.setGravity(Gravity.CENTER);
        searching.setPadding(0, DensityUtil.dpToPx(48), 0, 0);
        // Shown while the adapter has no items, that is until the first renderer is found.
        adapter.setEmptyView(searching);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // The current device is set before setResult and finish, so the caller already
                // sees it when it handles result 10001.
                DeviceManager.getInstance().setCurrClingDevice(adapter.getItem(position));
                setResult(10001);
                finish();
            }
        });
        RecyclerView list = findViewById(R.id.rv_devices);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // Reloading here catches devices found or lost while the screen was stopped and not
        // subscribed.
        adapter.setNewData(DeviceManager.getInstance().getClingDeviceList());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the register in onStart, so the screen gets events only while it is started.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery keeps the adapter update on the UI thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(DeviceEvent event) {
        adapter.setNewData(DeviceManager.getInstance().getClingDeviceList());
    }
}
