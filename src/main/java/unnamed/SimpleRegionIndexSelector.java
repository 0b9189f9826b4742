package unnamed;

import com.garnenix.us.maga.ui.auth.region.widget.RegionIndexSelector;

import java.util.List;

/**
 * The index of a RegionListAdapter: its section letters, each leading to the section's first row.
 * A header and a footer are not used by the region list.
 */
public class SimpleRegionIndexSelector<T> extends RegionIndexSelector<T> {
    private final RegionListAdapter adapter;

    public SimpleRegionIndexSelector(RegionListAdapter adapter, Object header, Object footer, List<T> initial) {
        this.adapter = adapter;
    }

    @Override
    public List<String> getIndexes() {
        return adapter.getSections();
    }

    @Override
    public int positionOf(String index) {
        return adapter.positionOfSection(index);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T itemAt(int position) {
        return (T) adapter.getEntries().get(position).item;
    }
}
