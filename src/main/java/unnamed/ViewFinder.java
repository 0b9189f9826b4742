package unnamed;

import android.view.View;

/**
 * View lookup used by the hand-written view bindings.
 */
public final class ViewFinder {
  private ViewFinder() {
  }

  /** The view with this id in root's tree (root included), or null. */
  public static View findView(View root, int id) {
    return root.findViewById(id);
  }

  /** The view with this id among root's descendants (root itself excluded), or null. */
  @SuppressWarnings("unchecked")
  public static <T extends View> T findChildViewById(View root, int id) {
    if (!(root instanceof android.view.ViewGroup)) {
      return null;
    }
    android.view.ViewGroup group = (android.view.ViewGroup) root;
    for (int i = 0; i < group.getChildCount(); i++) {
      View found = group.getChildAt(i).findViewById(id);
      if (found != null) {
        return (T) found;
      }
    }
    return null;
  }
}
