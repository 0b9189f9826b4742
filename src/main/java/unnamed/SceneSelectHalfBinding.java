/*
 * Binds the scene_select_half layout to typed fields: a background, a close area, a container
 * column and a list, under a FrameLayout root. inflate builds the view tree and passes its root to
 * bind. bind checks the four IDs in order and returns a binding, or throws a NullPointerException
 * naming the first one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.scene_select_half that have an ID.
 */
public final class SceneSelectHalfBinding {

  @NonNull
  public final FrameLayout rootView;

  /**
   * background and closeArea are plain View, so bind takes them without casting to any layout
   * class.
   */
  @NonNull
  public final View background;

  @NonNull
  public final View closeArea;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView recycler;

  public SceneSelectHalfBinding(@NonNull FrameLayout rootView, @NonNull View background, @NonNull View closeArea, @NonNull LinearLayout container, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.background = background;
    this.closeArea = closeArea;
    this.container = container;
    this.recycler = recycler;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneSelectHalfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneSelectHalfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so parent only supplies layout parameters here. A
    // true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.scene_select_half, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneSelectHalfBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored in id before its lookup. A null result breaks out with id on that view,
    // and the throw below names it.
    missingId: {
      id = R.id.background;
      View background = ViewFinder.findView(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.close_area;
      View closeArea = ViewFinder.findView(rootView, id);
      if (closeArea == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The root must be a FrameLayout, or the cast
      // throws ClassCastException.
      return new SceneSelectHalfBinding((FrameLayout) rootView, background, closeArea, container, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
