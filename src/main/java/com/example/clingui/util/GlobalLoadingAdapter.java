/*
 * Builds or reuses the empty-state view for a LoadingManager holder and fills it from the holder's
 * image and text resource ids. An id of 0 hides that part.
 */
package com.example.clingui.util;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.LoadingManager;
import unnamed.R;

/**
 * The app's empty state: an optional picture over an optional text. A tap runs the holder's retry
 * task, if it has one.
 */
public class GlobalLoadingAdapter implements LoadingManager.Adapter {

    @Override
    public View getView(final LoadingManager.Holder holder, View convertView) {
        View view = convertView;
        if (view == null) {
            // The click listener is attached only when the view is first inflated; a reused
            // convertView keeps the listener it already has.
            view = LayoutInflater.from(holder.getContext()).inflate(R.layout.view_loading_empty, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.getRetryTask() != null) {
                        holder.getRetryTask().run();
                    }
                }
            });
        }
        ImageView image = view.findViewById(R.id.empty_image);
        TextView text = view.findViewById(R.id.empty_text);
        image.setVisibility(holder.getImageRes() == 0 ? View.GONE : View.VISIBLE);
        if (holder.getImageRes() != 0) {
            image.setImageResource(holder.getImageRes());
        }
        text.setVisibility(holder.getTextRes() == 0 ? View.GONE : View.VISIBLE);
        // Clearing the text when it is hidden keeps a reused view from holding an earlier message.
        text.setText(holder.getTextRes() == 0 ? "" : holder.getContext().getString(holder.getTextRes()));
        return view;
    }
}
