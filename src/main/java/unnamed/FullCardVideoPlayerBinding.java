/*
 * Inflates or binds the full-card video player layout and exposes its texture render view
 * alongside the RelativeLayout root. inflate always reaches bind, which throws if texture_view is
 * absent, so an instance always holds both references.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvevio.media.widget.TextureRenderView;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.full_card_video_player that the code reads.
 */
public final class FullCardVideoPlayerBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextureRenderView textureView;

  /**
   * Stores both references without checks; only bind guards against null.
   */
  public FullCardVideoPlayerBinding(@NonNull RelativeLayout rootView, @NonNull TextureRenderView textureView) {
    this.rootView = rootView;
    this.textureView = textureView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullCardVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullCardVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the layout root; parent, if given, only provides layout
    // params, and the manual attach below needs a non-null parent.
    View root = inflater.inflate(R.layout.full_card_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullCardVideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.texture_view;
      TextureRenderView textureView = (TextureRenderView) ViewFinder.findView(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new FullCardVideoPlayerBinding((RelativeLayout) rootView, textureView);
    }
    // Converts the missing ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
