/*
 * Stacks a RecyclerView under a vertical bar of letter views aligned to the end edge, with the bar
 * hidden until showIndexBar is called. The letters come from every added RegionIndexSelector in
 * order and are rebuilt whenever a selector is added or the adapter reports a full data change.
 * Touching a letter asks its selector for a row and scrolls that row to the top.
 */
package com.garnenix.us.maga.ui.auth.region.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list with a letter bar on its right side: touching a letter scrolls the list to its section.
 */
public class IndexLayout extends FrameLayout {
    private final RecyclerView recyclerView;
    private final LinearLayout indexBar;
    private final List<RegionIndexSelector<?>> selectors = new ArrayList<>();
    private int compareMode;

    public IndexLayout(Context context) {
        this(context, null);
    }

    public IndexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        // The list is added first so the bar, added second, draws over its end edge.
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexBar = new LinearLayout(context);
        indexBar.setOrientation(LinearLayout.VERTICAL);
        indexBar.setVisibility(GONE);
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
        // Only onChanged, from notifyDataSetChanged, rebuilds the letters; range notices such as
        // notifyItemInserted leave the bar as it is.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshIndexBar();
            }
        });
    }

    /** How the sections compare; the region list sorts by pinyin (mode 2). */
    public void setCompareMode(int mode) {
        compareMode = mode;
    }

    public void addIndexSelector(RegionIndexSelector<?> selector) {
        selectors.add(selector);
        refreshIndexBar();
    }

    public void showIndexBar() {
        indexBar.setVisibility(VISIBLE);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    private void refreshIndexBar() {
        // Rebuilt from scratch: with two selectors of 3 and 26 letters the bar holds 29 views, and
        // a letter in both appears twice.
        indexBar.removeAllViews();
        for (final RegionIndexSelector<?> selector : selectors) {
            for (final String index : selector.getIndexes()) {
                TextView letter = new TextView(getContext());
                letter.setText(index);
                // Padding is in pixels, not dp.
                letter.setPadding(12, 2, 12, 2);
                letter.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = selector.select(v, index);
                        // A -1 from select scrolls nothing; offset 0 puts the row at the list's
                        // top, and layout managers not derived from LinearLayoutManager are not
                        // scrolled.
                        if (position >= 0 && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                        }
                    }
                });
                indexBar.addView(letter);
            }
        }
    }
}
