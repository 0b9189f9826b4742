package unnamed;

import android.view.View;

/** The view lookup of the hand-written bindings, as {@link ViewFinder#findChildViewById}. */
public final class ViewLookup {
  private ViewLookup() {
  }

  public static View findChildViewById(View root, int id) {
    return ViewFinder.findChildViewById(root, id);
  }
}
