/*
 * Wraps the prompt_collect layout, whose only bound view is its FrameLayout root; the inflate
 * overloads create the layout and pass it to bind.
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
 * Holds typed references to the views of R.layout.prompt_collect that have an ID.
 */
public final class PromptCollectBinding {

  @NonNull
  public final FrameLayout rootView;

  public PromptCollectBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromptCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromptCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; when attachToParent is true the root is added below
    // and parent must be non-null.
    View root = inflater.inflate(R.layout.prompt_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromptCollectBinding bind(@NonNull View rootView) {
    // There are no child lookups, so bind cannot fail on a missing ID; a root that is not a
    // FrameLayout fails the cast.
    return new PromptCollectBinding((FrameLayout) rootView);
  }
}
