/*
 * Binds browsing-history rows, each with an icon, a title and a formatted visit time. When
 * actionMode is not 0, each row shows an add or a delete icon, chosen by whether the page is on
 * the home grid. Tapping that icon posts a MainMenuEvent, which AllFragment handles by adding or
 * removing the home entry. The tap also flips the row's flag, redraws the row and saves the whole
 * list back to ClingCache.
 */
package com.example.clingui.ui.history;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.clingui.model.MainMenuBean;
import com.example.clingui.model.MainMenuEvent;

import org.greenrobot.eventbus.EventBus;

import unnamed.ClingCache;
import unnamed.R;
import unnamed.ScreenUtils;
import unnamed.TimeUtils;

public class HistoryClingAdapter extends BaseQuickAdapter<MainMenuBean,BaseViewHolder> {
    int actionMode=0;//0 为浏览模式，1.为编辑模式
    public HistoryClingAdapter() {
        super(R.layout.adapter_item_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MainMenuBean item) {
        View view=helper.itemView;
        ViewGroup.LayoutParams params=view.getLayoutParams();
        // Each row is stretched to the full screen width, whatever width the row layout gives it.
        params.width= ScreenUtils.getScreenWidth();
        view.setLayoutParams(params);
        ImageView imageView=helper.getView(R.id.img_header);
        TextView titleView=helper.getView(R.id.tv_title);
        TextView timeView=helper.getView(R.id.tv_time);

        // The logo shows as a placeholder while the row's icon loads.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.logo);
        Glide.with(imageView).load(item.getImgUrl()).apply(options).into(imageView);
        titleView.setText(item.getTitle());
        timeView.setText("浏览时间："+ TimeUtils.formatTime(item.getTime()));
        ImageView actionImg=helper.getView(R.id.img_action);
        // In browse mode the action icon is GONE, so the click listener set below cannot fire.
        if (actionMode==0){
            actionImg.setVisibility(View.GONE);

        }else {
            actionImg.setVisibility(View.VISIBLE);
            // The delete icon is for pages already on the home grid; the add icon is for the rest.
            if (item.isAddToMain()){
                actionImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_history_delete));
            }else {
                actionImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_history_add));
            }
        }


        actionImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.isAddToMain()){
                    // Type -1 sends AllFragment.onEventBus into its remove branch, which drops the
                    // home entry with this address. The one-argument event takes its add branch.
                    EventBus.getDefault().post(new MainMenuEvent(-1,item));
                    item.setAddToMain(false);
                }else {
                    EventBus.getDefault().post(new MainMenuEvent(item));
                    item.setAddToMain(true);
                }
                // indexOf finds the row by equality so only that row is redrawn. The whole list is
                // then saved, so the new flag is still there the next time history is read.
                notifyItemChanged(getData().indexOf(item));
                ClingCache.getInstance(mContext.getApplicationContext()).saveMainMenuHistory(getData());
            }
        });

    }
}
