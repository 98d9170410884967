/*
 * Shows each ImageListBean as a folder row: tv_name reads the title followed by the entry count in
 * parentheses, e.g. "Camera(12)" for 12 objects, and the first object, when it is an Item,
 * supplies the cover image loaded with rounded corners.
 */
package com.example.clingui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.clingui.model.ImageListBean;

import org.fourthline.cling.support.model.item.Item;

import unnamed.R;
import unnamed.RoundedCornerTransformation;

public class LocalImageFolderAdapter extends BaseQuickAdapter<ImageListBean,BaseViewHolder> {


    public LocalImageFolderAdapter() {
        super(R.layout.item_local_resource);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageListBean item) {

        ImageView imageView = helper.getView(R.id.img_source);

        helper.setText(R.id.tv_name,item.title+"("+item.didlObjects.size()+")");

        // Expects didlObjects to be non-empty; get(0) on an empty list throws
        // IndexOutOfBoundsException.
        if (item.didlObjects.get(0) instanceof Item) {

            Item coverItem = (Item) item.didlObjects.get(0);
            String url = coverItem.getFirstResource().getValue();

            RoundedCornerTransformation transformation = new RoundedCornerTransformation(mContext,8);
            transformation.setSquareCorners(false, false, false, false);
            RequestOptions options = new RequestOptions().transform(transformation).placeholder(R.drawable.logo);

            Glide.with(imageView).load(url).apply(options).into(imageView);
        }
    }
}
