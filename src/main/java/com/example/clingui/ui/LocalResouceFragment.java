/*
 * Shows the local media returned for the "id" argument in a two-column grid and starts
 * MediaPlayActivity when a playable item is tapped. The search goes out once from initView, and
 * again from the status holder's retry after storage permissions are granted. DIDLEvent replies on
 * the default EventBus are received only between onStart and onStop, and each matching reply
 * replaces the grid's contents. When nothing is listed, the empty view depends on the stored
 * permission result and on the id.
 */
package com.example.clingui.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.clingui.BaseFragment;
import com.example.clingui.GridSpacingItemDecoration;
import com.example.clingui.adapter.LocalAdapter;
import com.example.clingui.model.ImageListBean;
import com.tool.clinglibrary2.event.DIDLEvent;
import com.tool.clinglibrary2.manager.ClingManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.item.Item;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DebugSettings;
import unnamed.LoadingManager;
import unnamed.PermissionCallback;
import unnamed.PermissionResult;
import unnamed.PermissionUtils;
import unnamed.R;
import unnamed.ToastUtil;

public class LocalResouceFragment extends BaseFragment {


    RecyclerView recyclerView;

    LocalAdapter adapter;

    /**
     * Read from the "id" argument. It selects both what is searched and which DIDLEvent replies
     * are accepted.
     */
    private String resourceId;

    /**
     * Set once in readArguments. It decides between the empty-content message and the permission
     * prompt.
     */
    private boolean hasPermission;

    private List<DIDLObject> items = new ArrayList<>();
    private List<ImageListBean> itemBeans = new ArrayList<>();
    LoadingManager.Holder statusHolder;
    Map<String, List<DIDLObject>> folderMap = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_loacl;
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.rv_resource_list);

        // The status holder and list are set up before readArguments. Only the search that follows
        // depends on resourceId.
        initStatusView();
        initRecyclerView();
        readArguments();
        if (!TextUtils.isEmpty(resourceId)) {
            ClingManager.getInstance().searchLocalContent(resourceId);
        }
    }

    private void initStatusView() {
        statusHolder = LoadingManager.getInstance().bind(recyclerView).setRetryListener(new Runnable() {
            @Override
            public void run() {
                // Both read and write storage access are requested. A grant sends the search
                // again, and a denial only shows a toast.
                String[] permissions = PermissionUtils.permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                DebugSettings.getInstance().requestPermissions(permissions, new PermissionCallback() {
                    @Override
                    public void onGranted(PermissionResult[] results) {
                        if (!TextUtils.isEmpty(resourceId)) {
                            ClingManager.getInstance().searchLocalContent(resourceId);
                        }
                    }

                    @Override
                    public void onDenied(PermissionResult[] results) {
                        ToastUtil.show("请提供读写内存权限");
                    }
                });
            }
        });
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        // The fragment must be created with an arguments bundle, since it is used without a null
        // check. With no "id", resourceId stays null and no search happens.
        if (arguments.containsKey("id")) {
            resourceId = arguments.getString("id");
        }

        // The single-element permission array makes index 0 the READ_EXTERNAL_STORAGE result.
        hasPermission = DebugSettings.getInstance().checkPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})[0].isGranted();
    }

    private void initRecyclerView() {
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.dp_15), true));
        recyclerView.setHasFixedSize(true);
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new LocalAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The outer adapter is named explicitly because the parameter hides it. Only an
                // Item can be played; a tapped container does nothing.
                if (!(LocalResouceFragment.this.adapter.getData().get(position) instanceof Item)) {
                    return;
                }
                Item item = (Item) LocalResouceFragment.this.adapter.getData().get(position);
                ClingManager.getInstance().setLocalItem(item);
                startActivity(new Intent(getActivity(), MediaPlayActivity.class));
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(DIDLEvent event) {
        if (event.content != null) {
            if (event.id.equals(resourceId)) {
                items.clear();
                // If the reply has any containers, only those are shown and its items are skipped.
                if (event.content.getContainers().size() > 0) {
                    items.addAll(event.content.getContainers());
                } else if (event.content.getItems().size() > 0) {
                    items.addAll(event.content.getItems());
                }
                // The same items list is passed to the adapter on every matching reply, after
                // being cleared and refilled.
                adapter.setNewData(items);
                statusHolder.showContent();
            }
        }

        // This is evaluated after every event. With access granted, id "10" shows the music empty
        // message, id "20" shows the video one, and other ids show no empty view. Without access,
        // the grant-and-refresh prompt is shown.
        if (adapter.getData().size() == 0) {
            if (hasPermission) {
                if ("10".equals(resourceId)) {
                    statusHolder.showEmpty(R.drawable.icon_empty_image, R.string.no_can_play_music);
                } else if ("20".equals(resourceId)) {
                    statusHolder.showEmpty(R.drawable.icon_empty_image, R.string.no_can_play_video);
                }
            } else {
                statusHolder.showEmpty(R.string.shouquan_refresh);
            }
        }
    }

}
