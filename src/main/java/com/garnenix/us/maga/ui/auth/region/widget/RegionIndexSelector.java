package com.garnenix.us.maga.ui.auth.region.widget;

import android.view.View;

import java.util.List;

/**
 * The letters of an IndexLayout's index bar and where each leads in the list.
 */
public abstract class RegionIndexSelector<T> {

    public interface ItemSelectListener<T> {
        void onItemSelected(View view, int headerOrSection, T item);
    }

    private ItemSelectListener<T> itemSelectListener;

    public void setOnItemSelectListener(ItemSelectListener<T> listener) {
        itemSelectListener = listener;
    }

    public abstract List<String> getIndexes();

    public abstract int positionOf(String index);

    public abstract T itemAt(int position);

    /** A letter of the bar was touched: returns the row it leads to (-1 for none). */
    public int select(View view, String index) {
        int position = positionOf(index);
        if (position >= 0 && itemSelectListener != null) {
            itemSelectListener.onItemSelected(view, getIndexes().indexOf(index), itemAt(position));
        }
        return position;
    }
}
