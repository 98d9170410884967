/*
 * Shows the "my" page. After the layout named by getLayoutId is inflated, initView binds its
 * views, writes the installed app's version name into textView2 and attaches click handlers that
 * each open another screen. The user-agreement row passes a URL and a localized title as extras to
 * a web view screen, while the other rows start their screens with no extras. initData does
 * nothing.
 */
package com.tools.clingrelic.ui.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.clingui.ui.clinghelp.ClingHelpActivity;
import com.garsatix.commonactivity.ui.ProblemWebviewActivity;
import com.garsatix.commonactivity.ui.connect.ConnectionActivity;
import com.garsatix.commonactivity.ui.secrete.SecretActivity;
import com.tools.clingrelic.R;
import com.dalsatra.common.base.BaseFragment;

/*
 * 我的
 */
public class MyFragment extends BaseFragment {

    @BindView(R.id.tv_about)
    TextView tvAbout;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_connect)
    TextView tvConnect;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.tv_yonghuxieyi)
    TextView tv_yonghuxieyi;


    @Override
    public void initView(View view) {
        // Binding must come first, because the version label and the click handlers below use
        // fields that stay null until ButterKnife.bind fills them from view.
        setUnbinder(ButterKnife.bind(this, view));
        showVersionName();
        bindClickListeners();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    private void showVersionName() {
        try {
            // Asks the package manager about this app's own package with no extra flags, and
            // versionName is the name declared for the build. For example, a build declared as
            // 1.2.0 shows 1.2.0.
            String version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            textView2.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void bindClickListeners() {
        tvInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, ClingHelpActivity.class));
            }
        });

        tvAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, SecretActivity.class));
            }
        });

        tvConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, ConnectionActivity.class));
            }
        });
        tv_yonghuxieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ProblemWebviewActivity.class);
                // The keys URL and Title are plain strings, so the receiving screen must read
                // exactly these keys. The title comes from string resources, so it follows the
                // device language.
                intent.putExtra("URL", "http://terms.example/");
                intent.putExtra("Title", getString(R.string.User_Agreement));
                startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }
}
