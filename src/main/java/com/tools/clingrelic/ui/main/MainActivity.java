/*
 * Hosts the two main screens in one frame: the home fragment and the my-page fragment, switched by
 * the bottom menu's two buttons. Both fragments are created once, in initData, and reused on every
 * switch through BaseActivity's switchFragment under the fixed tags "main" and "my". The selected
 * state of the two menu icons is set by hand after each switch so it matches the fragment shown.
 */
package com.tools.clingrelic.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalsatra.common.base.BaseActivity;
import com.example.clingui.model.ToMainEvent;
import com.example.clingui.ui.mainfragment.MainFragment;
import com.tools.clingrelic.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launcher: a bottom menu switching the home screen (MainFragment) and the my page
 * (MyFragment) in fl_layout. LoginActivity comes here by this route.
 */
@Route(path = "/neets/mainactivity")
public class MainActivity extends BaseActivity {

    FrameLayout flLayout;
    ImageView imgAll;
    RelativeLayout rlAll;
    ImageView imgMy;
    RelativeLayout rlMy;
    LinearLayout llMenu;
    RelativeLayout rl_html;
    ImageView img_html;

    private MainFragment mainFragment;
    private MyFragment myFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        // Binding comes first, before the listeners below touch the layouts and icons.
        setUnbinder(ButterKnife.bind(this));
        mainFragment = new MainFragment();
        myFragment = new MyFragment();
        // The home screen is shown before any click, and its icon starts selected.
        showHome();
        rlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHome();
            }
        });
        rlMy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchFragment(myFragment, "my", R.id.fl_layout);
                imgAll.setSelected(false);
                imgMy.setSelected(true);
            }
        });
    }

    private void showHome() {
        switchFragment(mainFragment, "main", R.id.fl_layout);
        imgAll.setSelected(true);
        imgMy.setSelected(false);
    }

    /**
     * Delivered on the main thread, because it switches fragments and changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ToMainEvent event) {
        showHome();
    }
}
