package unnamed;

/**
 * One row of an index list: the item, the key it sorts by and the section letter it sits under.
 */
public class SortEntry<T> {
    public final T item;
    public final String sortKey;
    public final String section;

    public SortEntry(T item, String sortKey) {
        this.item = item;
        this.sortKey = sortKey == null ? "" : sortKey;
        this.section = this.sortKey.isEmpty() ? "#" : this.sortKey.substring(0, 1).toUpperCase();
    }

    public String getSortKey() {
        return sortKey;
    }
}
