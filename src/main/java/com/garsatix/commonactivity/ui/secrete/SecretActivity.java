/*
 * Shows the privacy statement screen: it inflates activity_secret and styles the navigation bar
 * with a bold, size-18, gray_333 title on a transparent background without its divider line, then
 * makes the status bar white.
 */
package com.garsatix.commonactivity.ui.secrete;

import com.dalsatra.common.base.BaseActivity;
import com.dalsatra.common.view.NavigationView;

import unnamed.R;
import unnamed.StatusBarUtil;

public class SecretActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_secret;
    }


    @Override
    public void initData() {
        NavigationView navigationView = findViewById(R.id.na_title);
        navigationView.setTitle(getString(R.string.privacy_statement2));
        navigationView.setTitleColor(R.color.gray_333);
        navigationView.getTitleView().getPaint().setFakeBoldText(true);
        navigationView.setBgColor(R.color.cmn_transparent);
        navigationView.getTitleView().setTextSize(18);
        navigationView.setViewLineVisible(false);
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Runs after the base status-bar setup so that this white colour is applied last.
        StatusBarUtil.setColor(activity, getResources().getColor(R.color.white), 0);
    }

}
