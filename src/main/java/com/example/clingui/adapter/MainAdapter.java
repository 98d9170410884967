/*
 * Pager adapter backed by the given fragment list: the page count is the list size and page n is
 * the list's n-th fragment. The list is held by reference, so later changes to it change what
 * pages return.
 */
package com.example.clingui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class MainAdapter extends FragmentPagerAdapter {

    List<Fragment> fragments;

    public MainAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragments = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return  fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object){
        super.destroyItem(container, position, object);
    }
}
