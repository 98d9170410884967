/*
 * Base for screens that fixes the startup order: the layout from getLayoutId is set, the status
 * bar is styled, and then initData runs, so subclass views exist by then. It keeps one loading
 * dialog whose cancel disposes work tagged for the screen. It swaps fragments by hiding rather
 * than removing them, and it stays registered with EventBusRegistry only between onStart and
 * onStop.
 */
package com.dalsatra.common.base;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;

import butterknife.Unbinder;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import unnamed.DisposableManager;
import unnamed.EventBusRegistry;
import unnamed.R;
import unnamed.LoadingDialog;
import unnamed.LoadingDialogFactory;
import unnamed.OnDialogCancelListener;
import unnamed.StatusBarUtil;

public abstract class BaseActivity extends RxAppCompatActivity {
    public BaseActivity activity;
    /**
     * Bundle given to onCreate, null on a fresh launch.
     */
    public Bundle savedState;
    private LoadingDialog loadingDialog;
    /**
     * Last fragment passed to switchFragment; null until the first switch.
     */
    protected Fragment currentFragment;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        savedState = savedInstanceState;
        activity = this;
        setContentView(getLayoutId());

        initStatusBar();
        initData();
    }

    public abstract int getLayoutId();


    public abstract void initData();


    private Unbinder butterKnifeUnbinder;

    public void setUnbinder(Unbinder unbinder) {
        butterKnifeUnbinder = unbinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null unless a subclass called setUnbinder.
        if (butterKnifeUnbinder != null) {
            butterKnifeUnbinder.unbind();
        }
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.hide();
            }
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void initStatusBar() {
        // Runs first, so on API 23 and above the light-icon flag and transparent colour are set
        // before StatusBarUtil applies main_color.
        setLightStatusBar(true);
        // API levels above 19 use the two-argument overload; 19 and below pass DEFAULT_ALPHA.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.main_color));
        } else {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.main_color), StatusBarUtil.DEFAULT_ALPHA);
        }
        StatusBarUtil.setStatusBarDarkMode(getWindow(), true);
        StatusBarUtil.setStatusBarDarkIcon(getWindow(), true);
    }

    public void setLightStatusBar(boolean isLightStatusBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            final View decorView = getWindow().getDecorView();
            if (decorView != null) {
                int vis = decorView.getSystemUiVisibility();
                if (isLightStatusBar) {
                    // True asks for dark icons on the bar; false clears only that bit, leaving the
                    // other visibility flags as they were.
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decorView.setSystemUiVisibility(vis);
            }
            // Fully transparent status bar
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Hides the current fragment and adds or shows the target in containerViewId, so fragments
     * keep their views instead of being recreated. Example: with current A and target B not yet
     * added, it hides A and adds B under tag; going back to A hides B and shows A. Passing the
     * current fragment commits nothing. commitAllowingStateLoss lets this run after state is
     * saved, though the change may then be lost on restore.
     */
    public void switchFragment(Fragment targetFragment, String tag, int containerViewId) {
        if (currentFragment != null) {
            if (targetFragment != currentFragment) {
                if (!targetFragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction()
                            .hide(currentFragment)
                            .add(containerViewId, targetFragment, tag)
                            .commitAllowingStateLoss();
                } else {
                    getSupportFragmentManager().beginTransaction()
                            .hide(currentFragment)
                            .show(targetFragment)
                            .commitAllowingStateLoss();
                }
            }
        } else {
            if (!targetFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction()
                        .add(containerViewId, targetFragment, tag)
                        .commitAllowingStateLoss();
            } else {
                getSupportFragmentManager().beginTransaction()
                        .show(targetFragment)
                        .commitAllowingStateLoss();
            }
        }

        currentFragment = targetFragment;
    }


    public void showLoading(boolean cancelable, Object screenTag) {
        // A showing dialog is dropped and rebuilt; one that exists but is hidden is reused with
        // the cancelable setting from its creation.
        dismissLoading();
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFactory.create(this, cancelable);
            loadingDialog.setCanceledOnTouchOutside(cancelable);
        }

        loadingDialog.show();

        // Replaced on each call, so a cancel disposes only the latest screenTag in
        // DisposableManager.
        loadingDialog.setOnCancelListener(new OnDialogCancelListener(screenTag) {
            @Override
            public void onDialogCancel(DialogInterface dialog, Object tag) {
                DisposableManager.getInstance().dispose(tag);
            }
        });

    }

    public void dismissLoading() {
        // A hidden dialog stays in the field for showLoading to reuse.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop, so events arrive only while the activity is started.
        EventBusRegistry.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusRegistry.getInstance().unregister(this);
    }
}
