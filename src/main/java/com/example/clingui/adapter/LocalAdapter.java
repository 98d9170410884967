/*
 * Binds DIDL objects to item_local_resource rows: for Item objects it writes the title to tv_name
 * and loads the first resource's value with Glide, rounded at 8 on every corner with the logo as
 * placeholder.
 */
package com.example.clingui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.item.Item;

import unnamed.R;
import unnamed.RoundedCornerTransformation;

public class LocalAdapter extends BaseQuickAdapter<DIDLObject,BaseViewHolder> {
    public LocalAdapter() {
        super(R.layout.item_local_resource);
    }

    @Override
    protected void convert(BaseViewHolder helper, DIDLObject item) {

        ImageView imageView = helper.getView(R.id.img_source);
        TextView tvName = helper.getView(R.id.tv_name);
        // Runs for every row, including non-Item objects, before any text is set.
        tvName.setVisibility(View.GONE);

        if (item instanceof Item) {

            Item mediaItem = (Item) item;

            String name  = mediaItem.getTitle(); //名称
            // Only the first resource is read; its value is the address Glide loads.
            String url = mediaItem.getFirstResource().getValue();

            helper.setText(R.id.tv_name,name);

            RoundedCornerTransformation transformation = new RoundedCornerTransformation(mContext,8);
            // All four flags are false, so no corner is left square.
            transformation.setSquareCorners(false, false, false, false);
            RequestOptions options = new RequestOptions().transform(transformation).placeholder(R.drawable.logo);

            Glide.with(imageView).load(url).apply(options).into(imageView);
        }

    }
}
