/*
 * Groups the local images returned for the "id" argument by parent folder and shows one tile per
 * folder in a two-column grid. The search is sent from initView. The DIDLEvent reply, received
 * between onStart and onStop, has each resource value split on "/" and bucketed into folderMap,
 * then turned into ImageListBean entries for LocalImageFolderAdapter. Tapping a folder opens
 * ImageResourceActivity with that folder name as its "title", and that activity applies the same
 * parent-folder rule to pick its images. The status holder shows content, an empty message, or a
 * permission prompt whose retry requests storage access and searches again.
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
import com.example.clingui.adapter.LocalImageFolderAdapter;
import com.example.clingui.model.ImageListBean;
import com.tool.clinglibrary2.event.DIDLEvent;
import com.tool.clinglibrary2.manager.ClingManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.fourthline.cling.support.model.DIDLObject;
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

public class LocalImageResouceFragment extends BaseFragment {

    RecyclerView recyclerView;
    LocalImageFolderAdapter imageAdapter;

    /**
     * Taken from the "id" argument. It is sent to searchLocalContent and matched against each
     * event id.
     */
    private String resourceId;
    private boolean hasPermission;
    private List<DIDLObject> items = new ArrayList<>();
    /**
     * One bean per folderMap entry, rebuilt on each matching reply; this is the list handed to the
     * adapter.
     */
    private List<ImageListBean> imageBeans = new ArrayList<>();
    /**
     * Maps each folder name to the objects whose resource sits directly in that folder.
     */
    Map<String, List<DIDLObject>> folderMap = new HashMap<>();
    LoadingManager.Holder statusHolder;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_loacl;
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.rv_resource_list);
        // Here the arguments are read before the status view and list are built. Only the search
        // below needs resourceId.
        readArguments();
        initStatusView();
        initRecyclerView();

        if (!TextUtils.isEmpty(resourceId)) {
            ClingManager.getInstance().searchLocalContent(resourceId);
        }
    }

    private void initStatusView() {
        statusHolder = LoadingManager.getInstance().bind(recyclerView).setRetryListener(new Runnable() {
            @Override
            public void run() {
                // Both read and write storage access are requested. A grant sends the search
                // again, while a denial only shows a toast.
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
        // getArguments() is dereferenced directly, so the fragment needs an arguments bundle. A
        // missing "id" leaves resourceId null and skips the search.
        if (arguments.containsKey("id")) {
            resourceId = arguments.getString("id");
        }
    }

    private void initRecyclerView() {
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.dp_15), true));
        recyclerView.setHasFixedSize(true);
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(manager);
        imageAdapter = new LocalImageFolderAdapter();
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ImageResourceActivity.class);
                // The bean title is the folderMap key, which ImageResourceActivity compares with
                // each image's parent folder.
                intent.putExtra("title", imageAdapter.getData().get(position).title);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Rechecked on every onStart, so a read grant made while the fragment was stopped changes
        // which empty view is shown.
        hasPermission = DebugSettings.getInstance().checkPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})[0].isGranted();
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
                // All three collections are cleared together so folders from an earlier reply do
                // not linger.
                items.clear();
                folderMap.clear();
                imageBeans.clear();
                // Containers take precedence over items. With neither, no folders are built and
                // the empty check below applies.
                if (event.content.getContainers().size() > 0) {
                    items.addAll(event.content.getContainers());
                } else if (event.content.getItems().size() > 0) {
                    items.addAll(event.content.getItems());
                }
                // group the resources by their parent folder name
                for (DIDLObject obj : items) {
                    String[] parts = obj.getFirstResource().getValue().split("/");
                    // For example, "/sdcard/DCIM/Camera/a.jpg" and "/sdcard/DCIM/Camera/b.jpg"
                    // both give "Camera", and "/sdcard/Pictures/c.png" gives "Pictures". That
                    // produces folderMap {Camera: [a, b], Pictures: [c]}.
                    String folderName = parts[parts.length - 2];
                    if (folderMap.containsKey(folderName)) {
                        folderMap.get(folderName).add(obj);
                    } else {
                        List<DIDLObject> didlObjects = new ArrayList<>();
                        didlObjects.add(obj);
                        folderMap.put(folderName, didlObjects);
                    }
                }

                // HashMap iteration order decides the tile order, so folders are neither sorted
                // nor in reply order. The example above yields two beans.
                for (Map.Entry<String, List<DIDLObject>> entry : folderMap.entrySet()) {
                    ImageListBean bean = new ImageListBean();
                    String key = entry.getKey();
                    List<DIDLObject> values = entry.getValue();
                    bean.title = key;
                    bean.didlObjects = values;
                    imageBeans.add(bean);
                }
                imageAdapter.setNewData(imageBeans);
                statusHolder.showContent();
            }
        }

        // This runs after every event, including unmatched ones. With read access the no-image
        // message is shown; without it, the grant-and-refresh prompt appears.
        if (imageAdapter.getData().size() == 0) {
            if (hasPermission) {
                statusHolder.showEmpty(R.drawable.icon_empty_image, R.string.no_can_play_image);
            } else {
                statusHolder.showEmpty(R.string.shouquan_refresh);
            }
        }
    }

}
