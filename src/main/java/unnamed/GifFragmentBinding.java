/*
 * Binds the gif_fragment layout, whose root is a MediaZoomLayout, to typed fields. inflate builds
 * the view tree and passes its root to bind. bind looks up the zoom layout, content frame, GIF
 * image, thumbnail and loading progress bar by ID, in that order. The first view not found ends
 * bind with a NullPointerException naming its ID; once all are found, the root is cast and the
 * binding is built.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.media.MediaZoomLayout;

/**
 * Holds typed references to the views of R.layout.gif_fragment that have an ID.
 */
public final class GifFragmentBinding {

  @NonNull
  public final MediaZoomLayout rootView;

  @NonNull
  public final MediaZoomLayout zoomLayout;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final ImageView gifImage;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ProgressBar loadingProgress;

  public GifFragmentBinding(@NonNull MediaZoomLayout rootView, @NonNull MediaZoomLayout zoomLayout, @NonNull FrameLayout contentView, @NonNull ImageView gifImage, @NonNull ImageView thumbnail, @NonNull ProgressBar loadingProgress) {
    this.rootView = rootView;
    this.zoomLayout = zoomLayout;
    this.contentView = contentView;
    this.gifImage = gifImage;
    this.thumbnail = thumbnail;
    this.loadingProgress = loadingProgress;
  }

  @NonNull
  public MediaZoomLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GifFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent the root's layout_ attributes are not made into layout
    // params, and the caller adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GifFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's root rather than parent, so bind always receives
    // this layout's root while parent only supplies layout params. attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.gif_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GifFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.zoom_layout;
      // zoom_layout is found by ID like the other views, separately from the cast of rootView to
      // MediaZoomLayout, so the two fields are filled independently.
      MediaZoomLayout zoomLayout = (MediaZoomLayout) ViewFinder.findView(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }

      id = R.id.content_view;
      FrameLayout contentView = (FrameLayout) ViewFinder.findView(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.gif_image;
      ImageView gifImage = (ImageView) ViewFinder.findView(rootView, id);
      if (gifImage == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = (ImageView) ViewFinder.findView(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = (ProgressBar) ViewFinder.findView(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      return new GifFragmentBinding((MediaZoomLayout) rootView, zoomLayout, contentView, gifImage, thumbnail, loadingProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
