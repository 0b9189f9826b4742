package unnamed;

import android.view.View;

import com.garnenix.us.maga.ui.widget.flow.LabelFlowlayout;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Makes the views of a FlowLayout, one per item of the list. Written in Java so that screens may
 * declare getView's parent and item as nullable or not.
 */
public abstract class LabelFlowAdapter<T> {

  private final List<T> list;

  public LabelFlowAdapter(List<T> list) {
    this.list = list;
  }

  public List<T> getList() {
    return list;
  }

  public int getCount() {
    return list == null ? 0 : list.size();
  }

  public T getItem(int position) {
    return list.get(position);
  }

  private final Set<Object> selected = new HashSet<>();

  /** Told when the checked items change, so the layout redraws its labels. */
  public Runnable onSelectionChanged;

  /** Checks exactly the given items (by equals); the others are unchecked. */
  public void setSelectedList(Collection<? extends T> items) {
    selected.clear();
    if (items != null) {
      selected.addAll(items);
    }
    if (onSelectionChanged != null) {
      onSelectionChanged.run();
    }
  }

  public boolean isSelected(Object item) {
    return selected.contains(item);
  }

  /** The view of the item at [position]; [parent] is null when the layout is a plain FlowLayout. */
  public abstract View getView(LabelFlowlayout parent, int position, Object item);
}
