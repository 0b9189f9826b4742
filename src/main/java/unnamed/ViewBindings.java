package unnamed;

import android.view.View;

/** The view lookup of the hand-written bindings, as {@link ViewFinder#findChildViewById}. */
public final class ViewBindings {
  private ViewBindings() {
  }

  /** The view with [id] below [root], typed as the caller expects; null when there is none. */
  @SuppressWarnings("unchecked")
  public static <T extends View> T findChildViewById(View root, int id) {
    return (T) ViewFinder.findChildViewById(root, id);
  }
}
