package com.garnenix.us.maga.ui.auth.region.widget;

import android.view.View;

import java.util.List;

import unnamed.SortEntry;

/**
 * The callbacks of the region list.
 */
public interface RegionWidgetListeners {

    interface ItemClickListener<T> {
        void onItemClick(View view, int sectionIndex, int index, T item);
    }

    /** The adapter has taken its data, sorted into the given entries. */
    interface DataCallback<T> {
        void onDataReady(List<SortEntry<T>> list);
    }
}
