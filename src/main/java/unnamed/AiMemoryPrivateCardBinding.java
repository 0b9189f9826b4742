/*
 * Gives typed access to the private-memory card layout: an inner container, a content text view
 * and a left icon under a FrameLayout root. inflate builds the layout and passes it to bind. bind
 * looks up the three IDs in order and throws with the resource name of the first one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.ai_memory_private_card that have an ID.
 */
public final class AiMemoryPrivateCardBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final ImageView leftIcon;

  public AiMemoryPrivateCardBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container, @NonNull TextView contentView, @NonNull ImageView leftIcon) {
    this.rootView = rootView;
    this.container = container;
    this.contentView = contentView;
    this.leftIcon = leftIcon;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiMemoryPrivateCardBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent and no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiMemoryPrivateCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static AiMemoryPrivateCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the add happens separately
    // below.
    View root = inflater.inflate(R.layout.ai_memory_private_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiMemoryPrivateCardBinding bind(@NonNull View rootView) {
    int id;
    // If content_view is missing, container has already been found, the break leaves id at
    // R.id.content_view, and left_icon is never looked up.
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content_view;
      TextView contentView = (TextView) ViewFinder.findView(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new AiMemoryPrivateCardBinding((FrameLayout) rootView, container, contentView, leftIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
