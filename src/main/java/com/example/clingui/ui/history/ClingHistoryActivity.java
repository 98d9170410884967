/*
 * Lists the pages the user has browsed, as stored by ClingCache. initViews finds the views, reads
 * the history, inflates the empty placeholder and wires the listeners before building the adapter,
 * because initAdapter needs both the list and the placeholder. Tapping a row opens the search
 * screen on that row's address. The clear button wipes both the stored history and the list on
 * screen.
 */
package com.example.clingui.ui.history;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.clingui.BaseActivity;
import com.example.clingui.model.MainMenuBean;
import com.example.clingui.ui.search.SearchActivity;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.List;

import unnamed.ClingCache;
import unnamed.R;

public class ClingHistoryActivity extends BaseActivity {
    CommonTitleBar titleBar;
    RecyclerView recyclerView;
    TextView clearButton;
    HistoryClingAdapter adapter;
    private List<MainMenuBean> list;
    private View emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.clingui_activity_history;
    }

    @Override
    public void initViews() {
        titleBar= findViewById(R.id.nv_title);
        recyclerView= findViewById(R.id.rv_list);
        clearButton= findViewById(R.id.tv_clear);
        getHistory();
        initEmptyView();
        initListener();
        initAdapter();
    }

    private void initListener(){
        titleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored history is wiped first and the list in memory second, so the screen
                // and the cache agree.
                ClingCache.getInstance(ClingHistoryActivity.this).clearMainMenuHistory();
                list.clear();
                adapter.notifyDataSetChanged();
                // The placeholder is set again here because initAdapter only sets it when the
                // history was already empty at start.
                adapter.setEmptyView(emptyView);
            }
        });
    }

    private void getHistory(){
        list=ClingCache.getInstance(this).getMainMenuHistory();
    }

    private void initAdapter(){
        adapter=new HistoryClingAdapter();
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Loads the cached history into the adapter. If there are no rows, the placeholder view is
        // shown in their place.
        adapter.setNewData(list);

        if (adapter.getData().size()==0){
            adapter.setEmptyView(emptyView);
        }

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The row's address goes to SearchActivity under the "source" extra, the same key
                // AllFragment uses for its site entries.
                MainMenuBean mainMenuBean= adapter.getData().get(i);
                Intent intent=new Intent(activity,SearchActivity.class);
                intent.putExtra("source",mainMenuBean.getUrl());
                startActivity(intent);
            }
        });
    }

    private void initEmptyView(){
        // Inflated with no parent so it can be handed to the adapter as its empty view later.
        emptyView=getLayoutInflater().inflate(R.layout.source_empty,null);
    }
}
