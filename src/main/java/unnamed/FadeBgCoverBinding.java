/*
 * Gives typed access to the two cover images, cover1 and cover2, of the fade_bg_cover layout under
 * a FrameLayout root. inflate creates the layout detached and attaches it only on request. bind
 * then finds both images and builds the binding, or throws naming the first ID not found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.fade_bg_cover that have an ID.
 */
public final class FadeBgCoverBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView cover1;

  @NonNull
  public final ImageView cover2;

  public FadeBgCoverBinding(@NonNull FrameLayout rootView, @NonNull ImageView cover1, @NonNull ImageView cover2) {
    this.rootView = rootView;
    this.cover1 = cover1;
    this.cover2 = cover2;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FadeBgCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FadeBgCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fade_bg_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FadeBgCoverBinding bind(@NonNull View rootView) {
    int id;
    // A null from ViewFinder.findView breaks out of this block with id still set to the view
    // sought, so if cover1 is found and cover2 is not, the exception names R.id.cover2.
    missingId: {
      id = R.id.cover1;
      ImageView cover1 = (ImageView) ViewFinder.findView(rootView, id);
      if (cover1 == null) {
        break missingId;
      }

      id = R.id.cover2;
      ImageView cover2 = (ImageView) ViewFinder.findView(rootView, id);
      if (cover2 == null) {
        break missingId;
      }

      return new FadeBgCoverBinding((FrameLayout) rootView, cover1, cover2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
