/*
 * Wraps the inflated album_collect layout, exposing its FrameLayout root and select_button image
 * as fields. Both inflate overloads inflate without attaching, optionally add the root to the
 * parent, then hand it to bind. bind throws a NullPointerException naming select_button if that
 * lookup returns null.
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
 * Holds typed references to the views of R.layout.album_collect that have an ID.
 */
public final class AlbumCollectBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView selectButton;

  public AlbumCollectBinding(@NonNull FrameLayout rootView, @NonNull ImageView selectButton) {
    this.rootView = rootView;
    this.selectButton = selectButton;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params. attachToParent true needs a
    // non-null parent because the root is added with addView.
    View root = inflater.inflate(R.layout.album_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumCollectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.select_button;
      ImageView selectButton = (ImageView) ViewFinder.findView(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      // rootView must itself be a FrameLayout, or this cast throws.
      return new AlbumCollectBinding((FrameLayout) rootView, selectButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
