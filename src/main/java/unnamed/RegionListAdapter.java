/*
 * Shows regions in a RecyclerView. setData wraps each RegionInfo in a SortEntry keyed by its
 * pinyin, sorts by the entry's sort key and redraws. The section helpers read the same sorted
 * entries: getSections lists each section in order of first appearance, and positionOfSection
 * finds a section's first row. A row click reports the row's section index, position and
 * RegionInfo to the listener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.auth.region.widget.RegionWidgetListeners;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The full region list, sorted by each region's pinyin and grouped under its first letter.
 */
public class RegionListAdapter extends RecyclerView.Adapter<RegionViewHolder> {
    private final Context context;
    private final List<SortEntry<RegionInfo>> entries = new ArrayList<>();
    private RegionWidgetListeners.ItemClickListener<RegionInfo> itemClickListener;

    public RegionListAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(RegionWidgetListeners.ItemClickListener<RegionInfo> listener) {
        itemClickListener = listener;
    }

    public void setData(List<RegionInfo> regions, RegionWidgetListeners.DataCallback<RegionInfo> callback) {
        entries.clear();
        for (RegionInfo info : regions) {
            entries.add(new SortEntry<>(info, info.pinyin));
        }
        // Collections.sort is stable, so regions with equal sort keys keep the order they had in
        // regions.
        Collections.sort(entries, (a, b) -> a.getSortKey().compareTo(b.getSortKey()));
        notifyDataSetChanged();
        if (callback != null) {
            // The callback gets its own list, so a later setData that clears entries does not
            // change it; the SortEntry objects inside are still shared.
            callback.onDataReady(new ArrayList<>(entries));
        }
    }

    public List<SortEntry<RegionInfo>> getEntries() {
        // Returns the live list, so a change made through it is not followed by
        // notifyDataSetChanged.
        return entries;
    }

    /** The section letters in list order, each once. */
    public List<String> getSections() {
        List<String> sections = new ArrayList<>();
        for (SortEntry<RegionInfo> e : entries) {
            // contains scans what is already collected, so a section seen again later is not added
            // twice; sections A, A, B, A give [A, B].
            if (!sections.contains(e.section)) sections.add(e.section);
        }
        return sections;
    }

    /** The position of the first row under section, or -1. */
    public int positionOfSection(String section) {
        // Linear scan; the first match is the smallest position, and a section that no entry has
        // gives -1.
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).section.equals(section)) return i;
        }
        return -1;
    }

    private int sectionIndexOf(int position) {
        // Rebuilds the section list on every call; with sections [A, B, C], a row in section B
        // gives 1.
        return getSections().indexOf(entries.get(position).section);
    }

    @Override
    public RegionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RegionViewHolder holder = new RegionViewHolder(
                LayoutInflater.from(context).inflate(R.layout.region_item, parent, false));
        holder.rootView.setOnClickListener(v -> {
            // The position is read at click time, so a reused holder reports the row it shows now.
            // A negative value (no position) is ignored, as is a click before a listener is set.
            int pos = holder.getItemPosition();
            if (pos < 0 || itemClickListener == null) return;
            itemClickListener.onItemClick(v, sectionIndexOf(pos), pos, entries.get(pos).item);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RegionViewHolder holder, int position) {
        // A row shows only the region's name; the sort key and section are not displayed.
        holder.nameView.setText(entries.get(position).item.name);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }
}
