/*
 * Loads the first resource of each DIDL item into img_source with Glide, applying an 8-radius
 * rounded-corner transform to all corners and the logo drawable as placeholder while loading.
 */
package com.example.clingui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.item.Item;

import unnamed.R;
import unnamed.RoundedCornerTransformation;

public class LocalImageAdapter extends BaseQuickAdapter<DIDLObject,BaseViewHolder> {

    public LocalImageAdapter() {
        super(R.layout.adapter_local_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, DIDLObject item) {

        ImageView imageView = helper.getView(R.id.img_source);

        // Non-Item objects start no load, so the view keeps whatever it showed before.
        if (item instanceof Item) {

            Item mediaItem = (Item) item;
            String url = mediaItem.getFirstResource().getValue();

            RoundedCornerTransformation transformation = new RoundedCornerTransformation(mContext,8);
            transformation.setSquareCorners(false, false, false, false);
            RequestOptions options = new RequestOptions().transform(transformation).placeholder(R.drawable.logo);

            Glide.with(imageView).load(url).apply(options).into(imageView);
        }
    }
}
