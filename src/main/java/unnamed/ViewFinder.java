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
}
