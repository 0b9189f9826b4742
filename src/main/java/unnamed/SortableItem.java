package unnamed;

/**
 * An item an index list sorts and groups by its name.
 */
public interface SortableItem {
    String getName();
}
