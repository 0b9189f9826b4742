/*
 * Binds an inflated fragment_ai_role_info layout to an immutable holder with its FrameLayout root
 * and seven child views. Callers get an instance through one of the inflate overloads, which
 * inflate and then delegate to bind, or by calling bind directly on a view they already inflated.
 * bind checks each ID in sequence and stops at the first one it cannot resolve, reporting that
 * ID's resource name in a NullPointerException.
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
 * Holds typed references to the views of R.layout.fragment_ai_role_info that have an ID.
 */
public final class FragmentAiRoleInfoBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final TextView emptySubtitle;

  @NonNull
  public final TextView emptyButton;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final View emptyBackground;

  /**
   * Takes already-resolved views; bind passes them in the same order they are looked up.
   */
  public FragmentAiRoleInfoBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recycler, @NonNull ImageView emptyIcon, @NonNull TextView emptyTitle, @NonNull TextView emptySubtitle, @NonNull TextView emptyButton, @NonNull FrameLayout emptyContainer, @NonNull View emptyBackground) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.emptyIcon = emptyIcon;
    this.emptyTitle = emptyTitle;
    this.emptySubtitle = emptySubtitle;
    this.emptyButton = emptyButton;
    this.emptyContainer = emptyContainer;
    this.emptyBackground = emptyBackground;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiRoleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root: with parent null and attachToParent false, nothing is added to any
    // view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiRoleInfoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Attaches the new root to parent, so a null parent here fails in the addView call.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static FragmentAiRoleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the explicit addView below keeps attaching as a separate
    // step that happens before bind runs.
    View root = inflater.inflate(R.layout.fragment_ai_role_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiRoleInfoBinding bind(@NonNull View rootView) {
    int id;
    // The int id is updated before each lookup, so after a break it names exactly the view that
    // was missing, for example empty_title when recycler and empty_icon were found but empty_title
    // was not.
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.empty_icon;
      ImageView emptyIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.empty_title;
      TextView emptyTitle = (TextView) ViewFinder.findView(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.empty_subtitle;
      TextView emptySubtitle = (TextView) ViewFinder.findView(rootView, id);
      if (emptySubtitle == null) {
        break missingId;
      }

      id = R.id.empty_button;
      TextView emptyButton = (TextView) ViewFinder.findView(rootView, id);
      if (emptyButton == null) {
        break missingId;
      }

      id = R.id.empty_container;
      FrameLayout emptyContainer = (FrameLayout) ViewFinder.findView(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.empty_background;
      // empty_background needs no cast, so only its absence, never its view type, can stop binding
      // here.
      View emptyBackground = ViewFinder.findView(rootView, id);
      if (emptyBackground == null) {
        break missingId;
      }

      // The FrameLayout cast on the root is unchecked until here; a root of another type throws
      // ClassCastException at this point.
      return new FragmentAiRoleInfoBinding((FrameLayout) rootView, recycler, emptyIcon, emptyTitle, emptySubtitle, emptyButton, emptyContainer, emptyBackground);
    }
    // The failing ID must exist in the app's resources, or getResourceName throws
    // Resources.NotFoundException instead of the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
