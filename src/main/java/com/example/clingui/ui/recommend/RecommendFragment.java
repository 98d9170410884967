/*
 * Fetches recommended sites over HTTP and lists them in a vertical RecyclerView, marking each one
 * whose URL is in the followed list kept by ClingCache. Tapping a row opens SearchActivity with
 * that row's URL as the source extra. Tapping its imageView3 flips the follow flag, adds or
 * removes the entry in ClingCache and redraws just that row. onResume re-marks every loaded row
 * against the cache, so changes made on the followed tab show up here.
 */
package com.example.clingui.ui.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.clingui.BaseFragment;
import com.example.clingui.adapter.ClingRecommendAdapter;
import com.example.clingui.model.RecommendBean;
import com.example.clingui.ui.search.SearchActivity;

import java.util.List;

import unnamed.ClingCache;
import unnamed.HttpClientConfigurator;
import unnamed.HttpRequest;
import unnamed.R;
import unnamed.Response;
import unnamed.ResponseCallback;

public class RecommendFragment extends BaseFragment {
    RecyclerView recyclerView;
    ClingRecommendAdapter adapter;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView(View view) {
        initRecyclerView(view);
        initData();
        // initAdapter must run before loadRecommendations, because the request callback and
        // onResume both write to adapter.
        initAdapter();
        loadRecommendations();

    }

    private void initRecyclerView(View view) {
        recyclerView= view.findViewById(R.id.rv_recommend);
    }

    private void initAdapter() {
        adapter=new ClingRecommendAdapter();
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
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // The source extra carries the clicked row's URL to SearchActivity.
                intent.putExtra("source", RecommendFragment.this.adapter.getData().get(position).getUrl());
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId()==R.id.imageView3){
                    // Flips the row's flag and mirrors it in ClingCache. notifyItemChanged then
                    // rebinds only this row, and with change animations off it redraws without a
                    // fade.
                    if (RecommendFragment.this.adapter.getData().get(position).isAdd()){
                        RecommendFragment.this.adapter.getData().get(position).setAdd(false);
                        ClingCache.getInstance(getActivity().getApplicationContext()).removeAttention(RecommendFragment.this.adapter.getData().get(position));
                    }else {
                        RecommendFragment.this.adapter.getData().get(position).setAdd(true);
                        ClingCache.getInstance(getActivity().getApplicationContext()).addAttention(RecommendFragment.this.adapter.getData().get(position));
                    }
                    RecommendFragment.this.adapter.notifyItemChanged(position);
                }
            }
        });
    }

    private void initData() {
    }

    private void loadRecommendations(){
        // The request is tagged with this fragment and runs asynchronously; rows appear only when
        // the callback hands the response list to the adapter.
        HttpRequest request = HttpClientConfigurator.get("https://api.recommend.example/tm/v1/browsers/website-navigations/recommended").tag(this);
        request.enqueue(new ResponseCallback<List<RecommendBean>>() {
            @Override
            public void onSuccess(Response<List<RecommendBean>> response) {
                List<RecommendBean> list=response.getData();
                List<RecommendBean> attentions = ClingCache.getInstance(getActivity().getApplicationContext()).getAttentions();
                // Fresh rows are only ever set true here, on a URL match against any cached entry.
                // For example, if the cache holds an entry for URL u and the response has rows for
                // u and v, only the u row is marked.
                for (int i = 0; i <list.size() ; i++) {
                    RecommendBean bean = list.get(i);
                    for (int j = 0; j < attentions.size(); j++) {
                        RecommendBean attention = attentions.get(j);
                        if (bean.getUrl().equals(attention.getUrl())){
                            bean.setAdd(true);
                        }
                    }
                }

                adapter.setNewData(list);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each row is first reset to false and then set true on any URL match, so a site
        // unfollowed elsewhere loses its mark. setNewData with the same list redraws every row.
        List<RecommendBean> list = adapter.getData();
        List<RecommendBean> attentions = ClingCache.getInstance(getActivity().getApplicationContext()).getAttentions();
        for (int i = 0; i <list.size() ; i++) {
            RecommendBean bean = list.get(i);
            bean.setAdd(false);
            for (int j = 0; j < attentions.size(); j++) {
                RecommendBean attention = attentions.get(j);
                if (bean.getUrl().equals(attention.getUrl())){
                    bean.setAdd(true);
                }
            }
        }

        adapter.setNewData(list);
    }
}
