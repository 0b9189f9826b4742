/*
 * Binds the gif_video layout, rooted in a MediaZoomLayout, to its content frame, texture render
 * view, thumbnail image and zoom layout. inflate builds the tree and hands its root to bind. bind
 * checks each ID in order, and the first one not found throws a NullPointerException carrying that
 * ID's resource name. The binding is built only after all four lookups succeed.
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
import com.garnenix.us.maga.ui.media.MediaZoomLayout;
import com.solvevio.media.widget.TextureRenderView;

/**
 * Holds typed references to the views of R.layout.gif_video that have an ID.
 */
public final class GifVideoBinding {

  @NonNull
  public final MediaZoomLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final TextureRenderView textureView;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final MediaZoomLayout zoomLayout;

  public GifVideoBinding(@NonNull MediaZoomLayout rootView, @NonNull FrameLayout contentLayout, @NonNull TextureRenderView textureView, @NonNull ImageView thumbnailView, @NonNull MediaZoomLayout zoomLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.textureView = textureView;
    this.thumbnailView = thumbnailView;
    this.zoomLayout = zoomLayout;
  }

  @NonNull
  public MediaZoomLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GifVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes yield no layout params and the root is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GifVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns this layout's root instead of parent, so bind sees the layout's own root;
    // parent only shapes the layout params, and attachToParent true needs it non-null.
    View root = inflater.inflate(R.layout.gif_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GifVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_layout;
      FrameLayout contentLayout = (FrameLayout) ViewFinder.findView(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.texture_view;
      TextureRenderView textureView = (TextureRenderView) ViewFinder.findView(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.thumbnail_view;
      ImageView thumbnailView = (ImageView) ViewFinder.findView(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      id = R.id.zoom_layout;
      MediaZoomLayout zoomLayout = (MediaZoomLayout) ViewFinder.findView(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException when bind was handed a root that is not a
      // MediaZoomLayout, even after every ID was found.
      return new GifVideoBinding((MediaZoomLayout) rootView, contentLayout, textureView, thumbnailView, zoomLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
