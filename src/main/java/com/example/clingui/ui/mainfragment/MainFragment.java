/*
 * Builds a two-tab screen, with a network tab and a local tab, that has a MagicIndicator title
 * strip bound to a ViewPager and a label naming the current cast device. initView finds the views
 * and then runs initFragments, initNavigator and initListeners in that order. The selected title
 * is drawn bold at 18 and the others plain at 14: initNavigator sets this for page 0 and the page
 * listener resets it on every change. While its view exists the fragment is registered with
 * EventBus. CurrentDeviceEvent and onResume refresh the device label from DeviceManager, and
 * ControlEvent turns playback and volume reports into ControlManager state and mute flags.
 */
package com.example.clingui.ui.mainfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.clingui.BaseFragment;
import com.example.clingui.adapter.MainAdapter;
import com.example.clingui.ui.DeviceListActivity;
import com.tool.clinglibrary2.entity.AVTransportInfo;
import com.tool.clinglibrary2.entity.ClingDevice;
import com.tool.clinglibrary2.entity.RenderingControlInfo;
import com.tool.clinglibrary2.event.ControlEvent;
import com.tool.clinglibrary2.event.CurrentDeviceEvent;
import com.tool.clinglibrary2.manager.ControlManager;
import com.tool.clinglibrary2.manager.DeviceManager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DensityUtil;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.R;

public class MainFragment extends BaseFragment {
    FrameLayout adLayout;
    RelativeLayout deviceLayout;
    private List<String> titles;
    List<Fragment> fragments;
    /**
     * adapter feeds the fragments list to the ViewPager, and navigator draws the tab titles and
     * line. The page listener reads navigator again to restyle the titles.
     */
    private MainAdapter adapter;
    private CommonNavigator navigator;
    private AllFragment allFragment;
    MagicIndicator magicIndicator;
    TextView deviceNameView;
    ViewPager viewPager;

