/*
 * Resolves the nine views of the ai_memory_our layout into typed final fields. These are a
 * recycler list, an empty-state group with an image, a text and a button, and two plain views.
 * inflate creates the layout and delegates to bind, which checks each ID in a set order and throws
 * on the first absent one. A binding therefore exists only when every view was found.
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
import androidx.recyclerview.widget.RecyclerView;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.ai_memory_our that have an ID.
 */
public final class AiMemoryOurBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView emptyButton;

  /**
   * tipView and emptyView are declared as plain View, so bind applies no cast to them and accepts
   * any widget class that carries these IDs.
   */
  @NonNull
  public final View tipView;

  @NonNull
  public final View emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  public AiMemoryOurBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container, @NonNull FrameLayout emptyContainer, @NonNull ImageView emptyImage, @NonNull TextView emptyText, @NonNull TextView emptyButton, @NonNull View tipView, @NonNull View emptyView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.container = container;
    this.emptyContainer = emptyContainer;
    this.emptyImage = emptyImage;
    this.emptyText = emptyText;
    this.emptyButton = emptyButton;
    this.tipView = tipView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiMemoryOurBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiMemoryOurBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static AiMemoryOurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Adding happens below, and it needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ai_memory_our, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiMemoryOurBinding bind(@NonNull View rootView) {
    int id;
    // Example: if empty_image is missing, bind stops after finding container and empty_container.
    // id still holds R.id.empty_image when the message is built.
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.empty_container;
      FrameLayout emptyContainer = (FrameLayout) ViewFinder.findView(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.empty_image;
      ImageView emptyImage = (ImageView) ViewFinder.findView(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = (TextView) ViewFinder.findView(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.empty_button;
      TextView emptyButton = (TextView) ViewFinder.findView(rootView, id);
      if (emptyButton == null) {
        break missingId;
      }

      id = R.id.tip_view;
      View tipView = ViewFinder.findView(rootView, id);
      if (tipView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewFinder.findView(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // Cast to the androidx RecyclerView. A view with this ID but another class fails with
      // ClassCastException instead of the missing-ID error.
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout or this cast throws, even when all eight children
      // were found.
      return new AiMemoryOurBinding((FrameLayout) rootView, container, emptyContainer, emptyImage, emptyText, emptyButton, tipView, emptyView, recyclerView);
    }
    // getResourceName turns the last ID checked into its package:type/name string for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
