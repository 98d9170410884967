// Stands in for CommonTitleBar (com.wuhenzhizao:titlebar), which no registry serves: a title bar
// with a back button on the left, a title in the centre and an image button on the right.
package com.wuhenzhizao.titlebar.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Built in code; layouts give it no attributes. The right button stays hidden until a click
 * listener is set on it, as a bar without a right action shows none.
 */
public class CommonTitleBar extends LinearLayout {
    private final ImageButton leftButton;
    private final TextView centerText;
    private final ImageButton rightButton;

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int height = dp(48);
        setMinimumHeight(height);

        leftButton = new ImageButton(context);
        leftButton.setImageDrawable(AppCompatResources.getDrawable(context,
                android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material));
        leftButton.setBackgroundColor(Color.TRANSPARENT);
        addView(leftButton, new LayoutParams(height, height));

        centerText = new TextView(context);
        centerText.setGravity(Gravity.CENTER);
        centerText.setSingleLine(true);
        centerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        centerText.setTextColor(0xff333333);
        addView(centerText, new LayoutParams(0, height, 1));

        rightButton = new ImageButton(context) {
            @Override
            public void setOnClickListener(View.OnClickListener listener) {
                super.setOnClickListener(listener);
                setVisibility(listener == null ? INVISIBLE : VISIBLE);
            }
        };
        rightButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        rightButton.setBackgroundColor(Color.TRANSPARENT);
        rightButton.setVisibility(INVISIBLE);
        addView(rightButton, new LayoutParams(height, height));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public ImageButton getLeftImageButton() {
        return leftButton;
    }

    public TextView getCenterTextView() {
        return centerText;
    }

    public ImageButton getRightImageButton() {
        return rightButton;
    }
}
