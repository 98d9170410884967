/*
 * Shows the home grid of shortcuts. initMenuData builds the list from ClingCache: saved home
 * entries first, then followed recommended sites ("attentions"), then fixed entries for history,
 * help and adding an address. initMenuAdapter shows that list in a five-column grid under a search
 * header. A tap acts according to the item's id, and a long press turns on delete mode. EventBus
 * events from the history screen add or remove entries, and onResume and the first-show
 * recommendation request rebuild the list from the cache, so every lasting change has to reach the
 * cache.
 */
package com.example.clingui.ui.mainfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.clingui.BaseFragment;
import com.example.clingui.adapter.MenuAdapter;
import com.example.clingui.model.MainMenuBean;
import com.example.clingui.model.MainMenuEvent;
import com.example.clingui.model.RecommendBean;
import com.example.clingui.ui.clinghelp.ClingHelpActivity;
import com.example.clingui.ui.history.ClingHistoryActivity;
import com.example.clingui.ui.recommend.RecommendActivity;
import com.example.clingui.ui.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ClingCache;
import unnamed.HttpClientConfigurator;
import unnamed.R;
import unnamed.Response;
import unnamed.ResponseCallback;
import unnamed.ToastUtil;

public class AllFragment extends BaseFragment {
    RecyclerView recyclerView;
    ImageView searchButton;
    RelativeLayout titleLayout;
    View searchView;
    List<MainMenuBean> menuItems;
    MenuAdapter menuAdapter;
    private View headerView;
    /**
     * Sum of every vertical scroll delta since the view was built. It is compared with the header
     * height to decide whether the top title bar shows.
     */
    private int scrollDistance;//滑动的距离

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all;
    }

    @Override
    public void initView(View view) {
        // Registered once per view. The matching unregister is in onDestroyView, which matters
        // because EventBus refuses a second registration of the same subscriber.
        EventBus.getDefault().register(this);
        recyclerView=view.findViewById(R.id.rv_list);
        searchButton=view.findViewById(R.id.img_to_search);
        titleLayout=view.findViewById(R.id.rl_title);

        // Order matters here. The header must exist before the adapter adds it, and searchView,
        // which initHeader finds, must exist before initListener sets its click.
        initMenuData();
        initHeader();
        initMenuAdapter();
        initListener();

        // The flag is cleared right after the request is queued rather than in its callback. The
        // request is therefore sent only on the first show, whatever its outcome.
        if (ClingCache.getInstance(getActivity().getApplicationContext()).isFirstShow()) {
            loadRecommend();
            ClingCache.getInstance(getActivity().getApplicationContext()).setFirstShow(false);

        }
    }

    private void loadRecommend(){

        HttpClientConfigurator.get("https://api.castapp.example/tm/v1/browsers/website-navigations/recommended")
                .tag(this)
                .enqueue(new ResponseCallback<List<RecommendBean>>() {
                    @Override
                    public void onSuccess(Response<List<RecommendBean>> response) {

                        // Each recommended site whose address appears in the array below is stored
                        // as an attention, so it shows on the grid after the rebuild.
                        List<RecommendBean> beans = response.getData();

                        //处理特殊站点
                        String[] specialSiteUrls = {"https://www.huya.com/",
                                "http://m.gamefy.cn",
                                "https://live.qq.com/",
                                "http://sports.cctv.com/H5/CCTV5plus/index.shtml?s=mkb",
                                "https://lecture.xueersi.com/"
                        };

                        // A recommended site is marked added and stored as an attention only when
                        // its address equals one of specialSiteUrls exactly, including scheme and
                        // trailing slash.
                        for (int i = 0; i < beans.size(); i++) {
                            RecommendBean item = beans.get(i);

                            String url = item.getUrl();
                            for (String link : specialSiteUrls) {
                                if (url.equals(link)) {
                                    item.setAdd(true);
                                    ClingCache.getInstance(getActivity().getApplicationContext()).addAttention(item);
                                    break;
                                }
                            }
                        }
                        // Rebuilds the list from the cache so the newly stored attentions appear
                        // in the grid.
                        initMenuData();
                        if (menuAdapter!=null){
                            menuAdapter.setNewData(menuItems);
                        }
                    }
                });

    }

    /**
     * Recreates menuItems from scratch on each call. The ids decide what a tap does: 1 opens
     * history, 4 opens help, 5 opens recommended sites, and 3 marks a site opened in search. For
     * example, two saved home entries and one attention give [home, home, attention, history,
     * help, add address].
     */
    private void initMenuData(){
        menuItems=new ArrayList<>();
        MainMenuBean historyItem=new MainMenuBean();

        historyItem.setId(1);
        historyItem.setResource(R.drawable.icon_cling_history);
        historyItem.setTitle(getResources().getString(R.string.projection_history));

        MainMenuBean helpItem=new MainMenuBean();
        helpItem.setId(4);
        helpItem.setResource(R.drawable.icon_cling_help_single);
        helpItem.setTitle(getResources().getString(R.string.cling_tutorial));

        MainMenuBean youtube=new MainMenuBean();
        youtube.setId(3);
        youtube.setUrl("https://m.youtube.com/");
        youtube.setResource(R.drawable.youtube);
        youtube.setTitle(getResources().getString(R.string.youtube));


        MainMenuBean urlItem=new MainMenuBean();
        urlItem.setId(5);
        urlItem.setResource(R.drawable.icon_main_add_url);
        urlItem.setTitle(getResources().getString(R.string.recommend_url));

        menuItems.add(historyItem);

        menuItems.add(helpItem);
        menuItems.add(urlItem);

        List<MainMenuBean> mainMenus=ClingCache.getInstance(getActivity().getApplicationContext()).getMainMenus();
        List<RecommendBean> beans = ClingCache.getInstance(getActivity().getApplicationContext())
                .getAttentions();
        List<MainMenuBean> attentionItems=new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            MainMenuBean item=new MainMenuBean();
            RecommendBean bean = beans.get(i);
            // Attention entries get id 3 so a tap opens their address and onEventBus can match
            // them by address. No time is set on them.
            item.setId(3);
            item.setAddToMain(true);
            item.setImgUrl(bean.getImgUrl());
            item.setUrl(bean.getUrl());
            item.setTitle(bean.getName());
            attentionItems.add(item);
        }
        // Two inserts at index 0 put the attentions before the fixed entries, then the saved home
        // entries before the attentions.
        menuItems.addAll(0,attentionItems);
        menuItems.addAll(0,mainMenus);



    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds from the cache so that changes stored while another screen was in front show up
        // here.
        initMenuData();
        if (menuAdapter!=null){
            menuAdapter.setNewData(menuItems);
        }
    }

    private void initMenuAdapter(){
        menuAdapter=new MenuAdapter();
        menuAdapter.addHeaderView(headerView);
        // Five items per row, scrolling vertically.
        GridLayoutManager layoutManager=new GridLayoutManager(getActivity(),5, GridLayoutManager.VERTICAL,false);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(menuAdapter);
        menuAdapter.setNewData(menuItems);

        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                MainMenuBean item= menuAdapter.getData().get(i);
                // In delete mode, any tap only leaves delete mode and does not open the item.
                if (item.isCanDelete()){
                    clearDeleteState();
                }else {
                    if (item.getId()==1){
                        startActivity(new Intent(getActivity(),ClingHistoryActivity.class));
                    }else if (item.getId()==4){
                        Intent intent = new Intent(getActivity(), ClingHelpActivity.class);
                        getActivity().startActivity(intent);
                    }else if (item.getId()==5){
                        Intent intent = new Intent(getActivity(), RecommendActivity.class);
                        getActivity().startActivity(intent);
                    }else {
                        // Any other id opens the search screen with the item's address as the
                        // "source" extra.
                        Intent intent=new Intent(getActivity(),SearchActivity.class);
                        intent.putExtra("source",item.getUrl());
                        startActivity(intent);
                    }
                }
            }
        });

        menuAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // A long press on any item puts every item into delete mode at once. Returning
                // true consumes the press, so no click follows it.
                for (int j = 0; j <menuAdapter.getData().size() ; j++) {
                    menuAdapter.getData().get(j).setCanDelete(true);
                }
                menuAdapter.notifyDataSetChanged();
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);

                return true;
            }
        });
        menuAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (view.getId()==R.id.img_delete){
                    // Delete mode ends for every item before the chosen one is removed.
                    for (int j = 0; j <menuAdapter.getData().size() ; j++) {
                        menuAdapter.getData().get(j).setCanDelete(false);
                    }
                    menuAdapter.notifyDataSetChanged();
                    MainMenuBean item= menuAdapter.getData().get(i);
                    // Attention entries are removed from the attention store through a bean
                    // rebuilt from the item's fields. All other entries are removed from the saved
                    // home entries.
                    if (item.getTime() == 0) {
                        RecommendBean bean = new RecommendBean();
                        bean.setImgUrl(item.getImgUrl());
                        bean.setName(item.getTitle());
                        bean.setUrl(item.getUrl());
                        ClingCache.getInstance(getActivity().getApplicationContext()).removeAttention(bean);
                    }else{
                        ClingCache.getInstance(getActivity().getApplicationContext()).removeMainMenu(item);
                    }
                    // Removes the row at the same position that was read above, after the cache
                    // has been updated.
                    menuAdapter.remove(i);
                }
            }
        });
    }

    private void initHeader(){
        headerView=getActivity().getLayoutInflater().inflate(R.layout.fragment_all_header,null);
        searchView=headerView.findViewById(R.id.view_search);
    }

    private void initListener(){
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(),SearchActivity.class));
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(),SearchActivity.class));
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 计算滚动距离（内部计算时dy是上一次数据与这一次数据的差值）
                scrollDistance += dy;
                // Example: with a 300 px header, downward scrolls of 200 and 150 px make the sum
                // 350, so the title bar shows. Scrolling back up 100 px brings the sum to 250 and
                // hides the bar again.
                int height = headerView.getHeight();
                Log.d("hi--  ",height+"  "+scrollDistance);
                if (scrollDistance > height) {
                    // 滚动距离超过头部高度，显示标题栏
                    titleLayout.setVisibility(View.VISIBLE);

                } else{
                    // 滚动距离未超过头部高度，隐藏标题栏
                    titleLayout.setVisibility(View.GONE);
                }
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MainMenuEvent event) {
        // Type -1 removes the first id-3 entry with the event's address. Any other type adds the
        // event's entry, unless an id-3 entry with that address already exists.
        if (event.getType()==-1) {
            MainMenuBean mainMenuBean = event.getMainMenuBean();
            List<MainMenuBean> list = menuAdapter.getData();
            for (MainMenuBean item : list) {
                if (item.getId()==3){
                    if (item.getUrl().equals(mainMenuBean.getUrl())) {
                        menuAdapter.getData().remove(item);
                        // As with the delete icon, a time of 0 marks an entry built from an attention.
                        if (item.getTime() == 0) {
                            RecommendBean bean = new RecommendBean();
                            bean.setUrl(item.getUrl());
                            ClingCache.getInstance(getActivity().getApplicationContext()).removeAttention(bean);
                        } else {
                            ClingCache.getInstance(getActivity().getApplicationContext()).removeMainMenu(item);
                        }
                        menuAdapter.notifyDataSetChanged();
                        ToastUtil.showToast(getResources().getString(R.string.remove_from_home));
                        // Breaking right after the remove keeps the for-each loop from stepping on
                        // through a list that changed under it.
                        break;
                    }
                }
            }
        }else {
            MainMenuBean mainMenuBean=event.getMainMenuBean();
            for (int i = 0; i < menuAdapter.getData().size(); i++) {
                MainMenuBean item= menuAdapter.getData().get(i);
                if (item.getId()==3){
                    if (item.getUrl().equals(mainMenuBean.getUrl())){
                        // For a duplicate address nothing is stored or shown.
                        return;
                    }
                }
            }

            // The entry is stored before it is shown. It goes to the front of the grid, where
            // initMenuData places saved home entries when it rebuilds.
            ClingCache.getInstance(getActivity().getApplicationContext()).addMainMenu(mainMenuBean);
            menuAdapter.addData(0,mainMenuBean);
            ToastUtil.showToast(getResources().getString(R.string.added_to_homepage_list));
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * Takes every item out of delete mode and redraws the grid. The method is public, so code
     * outside this fragment can call it.
     */
    public void clearDeleteState(){
        for (int i = 0; i <menuAdapter.getData().size() ; i++) {
            menuAdapter.getData().get(i).setCanDelete(false);
        }
        menuAdapter.notifyDataSetChanged();
    }

    public MenuAdapter getMenuAdapter() {
        return menuAdapter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView, so the next initView can register again.
        EventBus.getDefault().unregister(this);
    }
}
