/*
 * Shows a long help image that the user can zoom. initViews has Glide download the image to a
 * file. When the file is ready, calculateScale decodes it and compares its size with the screen.
 * The result becomes the opening zoom of the subsampling view, and that value plus 2 becomes its
 * maximum zoom. The title bar's left button closes the screen.
 */
package com.example.clingui.ui.clinghelp;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.example.clingui.BaseActivity;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.io.File;

import unnamed.HostSettings;
import unnamed.R;

public class ClingHelpActivity extends BaseActivity{

    CommonTitleBar titleBar;
    SubsamplingScaleImageView longImageView;
    @Override
    public int getLayoutId() {
        return R.layout.activity_cling_help;
    }

    @Override
    @SuppressLint("CheckResult")
    public void initViews() {
        titleBar= findViewById(R.id.nv_title);

        longImageView= findViewById(R.id.image_long);
        final String path="https://oss.castapp.example/intro/sjtpsq_instruction.png";

        // downloadOnly hands back a cached file rather than a bitmap, because the subsampling view
        // decodes the image itself from a URI. The callback runs once that file is ready.
        Glide.with(this).load(HostSettings.resolve(path)).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                float scale=calculateScale(resource.getAbsolutePath());
                // The maximum zoom is 2 above the opening scale, so the user can always zoom in
                // beyond the fitted width.
                longImageView.setMaxScale(2.0f+scale);
                // The opening state is the computed scale, a centre point of (0,0) and orientation
                // 0.
                longImageView.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(scale, new PointF(0,0), 0));

            }
        });

        titleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Gets the zoom that makes the image as wide as the screen: screen width divided by image
     * width. For example, a 1080x1920 screen and a 720x5000 image take the third branch and give
     * 1080/720 = 1.5, so the maximum zoom is 3.5. Only inputs that fall through to else get a
     * fixed 1.0: an image exactly as wide as the screen and no taller than it, or one narrower
     * than the screen and exactly as tall.
     */
    public float calculateScale(String filePath) {

        // The whole file is decoded here only to read its width and height.
        Bitmap bmp = BitmapFactory.decodeFile(filePath);

        // 获取屏幕的宽和高
        WindowManager wm = this.getWindowManager();
        // The display's size in pixels for the current orientation.
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();

        // 获取图片的宽和高

        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();
        float scale=0.0f;
        if(bmpWidth>screenWidth&&bmpHeight>screenHeight){
            scale=1.0f*screenWidth/bmpWidth;
        }else if(bmpWidth<screenWidth&&bmpHeight<screenHeight){
            scale=1.0f*screenWidth/bmpWidth;
        }else if(bmpWidth<=screenWidth&&bmpHeight>screenHeight){
            scale=1.0f*screenWidth/bmpWidth;
        }else if(bmpWidth>screenWidth&&bmpHeight<=screenHeight){
            scale=1.0f*screenWidth/bmpWidth;
        }else{
            scale=1.0f;
        }
        return scale;
    }
}
