/*
 * Lists the local media that ClingManager returns for the "id" argument in a single-column list,
 * and starts MediaPlayActivity for a tapped item. The search is sent once from initView. Replies
 * arrive as DIDLEvent on the default EventBus, which the fragment listens to only between onStart
 * and onStop. The status holder bound to the list shows the content, an empty message chosen by
 * id, or a prompt for storage access whose retry requests the permissions and searches again.
 */
package com.example.clingui.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.clingui.BaseFragment;
import com.example.clingui.adapter.LocalAudioAdapter;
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

public class LocalAudioResouceFragment extends BaseFragment {


    RecyclerView recyclerView;

    LocalAudioAdapter audioAdapter;

    /**
     * Read from the "id" argument. It is both sent to searchLocalContent and compared with each
     * event's id, so it decides which replies this fragment accepts.
     */
    private String resourceId;

    /**
     * Captured once in readArguments from the READ_EXTERNAL_STORAGE check. It selects between the
     * empty-content message and the permission prompt.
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
        // initStatusView needs recyclerView to be set already. readArguments must run before the
        // search so that resourceId is known.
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
                // The retry asks for both read and write storage access. Only a grant sends the
                // search again; a denial just shows a toast.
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
        // getArguments() is used without a null check, so the fragment must be created with an
        // arguments bundle. Without an "id" key, resourceId stays null and no search is sent.
        if (arguments.containsKey("id")) {
            resourceId = arguments.getString("id");
        }

        // checkPermissions is given a one-element array, so index 0 is the result for
        // READ_EXTERNAL_STORAGE.
        hasPermission = DebugSettings.getInstance().checkPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})[0].isGranted();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        audioAdapter = new LocalAudioAdapter();
        recyclerView.setAdapter(audioAdapter);
        audioAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // setLocalItem takes an Item, so only an item plays; a tapped container does
                // nothing.
                if (!(audioAdapter.getData().get(position) instanceof Item)) {
                    return;
                }
                Item item = (Item) audioAdapter.getData().get(position);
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
                // Containers take precedence: if the reply has any, its items are not listed.
                if (event.content.getContainers().size() > 0) {
                    items.addAll(event.content.getContainers());
                } else if (event.content.getItems().size() > 0) {
                    items.addAll(event.content.getItems());
                }
                // The items field itself is given to the adapter and is cleared and refilled on
                // each matching reply.
                audioAdapter.setNewData(items);
                statusHolder.showContent();
            }
        }

        // This is checked after every event, matching or not. With access granted, id "10" shows
        // the music empty message, id "20" shows the video one, and any other id shows no empty
        // view. Without access, the grant-and-refresh prompt appears, and its retry runs the
        // permission request above.
        if (audioAdapter.getData().size() == 0) {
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
