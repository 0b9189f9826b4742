/*
 * Wraps the collect_empty layout, whose only typed reference is its FrameLayout root. inflate
 * builds the view tree, optionally adds it to a parent, and passes it to bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.collect_empty that have an ID.
 */
public final class CollectEmptyBinding {

  @NonNull
  public final FrameLayout rootView;

  public CollectEmptyBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collect_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectEmptyBinding bind(@NonNull View rootView) {
    // No child is looked up here, so the only check bind makes is the cast, which throws
    // ClassCastException if the layout root is not a FrameLayout.
    return new CollectEmptyBinding((FrameLayout) rootView);
  }
}
