/*
 * Binds MainMenuBean entries to menu tiles: the title in tv_name, a delete button, and an image
 * chosen by the entry's id. Ids 1, 4 and 5 show bundled drawables, id 3 loads getImgUrl, and every
 * load center-crops with icon_default as placeholder.
 */
package com.example.clingui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.clingui.model.MainMenuBean;

import unnamed.R;

public class MenuAdapter extends BaseQuickAdapter<MainMenuBean,BaseViewHolder> {

    public MenuAdapter() {
        super(R.layout.adapter_menu);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainMenuBean item) {

        helper.setText(R.id.tv_name,item.getTitle());

        ImageView imageView = helper.getView(R.id.img_source);
        ImageView imgDelete = helper.getView(R.id.img_delete);
        // Taps on img_delete go to the adapter's child-click listener; the click is registered
        // even when the button is hidden.
        helper.addOnClickListener(R.id.img_delete);

        //删除按钮状态
        if (item.isCanDelete()) {

            // The button shows only when canDelete is true and the id is 3; every other case sets
            // GONE, so recycled tiles are reset.
            if(item.getId()==3){ imgDelete.setVisibility(View.VISIBLE);}
            else  imgDelete.setVisibility(View.GONE);

        }else {
            imgDelete.setVisibility(View.GONE);
        }

        RequestOptions imageOptions = new RequestOptions().centerCrop()
                .placeholder(R.drawable.icon_default);

        // Ids other than 1, 3, 4 and 5 start no image load here.
        switch (item.getId()) {

            case 1:
                Glide.with(imageView)
                        .load(R.drawable.icon_cling_history)
                        .apply(imageOptions)
                        .into(imageView);
                break;

            case 3:
                Glide.with(imageView)
                        .load(item.getImgUrl())
                        .apply(imageOptions)
                        .into(imageView);
                break;

            case 4:
                Glide.with(imageView)
                        .load(R.drawable.icon_cling_help_single)
                        .apply(imageOptions)
                        .into(imageView);
                break;
            case 5:
                Glide.with(imageView)
                        .load(R.drawable.icon_main_add_url)
                        .apply(imageOptions)
                        .into(imageView);
                break;

        }
    }
}
