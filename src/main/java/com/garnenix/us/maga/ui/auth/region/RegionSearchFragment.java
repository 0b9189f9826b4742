/*
 * Shows a searchable list of regions over the index list. The activity passes each query to
 * filterRegions. Until showRegions delivers the loaded list, the lowercased query is only stored,
 * and it is applied once an adapter exists. The adapter starts with a full copy of the list, and
 * its filter rebuilds the shown items from that list. Tapping a row returns the region's dialing
 * code as the activity result.
 */
package com.garnenix.us.maga.ui.auth.region;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnenix.us.maga.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.RegionInfo;
import unnamed.RegionViewHolder;

public class RegionSearchFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public TextView emptyView;
    public List<RegionInfo> regions;
    public RegionSearchAdapter adapter;
    /**
     * Holds a query received before the regions arrived, already lowercased; it is null until
     * then. Nothing here clears it, so every later showRegions call applies it again.
     */
    public String pendingQuery;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131493176, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        emptyView = (TextView) view.findViewById(R.id.empty);
    }

    /**
     * Each call builds a fresh adapter, so any earlier filter is dropped and the items start as
     * the whole list before pendingQuery is applied.
     */
    public void showRegions(List<RegionInfo> regions) {
        this.regions = regions;
        // This must follow the assignment above, because the adapter's constructor copies
        // this.regions, and addAll would throw on null.
        adapter = new RegionSearchAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Apply a query that arrived before the regions were loaded
        if (pendingQuery != null) {
            adapter.getFilter().filter(pendingQuery);
        }
    }

    /**
     * Before showRegions, regions is null and the query is only stored. After that, an empty query
     * is ignored; the activity hides the fragment in that case.
     */
    public void filterRegions(final String str) {
        if (regions == null) {
            // An empty string is stored too, and it later matches every region, since every pinyin
            // starts with "".
            pendingQuery = str.toLowerCase();
        } else if (!TextUtils.isEmpty(str)) {
            adapter.getFilter().filter(str.toLowerCase());
        }
    }

    /**
     * As an inner class, it reads the fragment's regions, emptyView and getActivity() directly.
     */
    public class RegionSearchAdapter extends RecyclerView.Adapter<RegionViewHolder> implements Filterable {
        public final List<RegionInfo> items = new ArrayList<>();

        public RegionSearchAdapter() {
            items.clear();
            items.addAll(regions);
        }

        @Override
        public void onBindViewHolder(RegionViewHolder holder, int position) {
            RegionInfo info = items.get(position);
            holder.nameView.setText(info.name);
        }

        @Override
        public RegionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            final RegionViewHolder holder = new RegionViewHolder(LayoutInflater.from(context).inflate(2131493252, parent, false));
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getItemPosition();
                    RegionInfo info = items.get(pos);
                    // Only a name with '+' after its first character gives a result. For "Foo +12"
                    // the extra is "+12"; a name with no '+', or one starting with '+', leaves the
                    // screen open.
                    if (info != null && !TextUtils.isEmpty(info.name)) {
                        String countryCode = info.name;
                        // The dialing code starts at the '+' sign
                        int index = countryCode.indexOf("+");
                        if (index > 0) {
                            Activity activity = getActivity();
                            Intent intent = new Intent();
                            intent.putExtra("RegionCode", countryCode.substring(index));
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                            activity.overridePendingTransition(R.anim.region_stay, R.anim.push_down_out);
                        }
                    }
                }
            });
            return holder;
        }

        @Override
        public Filter getFilter() {
            // A new Filter is made on each call. performFiltering runs on the Filter's worker
            // thread, and publishResults runs on the UI thread, where it replaces items.
            return new Filter() {
                @Override
                public FilterResults performFiltering(CharSequence constraint) {
                    List<RegionInfo> filter = new ArrayList<>();
                    // The scan goes over the full regions list, not items, so each query starts
                    // again from every region instead of narrowing the last result.
                    for (RegionInfo info : regions) {
                        // The constraint arrives lowercased. It must be a prefix of pinyin,
                        // compared as stored, or a substring of the lowercased name: "ab" matches
                        // pinyin "abc" or the name "Cab +1".
                        if (info.pinyin.startsWith(constraint.toString())
                                || info.name.toLowerCase().contains(constraint)) {
                            filter.add(info);
                        }
                    }

                    FilterResults results = new FilterResults();
                    results.count = filter.size();
                    results.values = filter;
                    return results;
                }

                @Override
                public void publishResults(CharSequence constraint, FilterResults results) {
                    // The cast holds because performFiltering always stores an ArrayList in
                    // values.
                    @SuppressWarnings("unchecked")
                    ArrayList<RegionInfo> filterList = (ArrayList<RegionInfo>) results.values;
                    items.clear();
                    items.addAll(filterList);
                    // No matches shows the empty view. INVISIBLE hides it but keeps its space in
                    // the layout.
                    if (results.count == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.INVISIBLE);
                    }
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
