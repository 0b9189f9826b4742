package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.ui.widget.grid.MagaGridImageView;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.post_detail_image that have an ID.
 */
public final class PostDetailImageBinding {

  @NonNull
  public final MagaGridImageView rootView;

  public PostDetailImageBinding(@NonNull MagaGridImageView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public MagaGridImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static PostDetailImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostDetailImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.post_detail_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view under rootView; the first one missing ends in a NullPointerException
   * naming its ID.
   */
  @NonNull
  public static PostDetailImageBinding bind(@NonNull View rootView) {
    return new PostDetailImageBinding((MagaGridImageView) rootView);
  }
}
