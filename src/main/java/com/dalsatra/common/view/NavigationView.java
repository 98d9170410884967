package com.dalsatra.common.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.R;

/**
 * Title bar of the common screens: a back arrow that finishes the activity, a centred title, an
 * optional "next" text on the right and a line along the bottom. Colours and sizes are given as
 * resource ids.
 */
public class NavigationView extends RelativeLayout {

    private final TextView titleView;
    private final TextView nextView;
    private final View lineView;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_navigation, this);
        titleView = findViewById(R.id.nav_title);
        nextView = findViewById(R.id.nav_next);
        lineView = findViewById(R.id.nav_line);
        findViewById(R.id.nav_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int colorRes) {
        titleView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setBgColor(int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setViewLineVisible(boolean visible) {
        lineView.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows the right-hand text; a tap on it calls listener. */
    public void setNextText(String text, OnClickListener listener) {
        nextView.setText(text);
        nextView.setOnClickListener(listener);
        nextView.setVisibility(VISIBLE);
    }

    public void setNextTextColor(int colorRes) {
        nextView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setNextTextSize(int dimenRes) {
        nextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(dimenRes));
    }
}
