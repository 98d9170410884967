/*
 * Base screen that, in onCreate, stores the restored state bundle and a self reference in public
 * fields, sets the subclass's layout, then calls initViews so subclasses can look up views after
 * setContentView has run.
 */
package com.example.clingui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    public BaseActivity activity;
    public Bundle savedState;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedState = savedInstanceState;
        this.activity = this;
        setContentView(getLayoutId());
        initViews();
    }

    public abstract int getLayoutId();

    public abstract void initViews();


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
