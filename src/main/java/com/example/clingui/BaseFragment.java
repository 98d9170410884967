/*
 * Base fragment whose onCreateView inflates getLayoutId and passes the view to initView, after
 * which onViewCreated calls initData with the saved state, so views exist before data setup.
 * switchFragment keeps one fragment visible in a container by hiding the previously shown one and
 * then adding or showing the new one.
 */
package com.example.clingui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    /**
     * Last fragment passed to switchFragment; null until the first call, and the one hidden on the
     * next switch.
     */
    private Fragment currentFragment;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // A null root inflates without a parent, so layout_* attributes on the layout's root are
        // not resolved against the container.
        View view = inflater.inflate(getLayoutId(),null);
        initView(view);
        return view;
    }

    protected abstract int getLayoutId() ;

    protected abstract void initView(View view);

    @Override

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initData(savedInstanceState);
    }

    public abstract void initData(Bundle saveInstanceState);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //切换Fragment(控制显示隐藏)
    public void switchFragment(Fragment fragment, String TAG, int containerId){
        if (currentFragment != null) {//当前fragment不为空
            if (fragment != currentFragment) {//和当前fragment不相同
                if (!fragment.isAdded()) {//判断要现实的fragment是否已经添加
                    // commitAllowingStateLoss lets the switch run even after the host has saved
                    // its state, though the change can then be lost on restore.
                    getFragmentManager().beginTransaction().hide(currentFragment).add(containerId, fragment, TAG).commitAllowingStateLoss();
                } else {
                    getFragmentManager().beginTransaction().hide(currentFragment).show(fragment).commitAllowingStateLoss();
                }
            }
        } else {//当前fragment为空
            if (!fragment.isAdded()) {
                getFragmentManager().beginTransaction().add(containerId, fragment, TAG).commitAllowingStateLoss();
            } else {
                getFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
            }
        }
        // Updated on every call, including when fragment already equals currentFragment and no
        // transaction was sent.
        currentFragment = fragment;
    }
}
