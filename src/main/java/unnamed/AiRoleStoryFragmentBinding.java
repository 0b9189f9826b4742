/*
 * Binds the ai_role_story_fragment layout: a FrameLayout root holding a RecyclerView and an
 * empty-state group made of a container, image, title, button, description and background view.
 * inflate builds the tree, optionally adds it to a parent, and calls bind. bind resolves the seven
 * children by ID, in order, and returns a binding only when every one is present. On the first
 * absent view it throws a NullPointerException naming that ID, so a binding never carries a null
 * field.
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
 * Holds typed references to the views of R.layout.ai_role_story_fragment that have an ID.
 */
public final class AiRoleStoryFragmentBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout emptyLayout;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final TextView emptyButton;

  @NonNull
  public final TextView emptyDesc;

  @NonNull
  public final View emptyBg;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stores the given views without lookup or validation.
   */
  public AiRoleStoryFragmentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout emptyLayout, @NonNull ImageView emptyImage, @NonNull TextView emptyTitle, @NonNull TextView emptyButton, @NonNull TextView emptyDesc, @NonNull View emptyBg, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.emptyImage = emptyImage;
    this.emptyTitle = emptyTitle;
    this.emptyButton = emptyButton;
    this.emptyDesc = emptyDesc;
    this.emptyBg = emptyBg;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiRoleStoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, so the root's layout_ attributes are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiRoleStoryFragmentBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Shortcut that always attaches, so parent must be non-null here.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static AiRoleStoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToParent false because adding is done by the addView below; passing
    // true to both would add the same view twice.
    View root = inflater.inflate(R.layout.ai_role_story_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiRoleStoryFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the ID currently looked up so that the code after the block can report which view
    // was missing.
    missingId: {
      id = R.id.empty_layout;
      FrameLayout emptyLayout = (FrameLayout) ViewFinder.findView(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.empty_image;
      ImageView emptyImage = (ImageView) ViewFinder.findView(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.empty_title;
      TextView emptyTitle = (TextView) ViewFinder.findView(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.empty_button;
      TextView emptyButton = (TextView) ViewFinder.findView(rootView, id);
      if (emptyButton == null) {
        break missingId;
      }

      // Example: with empty_layout, empty_image, empty_title and empty_button present but no
      // empty_desc, this returns null, the block is left with id set to R.id.empty_desc, and the
      // message names "<package>:id/empty_desc".
      id = R.id.empty_desc;
      TextView emptyDesc = (TextView) ViewFinder.findView(rootView, id);
      if (emptyDesc == null) {
        break missingId;
      }

      id = R.id.empty_bg;
      // empty_bg is kept as a plain View with no cast.
      View emptyBg = ViewFinder.findView(rootView, id);
      if (emptyBg == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new AiRoleStoryFragmentBinding((FrameLayout) rootView, emptyLayout, emptyImage, emptyTitle, emptyButton, emptyDesc, emptyBg, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
