/*
 * Binds DIDL audio items to rows showing the title and, when a matching local file exists, its
 * size. The file path is built from the first resource's URL, and formatSize turns the byte count
 * into a two-decimal text with a unit.
 */
package com.example.clingui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.text.DecimalFormat;

import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.item.Item;

import unnamed.PathUtils;
import unnamed.R;

public class LocalAudioAdapter extends BaseQuickAdapter<DIDLObject,BaseViewHolder> {
    public LocalAudioAdapter() {
        super(R.layout.item_local_audio_resource);
    }

    @Override
    protected void convert(BaseViewHolder helper, DIDLObject item) {

        ImageView imageView = helper.getView(R.id.img_source);

        if (item instanceof Item) {

            Item mediaItem = (Item) item;

            String name  = mediaItem.getTitle(); //名称

            String url = mediaItem.getFirstResource().getValue();

            // Keeps the text after the first "audio" in the URL, up to any second one; the URL
            // must contain "audio", or split[1] is out of range.
            String[] split = url.split("audio");
            // In that segment, every occurrence of the text PathUtils.getPrefix returns for it is
            // replaced by the item title.
            String filePath  = split[1].replace(  PathUtils.getPrefix(split[1]),name);

            File file = new File(filePath);
            // The size is shown only when that path exists on disk; otherwise tv_size is cleared.
            if (file.exists()) {

                String size = formatSize(file.length());
                helper.setText(R.id.tv_size,size);
            } else {
                helper.setText(R.id.tv_size,"");
            }

            helper.setText(R.id.tv_name,name);
        }

    }

    /**
     * Picks the largest of GB, MB and KB whose integer quotient is at least 1, then divides as
     * float; e.g. 1536 gives 1536/1024 = 1, so "1.50KB   ", while 500 gives "500B   ". Every
     * result ends with three spaces.
     */
    public String formatSize(long size) {

        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        String fileSizeString = "";
        if (size / (1024 * 1024 * 1024) >= 1) {
            fileSizeString = df.format((float) size / (1024 * 1024 * 1024)) + "GB   ";
        } else if (size / (1024 * 1024) >= 1) {
            fileSizeString = df.format((float) size / (1024 * 1024)) + "MB   ";
        } else if (size / 1024 >= 1) {
            fileSizeString = df.format((float) size / 1024) + "KB   ";
        }else {
            fileSizeString = size + "B   ";
        }
        return fileSizeString;
    }
}
