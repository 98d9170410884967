/*
 * Settings screen reached through the router path /common/setting. initData binds the views,
 * styles the title and wires two taps: the name opens UserActivity, and logout opens LoginActivity
 * and ends the session. onResume reloads the avatar and user name from PreferenceHelper each time
 * the screen comes to the foreground. That is how a name saved by UserActivity shows up here.
 */
package com.garsatix.commonactivity.ui.set;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garsatix.commonactivity.ui.login.LoginActivity;
import com.garsatix.commonactivity.ui.usercenter.UserActivity;
import com.dalsatra.common.base.BaseActivity;
import com.dalsatra.common.view.NavigationView;

import unnamed.ActivityStack;
import unnamed.AppContextHolder;
import unnamed.PreferenceHelper;
import unnamed.R;

@Route(path = "/common/setting")
public class SetActivity extends BaseActivity {

    /**
     * These view references stay null until initViews runs from initData. onResume dereferences
     * headerImage and nameText, so it relies on initData having already run.
     */
    NavigationView navigationView;
    ImageView headerImage;
    TextView nameText;
    TextView logoutButton;


    @Override
    public int getLayoutId() {
        return R.layout.activity_user_center;
    }


    private void initViews() {
        navigationView = findViewById(R.id.nv_title);
        headerImage = findViewById(R.id.img_header);
        nameText = findViewById(R.id.tv_name);
        logoutButton = findViewById(R.id.tv_logout);
    }

    @Override
    public void initData() {
        initViews();
        navigationView.setTitle(getString(R.string.set));
        navigationView.setViewLineVisible(false);
        navigationView.setTitleColor(R.color.black);
        navigationView.getTitleView().setTextSize(19);
        navigationView.getTitleView().getPaint().setFakeBoldText(true);
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the login screen first, then has ActivityStack finish everything with
                // false. It then calls clear() on the same preference store that supplies the name
                // and avatar shown in onResume, and finally closes this screen.
                startActivity(new Intent(activity, LoginActivity.class));
                ActivityStack.getInstance().finishAll(false);
                PreferenceHelper.getInstance(AppContextHolder.getContext()).clear();
                finish();

            }
        });

        nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, UserActivity.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request is tied to headerImage, and icon_header is shown while the avatar URL stored
        // in preferences loads.
        Glide.with(headerImage).load(PreferenceHelper.getInstance(AppContextHolder.getContext()).getAvatarUrl()).apply(new RequestOptions())
                .placeholder(R.drawable.icon_header).into(headerImage);
        // Reading the name again on every resume picks up a nickname that UserActivity saved
        // before it finished.
        nameText.setText(PreferenceHelper.getInstance(AppContextHolder.getContext()).getUserName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


}
