/*
 * Finishes a region load: once the index adapter reports its data ready, the same region list goes
 * to the search fragment and the loading overlay is hidden.
 */
package com.garnenix.us.maga.ui.auth.region;

import android.view.View;

import com.garnenix.us.maga.ui.auth.region.widget.RegionWidgetListeners;

import java.util.List;

import unnamed.RegionInfo;
import unnamed.SortEntry;

public class RegionApplyCallback implements RegionWidgetListeners.DataCallback<RegionInfo> {
    public final RegionLoadObserver observer;
    public final List regions;

    public RegionApplyCallback(RegionLoadObserver observer, List regions) {
        this.observer = observer;
        this.regions = regions;
    }

    @Override
    public void onDataReady(List<SortEntry<RegionInfo>> list) {
        // The activity is reached through the observer; its searchFragment is assigned in onCreate
        // before the load is subscribed, so it is set by now.
        observer.activity.searchFragment.showRegions(regions);
        observer.activity.progressContainer.setVisibility(View.GONE);
    }
}
