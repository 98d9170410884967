// Stands in for VMTools' base activity (com.vmloft.develop.library.tools.VMActivity), which no
// registry serves: an AppCompatActivity that keeps itself in `activity` and closes through onFinish.
package com.vmloft.develop.library.tools;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class VMActivity extends AppCompatActivity {

    protected VMActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }

    public void onFinish() {
        finish();
    }
}
