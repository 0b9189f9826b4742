/*
 * Takes the region list loaded on the io scheduler and applies it on the UI thread. The list goes
 * to the index adapter, and the adapter's ready callback then passes it to the search fragment and
 * hides the progress overlay. A failed load hides the overlay and shows the error instead.
 */
package com.garnenix.us.maga.ui.auth.region;

import android.view.View;

import java.util.List;

import unnamed.RegionInfo;
import rx.Observer;
import unnamed.RegionListAdapter;
import unnamed.ToastUtils;

public class RegionLoadObserver implements Observer<List<RegionInfo>> {
    public final RegionListAdapter adapter;
    public final RegionSelectorActivity activity;

    public RegionLoadObserver(RegionSelectorActivity activity, RegionListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    private void applyRegions(final RegionListAdapter adapter, final List regions) {
        adapter.setData(regions, new RegionApplyCallback(this, regions));
    }

    @Override
    public void onNext(final List<RegionInfo> regions) {
        // A finishing activity is skipped, so a load that ends after the screen closes touches no
        // views.
        if(activity.isFinishing()){
            return;
        }
        activity.runOnUiThread(() -> applyRegions(adapter, regions));
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // As onNext, the failure reaches the views on the UI thread: the progress goes, the error shows.
        activity.runOnUiThread(() -> {
            activity.progressContainer.setVisibility(View.GONE);
            ToastUtils.showError(e);
        });
    }
}
