/*
 * Shows, in a three-column grid, the local images whose parent folder name matches the "title"
 * extra this activity was started with. Each onStart registers on the default EventBus and asks
 * ClingManager for the content with id "30". The DIDLEvent reply is delivered on the main thread,
 * filtered by folder and handed to the adapter. Tapping a tile posts a HideEvent and opens
 * ImagePlayActivity with the same title and the tapped position. Replies are received only between
 * onStart and onStop.
 */
package com.example.clingui.ui;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.clingui.BaseActivity;
import com.example.clingui.GridSpacingItemDecoration;
import com.example.clingui.adapter.LocalImageAdapter;
import com.example.clingui.model.HideEvent;
import com.tool.clinglibrary2.event.DIDLEvent;
import com.tool.clinglibrary2.manager.ClingManager;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.fourthline.cling.support.model.DIDLObject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.LoadingManager;
import unnamed.R;

public class ImageResourceActivity extends BaseActivity {

    CommonTitleBar titleBar;

    /**
     * Set from the intent in initTitle and forwarded unchanged to ImagePlayActivity, so it holds
     * the folder name this screen lists.
     */
    String title;

    RecyclerView recyclerView;

    LocalImageAdapter adapter;

    private List<DIDLObject> items = new ArrayList<DIDLObject>();
    /**
     * Holds the objects from items whose parent folder matches the title. It is the list given to
     * the adapter, so a click position is an index into it.
     */
    private List<DIDLObject> filteredItems = new ArrayList<DIDLObject>();
    Map<String, List<DIDLObject>> folderMap = new HashMap<>();
    /**
     * Bound to recyclerView; it switches that area between the content and the empty view.
     */
    LoadingManager.Holder statusHolder;


    @Override
    public int getLayoutId() {
        return R.layout.activity_loacl_image;
    }

    @Override
    public void initViews() {
        // initTitleBar must run first because it also looks up recyclerView, which
        // initRecyclerView configures.
        initTitleBar();
        initRecyclerView();
        initTitle();
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.ctb_title);
        titleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.rv_resource_list);
        statusHolder = LoadingManager.getInstance().bind(recyclerView);
    }

    private void initRecyclerView() {
        GridLayoutManager manager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.dp_15), true));
        recyclerView.setHasFixedSize(true);
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new LocalImageAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ImageResourceActivity.this, ImagePlayActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("position", position);
                // The HideEvent is posted before the new activity starts. The position is the
                // index within the filtered list as shown.
                EventBus.getDefault().post(new HideEvent());
                startActivity(intent);
            }
        });
    }

    private void initTitle() {
        title = getIntent().getStringExtra("title");
        titleBar.getCenterTextView().setText(title);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering before the search lets the DIDLEvent reply reach this subscriber. Because
        // onStop unregisters, every return to the foreground searches again and rebuilds the list.
        EventBus.getDefault().register(this);
        ClingManager.getInstance().searchLocalContent("30");
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(DIDLEvent event) {
        if (event.content != null) {
            // Only replies for the requested id "30" are used; any other reply falls through to
            // the empty check below.
            if (event.id.equals("30")) {
                items.clear();
                folderMap.clear();
                filteredItems.clear();
                // If the reply has any containers, only those are kept and its items are ignored.
                // If it has neither, the list stays empty.
                if (event.content.getContainers().size() > 0) {
                    items.addAll(event.content.getContainers());
                } else if (event.content.getItems().size() > 0) {
                    items.addAll(event.content.getItems());
                }

                for (DIDLObject obj : items) {
                    String[] parts = obj.getFirstResource().getValue().split("/");
                    // The folder name is the second-to-last "/" segment of the first resource's
                    // value. For example, "/sdcard/DCIM/Camera/a.jpg" splits into [..., "DCIM",
                    // "Camera", "a.jpg"], which gives "Camera".
                    String folderName = parts[parts.length - 2];
                    if (folderName.equals(getIntent().getStringExtra("title"))) {
                        filteredItems.add(obj);
                    }
                }
                adapter.setNewData(filteredItems);
                statusHolder.showContent();
            }
        }

        // This runs for every DIDLEvent, including ones with another id or null content, so the
        // empty view appears whenever the adapter holds nothing at that moment.
        if (adapter.getData().size() == 0) {
            statusHolder.showEmpty();
        }
    }

}
