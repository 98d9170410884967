/*
 * Shows a web page inside the app, taking its title from the launching intent's "Title" extra and
 * its address from the "URL" extra. onCreate inflates the layout and then calls initView, which
 * does all the work. initView reads the extras, styles the navigation bar, fills the title text,
 * wires the buttons and attaches the progress bar. It then sets up a chrome client and a web
 * client, and only after that starts loading the page. The chrome client drives the progress bar,
 * and the web client decides which link clicks the WebView loads itself.
 */
package com.garsatix.commonactivity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalsatra.common.view.NavigationView;

import unnamed.R;

public class ProblemWebviewActivity extends AppCompatActivity {
    /**
     * Both fields stay null when the matching extra is missing. initView passes the values on
     * unchanged to the views and to loadUrl.
     */
    private String title;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_webview);
        initView();
    }


    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("Title")) {
                title = intent.getStringExtra("Title");
            }
            if (intent.hasExtra("URL")) {
                url = intent.getStringExtra("URL");
            }
        }


        {
            NavigationView navigationView = findViewById(R.id.na_title);
            navigationView.setTitle(title);//设置标题。
            navigationView.setTitleColor(R.color.gray_333);//设置标题颜色。
            navigationView.getTitleView().getPaint().setFakeBoldText(true);//设置加粗
            navigationView.setBgColor(R.color.cmn_transparent);//设置背景颜色。
            navigationView.getTitleView().setTextSize(18);//设置标题字体大小。
            navigationView.setViewLineVisible(false);//设置线条是否显示。
        }
        TextView titleView = findViewById(R.id.title);
        titleView.setText(title);
        WebView mWebView = findViewById(R.id.webview);
        LinearLayout button_left = findViewById(R.id.button_left);
        // Both buttons share one listener, and that listener acts only on the left button's id.
        button_left.setOnClickListener(backClickListener);
        LinearLayout button_right = findViewById(R.id.button_right);
        button_right.setOnClickListener(backClickListener);
        // This field must be set before loadUrl runs, because the chrome client's progress
        // callback reads it to update the bar.
        progressBar = findViewById(R.id.progressBar);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the page is fully loaded and the bar is hidden. Any other value, for
                // example 40, shows the bar filled to 40.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar.setProgress(newProgress);//设置进度值
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A non-empty URL that contains "app:" falls through to return true, so the
                // WebView loads nothing for it. Every other URL is printed and left to the default
                // handling.
                if (!TextUtils.isEmpty(url) && url.contains("app:")) {

                } else {
                    System.out.println(url);
                 return    super.shouldOverrideUrlLoading(view, url);
                }

                return true;
            }

        });
        mWebView.loadUrl(url);

    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only a click on the left button closes the screen.
            if (v.getId() == R.id.button_left) {
                finish();
            }
        }
    };
    private ProgressBar progressBar;

}
