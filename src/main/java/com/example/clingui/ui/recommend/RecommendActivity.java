/*
 * Hosts two tabs, recommended sites and followed sites, with a MagicIndicator title strip over a
 * ViewPager and a title bar whose left button closes the activity. The tab setup matches
 * MainFragment's: titles are built at 18 and plain, and the selected one is then set bold at 18
 * and the rest plain at 14. Here the titles stretch to fill the strip. On each page change the
 * listener also calls onResume on the fragment being shown, so it re-reads the follow list from
 * ClingCache and a follow toggled on one tab shows on the other.
 */
package com.example.clingui.ui.recommend;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.clingui.BaseActivity;
import com.example.clingui.adapter.MainAdapter;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import unnamed.DensityUtil;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.R;

public class RecommendActivity extends BaseActivity {
    private List<String> titles;
    List<Fragment> fragments;
    private MainAdapter adapter;
    private CommonNavigator navigator;
    /**
     * Kept as fields so the page listener can call onResume on the fragment being shown.
     */
    RecommendFragment recommendFragment;
    Attentionfragment attentionFragment;
    CommonTitleBar titleBar;
    ViewPager viewPager;
    MagicIndicator indicator;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend;
    }

    @Override
    public void initViews() {
        // Order matters. initFragments fills fragments and titles. bindViews binds indicator and
        // viewPager, which both initPageListener and initNavigator use. initNavigator reads all of
        // them.
        initFragments();
        bindViews();
        initPageListener();
        initNavigator();

    }

    private void initNavigator() {
        navigator = new CommonNavigator(this);
        navigator.setSmoothScroll(true);
        //设置自铺满
        navigator.setAdjustMode(true);
        //设置适配器
        final RecommendActivity.MAdapter mAdapter = new RecommendActivity.MAdapter();
        navigator.setAdapter(mAdapter);
        //关联魔术指示器
        indicator.setNavigator(navigator);
        // Page i shows fragments.get(i) under titles.get(i), because both lists were filled in the
        // same order.
        adapter = new MainAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        //设置viewpager 的缓存
        viewPager.setOffscreenPageLimit(fragments.size());
        //将 ViewPager 与指示器关联
        ViewPagerHelper.bind(indicator, viewPager);

        // Sets the look for page 0 at start: title 0 bold at 18 and title 1 plain at 14. Only the
        // two known indices are touched.
        IPagerTitleView titleView = navigator.getPagerTitleView(0);
        if (titleView instanceof ColorTransitionPagerTitleView) {
            ((ColorTransitionPagerTitleView) titleView).getPaint().setFakeBoldText(true);
        }
        titleView = navigator.getPagerTitleView(1);
        if (titleView instanceof ColorTransitionPagerTitleView) {
            ColorTransitionPagerTitleView colorTitleView = ((ColorTransitionPagerTitleView) titleView);
            colorTitleView.getPaint().setFakeBoldText(false);
            colorTitleView.setTextSize(14f);
        }
    }

    private class MAdapter extends CommonNavigatorAdapter {


        //返回指示器的个数
        @Override
        public int getCount() {
            // Returns zero while titles is still null rather than failing.
            return titles == null ? 0 : titles.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int position) {
            ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
            //未选中颜色
            title.setNormalColor(getResources().getColor(R.color.gray_333));
            //选中颜色
            title.setSelectedColor(getResources().getColor(R.color.gray_333));
            title.setText(titles.get(position));
            title.setTextSize(18f);
            title.getPaint().setFakeBoldText(false);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Changing the page fires onPageSelected, which restyles the titles and
                    // refreshes that fragment.
                    viewPager.setCurrentItem(position);
                }
            });
            return title;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // This local indicator shadows the MagicIndicator field of the same name; it is the
            // line drawn under the selected title, 20dp by 3dp.
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            //设置指示器的样式
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            //画笔宽度
            indicator.setLineWidth(DensityUtil.dpToPx(20.0F));
            //画笔高度
            indicator.setLineHeight(DensityUtil.dpToPx(3.0F));

            indicator.setColors(getResources().getColor(R.color.gray_333));
            indicator.setRoundRadius(5);
            return indicator;
        }


    }

    private void initFragments() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        recommendFragment = new RecommendFragment();
        attentionFragment = new Attentionfragment();
        // The order of the adds fixes the tab order, recommended at 0 and followed at 1; the page
        // listener's position checks rely on these indices.
        fragments.add(recommendFragment);
        fragments.add(attentionFragment);
        titles.add(getResources().getString(R.string.recommend));             //添加标题
        titles.add(getResources().getString(R.string.attention));


    }

    private void bindViews() {
        indicator = findViewById(R.id.tl_house_loan);
        titleBar = findViewById(R.id.ctb_title_recommend);
        viewPager = findViewById(R.id.vp_house);
        // The title bar's left button closes this activity.
        titleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendActivity.this.finish();
            }
        });
    }

    private void initPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                if (navigator != null) {
                    // For position 0, title 0 becomes bold at 18 and title 1 plain at 14.
                    for (int i = 0; i < fragments.size(); i++) {
                        IPagerTitleView titleView = navigator.getPagerTitleView(i);
                        if (titleView instanceof ColorTransitionPagerTitleView) {
                            ColorTransitionPagerTitleView colorTitleView = ((ColorTransitionPagerTitleView) titleView);
                            if (i == position) {
                                //粗体
                                colorTitleView.getPaint().setFakeBoldText(true);
                                colorTitleView.setTextSize(18f);
                            } else {
                                //细体
                                colorTitleView.getPaint().setFakeBoldText(false);
                                colorTitleView.setTextSize(14f);
                            }
                        }
                    }
                }
                // Both pages stay alive, so their onResume is called directly to refresh them.
                // Position 1 reloads the followed list, and position 0 re-marks the recommended
                // rows from the cache. For example, unfollowing a site on tab 1 and then swiping
                // to tab 0 clears that row's mark.
                if (position == 1) {
                    attentionFragment.onResume();
                } else if (position == 0) {
                    recommendFragment.onResume();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


}
