/*
 * Base fragment whose view comes from getLayoutId: onCreateView inflates it and calls initView,
 * then onViewCreated calls initData with the saved state, so views are ready before data loads.
 * onDestroyView releases a ButterKnife binding set through setUnbinder.
 */
package com.dalsatra.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.trello.rxlifecycle2.components.support.RxFragment;

public abstract class BaseFragment extends RxFragment {
    public BaseActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            // Left null when the host is not a BaseActivity.
            this.activity = (BaseActivity) context;
        }
    }


    protected abstract int getLayoutId();

    /**
     * init view
     */
    protected abstract void initView(View view);

    /**
     * init data
     */
    public abstract void initData(Bundle savedInstanceState);


    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the XML layout_ attributes on the layout's root are dropped.
        View view = inflater.inflate(getLayoutId(), null);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null unless setUnbinder was called.
        if (null != unbinder) {
            unbinder.unbind();
        }
    }

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }
}
