/*
 * Binds each RecommendBean to a row: name in textView2, an added or not-added icon in imageView3
 * chosen by isAdd, and the image from getImgUrl loaded center-cropped by Glide.
 */
package com.example.clingui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.clingui.model.RecommendBean;

import unnamed.R;

public class ClingRecommendAdapter extends BaseQuickAdapter<RecommendBean, BaseViewHolder> {

    public ClingRecommendAdapter() {
        super(R.layout.adapter_cling_recommend);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendBean item) {
        helper.setText(R.id.textView2,item.getName());
        ImageView  imageView = helper.getView(R.id.imageView);

        ImageView addView = helper.getView(R.id.imageView3);
        // Registers imageView3 for the adapter's child-click callback, so taps on the add icon
        // reach that listener rather than the row click.
        helper.addOnClickListener(R.id.imageView3);

        // Both branches set a drawable, so a recycled row never keeps its previous item's icon.
        if (item.isAdd()) {
            addView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_recommend_added));
        }else {
            addView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_recommend_un_add));
        }

        RequestOptions options = new RequestOptions();
        options.centerCrop();

        Glide.with(imageView).load(item.getImgUrl()).apply(options).into(imageView);
    }
}
