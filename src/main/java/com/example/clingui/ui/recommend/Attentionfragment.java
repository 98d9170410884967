/*
 * Lists the sites the user follows, read from ClingCache, in a vertical RecyclerView wrapped by a
 * LoadingManager holder that shows either the list or an empty view. The list loads when the view
 * is built and again on every onResume, including the direct calls RecommendActivity makes when
 * this tab is selected. Tapping a row or its imageView3 child removes that entry from both the
 * cache and the adapter, and the empty view appears once the last row goes.
 */
package com.example.clingui.ui.recommend;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.clingui.BaseFragment;
import com.example.clingui.adapter.ClingRecommendAdapter;
import com.example.clingui.model.RecommendBean;

import java.util.List;

import unnamed.ClingCache;
import unnamed.LoadingManager;
import unnamed.R;

public class Attentionfragment extends BaseFragment {
    RecyclerView recyclerView;
    ClingRecommendAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * Swaps the RecyclerView between its content and the empty view. It is set in
     * initRecyclerView, before the adapter exists.
     */
    LoadingManager.Holder emptyStateHelper;

    @Override
    public void initView(View view) {
        initRecyclerView(view);
        initAdapter();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    private void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.rv_recommend);
        emptyStateHelper = LoadingManager.getInstance().wrap(recyclerView);
    }

    private void initAdapter() {
        adapter = new ClingRecommendAdapter();
        //设置一个Layoutmanager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        //屏蔽动画
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cache entry is removed before the row, because getItem(position) must still
                // find the item. Both listeners use the outer adapter field, not the parameter
                // that shadows it.
                ClingCache.getInstance(getActivity().getApplicationContext()).removeAttention(Attentionfragment.this.adapter.getItem(position));
               Attentionfragment.this. adapter.remove(position);
                if (Attentionfragment.this.adapter.getData().size()==0){
                    emptyStateHelper.showEmpty();
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId()==R.id.imageView3){
                    // Only imageView3 acts here; it does the same removal as a tap on the whole
                    // row.
                    ClingCache.getInstance(getActivity().getApplicationContext()).removeAttention(Attentionfragment.this.adapter.getItem(position));
                    Attentionfragment.this. adapter.remove(position);
                    if (Attentionfragment.this.adapter.getData().size()==0){
                        emptyStateHelper.showEmpty();
                    }
                }
            }
        });
    }
    private void loadData(){
        // Both checks make this do nothing when called before initView has built the adapter, or
        // while the fragment has no activity. Because emptyStateHelper is set before the adapter,
        // a non-null adapter means the helper is ready too.
        if (getActivity()!=null&&adapter!=null){
            List<RecommendBean> data = ClingCache.getInstance(getActivity().getApplicationContext()).getAttentions();
            // The empty or content view is chosen from the size of the cache list before that list
            // becomes the adapter's data.
            if (data.size()==0){
                emptyStateHelper.showEmpty();
            }else {
                emptyStateHelper.showContent();
            }
            adapter.setNewData(data);
        }
    }
}
