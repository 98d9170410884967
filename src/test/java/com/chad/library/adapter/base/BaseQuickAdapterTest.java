package com.chad.library.adapter.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseQuickAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> clicks = new ArrayList<>();

    private BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(
            android.R.layout.simple_list_item_2) {
        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(android.R.id.text1, item).addOnClickListener(android.R.id.text2);
        }
    };

    private RecyclerView show() {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        return layout(list);
    }

    private RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private View row(RecyclerView list, int adapterPosition) {
        return list.findViewHolderForAdapterPosition(adapterPosition).itemView;
    }

    @Test
    public void listenersAndRemoveUseDataPositionsBelowHeader() {
        adapter.addHeaderView(new TextView(context));
        adapter.setNewData(new ArrayList<>(Arrays.asList("a", "b", "c")));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                clicks.add("item " + a.getItem(position));
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                clicks.add("child " + position);
            }
        });
        RecyclerView list = show();
        row(list, 2).performClick();
        row(list, 3).findViewById(android.R.id.text2).performClick();
        assertEquals(Arrays.asList("item b", "child 2"), clicks);

        adapter.remove(0);
        layout(list);
        assertEquals(Arrays.asList("b", "c"), adapter.getData());
        assertEquals(3, adapter.getItemCount());
        assertEquals("b", ((TextView) row(list, 1).findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void emptyViewIsTheOnlyRowWithoutData() {
        View empty = new TextView(context);
        adapter.setEmptyView(empty);
        RecyclerView list = show();
        assertEquals(1, adapter.getItemCount());
        assertSame(row(list, 0), empty.getParent());

        adapter.addData(0, "a");
        layout(list);
        assertEquals("a", ((TextView) row(list, 0).findViewById(android.R.id.text1)).getText().toString());
    }
}
