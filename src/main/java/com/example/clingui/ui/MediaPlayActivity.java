package com.example.clingui.ui;

import android.os.Bundle;
import android.view.View;

import com.tool.clinglibrary2.manager.DeviceManager;

import unnamed.R;

/**
 * Casting control for ClingManager's local item or web link: ImagePlayActivity without its
 * picture list. With a device already chosen the cast starts at once, otherwise after the pick.
 */
public class MediaPlayActivity extends ImagePlayActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.rv_images).setVisibility(View.GONE);
        if (DeviceManager.getInstance().getCurrClingDevice() != null) {
            refreshPlayIcon();
        }
    }

    @Override
    protected void loadPictures() {
    }
}
