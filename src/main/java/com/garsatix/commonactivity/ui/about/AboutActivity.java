/*
 * Shows the screen routed at "/common/about" with a white status bar. Tapping one image on it
 * closes the screen.
 */
package com.garsatix.commonactivity.ui.about;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalsatra.common.base.BaseActivity;

import unnamed.R;
import unnamed.StatusBarUtil;

@Route(path = "/common/about")
public class AboutActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initData() {
        findViewById(R.id.imageView3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initStatusBar() {
        // The base setup runs first, so the white color set next is the one that stays.
        super.initStatusBar();
        StatusBarUtil.setStatusBarColor(activity,getResources().getColor(R.color.white),0);
    }
}