    public MainFragment() {
        // Required empty public constructor
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView(View view) {
        // This registration pairs with the unregister in onDestroyView. greenrobot EventBus throws
        // if the same object registers twice, so the two calls must stay balanced across each view
        // creation.
        EventBus.getDefault().register(this);
        magicIndicator = view.findViewById(R.id.tl_house_loan);
        deviceNameView = view.findViewById(R.id.tv_device);
        viewPager = view.findViewById(R.id.vp_house);
        deviceLayout=view.findViewById(R.id.rl_device);
        adLayout=view.findViewById(R.id.layout_ad);

        // Order matters. initFragments fills titles and fragments before initNavigator reads
        // fragments.size() and the navigator adapter reads titles. Both lists are null until
        // initFragments runs.
        initFragments();
        initNavigator();
        initListeners();
    }

    private void initListeners() {
        // Tapping the device row opens DeviceListActivity so the user can pick a renderer; the new
        // name shows when onResume runs on return.
        deviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               getActivity().startActivity(new Intent(getActivity(), DeviceListActivity.class));
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                if (navigator != null) {
                    // Every title is restyled, not only the old and new ones. For position 1 with
                    // two tabs, title 1 becomes bold at 18 and title 0 plain at 14.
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
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    private void initNavigator() {
        navigator = new CommonNavigator(getActivity());
        navigator.setSmoothScroll(true);
        //设置自铺满
        navigator.setAdjustMode(false);
        //设置适配器
        final MainFragment.MAdapter mAdapter = new MainFragment.MAdapter();
        navigator.setAdapter(mAdapter);
        //关联魔术指示器
        magicIndicator.setNavigator(navigator);
        // The adapter gets the same list that initFragments built, so page i shows
        // fragments.get(i) under titles.get(i).
        adapter = new MainAdapter(getActivity().getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        //设置viewpager 的缓存
        viewPager.setOffscreenPageLimit(fragments.size());
        //将 ViewPager 与指示器关联
        ViewPagerHelper.bind(magicIndicator, viewPager);

        // Every title is built at 18 and plain, so this sets the starting look for page 0 by hand:
        // title 0 becomes bold at 18 and title 1 drops to 14. Only indices 0 and 1 are touched,
        // which matches the two tabs.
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


    private void initFragments() {
        allFragment=new AllFragment();
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        fragments.add(allFragment);             //添加fragment
        fragments.add(new LocalFragment());
        titles.add(getResources().getString(R.string.network));            //添加标题
        titles.add(getResources().getString(R.string.local));

    }

    /**
     * Gives the navigator one title per entry in titles and a single line indicator. It reads the
     * outer titles and viewPager fields, so it depends on initFragments and initView having set
     * them.
     */
    private class MAdapter extends CommonNavigatorAdapter {


        //返回指示器的个数
        @Override
        public int getCount() {
            return titles == null ? 0 : titles.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int position) {
            // The normal and selected colors are the same gray, so the color transition shows no
            // change; the selected tab stands out only through the bold and size changes made
            // elsewhere.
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
                    // Switching the page fires onPageSelected, which restyles the titles for the
                    // new position.
                    viewPager.setCurrentItem(position);
                }
            });
            return title;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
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

    /**
     * Runs on the main thread, so the TextView can be set directly. It ignores the event's
     * contents, re-reads the current device from DeviceManager and shows the bare friendly name,
     * without the connected prefix that onResume adds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CurrentDeviceEvent event) {
        ClingDevice device = DeviceManager.getInstance().getCurrClingDevice();
        if (device != null) {
            String name = device.getDevice().getDetails().getFriendlyName();
            deviceNameView.setText(name);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the connected string followed by the friendly name, for example after returning
        // from DeviceListActivity. The view check skips the label when initView has not found it
        // yet.
        ClingDevice currClingDevice = DeviceManager.getInstance().getCurrClingDevice();
        if (currClingDevice != null) {
            String friendlyName = currClingDevice.getDevice().getDetails().getFriendlyName();
            if (deviceNameView != null) {
                deviceNameView.setText(getResources().getString(R.string.connected) + friendlyName);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ControlEvent event) {
        // Maps the renderer's transport state onto ControlManager. TRANSITIONING, PLAYING and
        // PAUSED_PLAYBACK map one to one, while STOPPED and any other non-empty string both become
        // STOPED. A null info or an empty state leaves the state as it was.
        AVTransportInfo info = event.getAvtInfo();
        if (info != null && !TextUtils.isEmpty(info.getState())) {
            String state = info.getState();
            if (state.equals("TRANSITIONING")) {
                ControlManager.getInstance().setState(ControlManager.CastState.TRANSITIONING);
            } else if (state.equals("PLAYING")) {
                ControlManager.getInstance().setState(ControlManager.CastState.PLAYING);
            } else if (state.equals("PAUSED_PLAYBACK")) {
                ControlManager.getInstance().setState(ControlManager.CastState.PAUSED);
            } else if (state.equals("STOPPED")) {
                ControlManager.getInstance().setState(ControlManager.CastState.STOPED);
            } else {
                ControlManager.getInstance().setState(ControlManager.CastState.STOPED);
            }
        }

        // Mute is only updated while the state is not STOPED, and that state may have just been
        // set above, so an event reporting STOPPED together with a volume change leaves mute
        // alone. Mute becomes true when the renderer is muted or its volume is 0; for example,
        // unmuted at volume 0 still counts as muted.
        RenderingControlInfo rcInfo = event.getRcInfo();
        if (rcInfo != null) {
            if (ControlManager.getInstance().getState() != ControlManager.CastState.STOPED) {
                if (!rcInfo.isMute() && rcInfo.getVolume() != 0) {
                    ControlManager.getInstance().setMute(false);
                } else {
                    ControlManager.getInstance().setMute(true);
                }
            }

        }
    }

    /**
     * Returns null until initView has run initFragments.
     */
    public AllFragment getAllFragment() {
        return allFragment;
    }
}
