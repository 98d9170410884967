/*
 * Shows the contact screen. It has a styled navigation bar titled from a string resource, a white
 * status bar, and an info text built from formatted string resources. BaseActivity supplies the
 * layout through getLayoutId and calls initData and initStatusBar to fill it.
 */
package com.garsatix.commonactivity.ui.connect;

import android.widget.TextView;

import com.dalsatra.common.base.BaseActivity;
import com.dalsatra.common.view.NavigationView;

import java.util.Locale;

import unnamed.R;
import unnamed.StatusBarUtil;

public class ConnectionActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_connect;
    }

    @Override
    public void initData() {
        {
            NavigationView navigationView = findViewById(R.id.navigate);
            navigationView.setTitle(getString(R.string.contact_us));//设置标题。
            navigationView.setTitleColor(R.color.gray_333);//设置标题颜色。
            navigationView.getTitleView().getPaint().setFakeBoldText(true);//设置加粗
            navigationView.setBgColor(R.color.cmn_transparent);//设置背景颜色。
            navigationView.getTitleView().setTextSize(18);//设置标题字体大小。
            navigationView.setViewLineVisible(false);//设置线条是否显示。
        }

        TextView tv = findViewById(R.id.tv_info);
        String contact_developer = activity.getString(R.string.contact_developer);
        String app_name = activity.getString(R.string.app_name);
        String contact_developer2 = activity.getString(R.string.contact_developer2);

        // The contact_developer pattern takes four arguments in this order: the app name, the app
        // name again, and then the contact_developer2 text. Changing the number or order of
        // placeholders in that resource means changing this argument list too.
        String content = String.format(Locale.ENGLISH, contact_developer, app_name, app_name, contact_developer2);
        tv.setText(content);

    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Called after the base setup so this white color overrides it.
        StatusBarUtil.setStatusBarColor(activity, getResources().getColor(R.color.white), 0);
    }
}
