/*
 * Wraps an inflated fragment_ai_memory_myself layout in an object whose final fields point at its
 * FrameLayout root and seven child views found by ID, so callers can reach them without repeated
 * lookups. Both inflate overloads pass through to the three-argument inflate, which inflates the
 * layout and hands the root to bind. bind resolves each required view in a fixed order. It then
 * either builds the instance or throws a NullPointerException naming the first ID it could not
 * find.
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
 * Holds typed references to the views of R.layout.fragment_ai_memory_myself that have an ID.
 */
public final class FragmentAiMemoryMyselfBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final FrameLayout headerView;

  @NonNull
  public final View footerView;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final FrameLayout emptyLayout;

  /**
   * Stores the views exactly as given; bind reaches this constructor only after every one of its
   * lookups has returned a non-null view from the same root.
   */
  public FragmentAiMemoryMyselfBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull ImageView emptyImage, @NonNull TextView emptyText, @NonNull FrameLayout headerView, @NonNull View footerView, @NonNull FrameLayout emptyContainer, @NonNull FrameLayout emptyLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.emptyImage = emptyImage;
    this.emptyText = emptyText;
    this.headerView = headerView;
    this.footerView = footerView;
    this.emptyContainer = emptyContainer;
    this.emptyLayout = emptyLayout;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiMemoryMyselfBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent is acceptable here only because attachToParent is false, so the addView branch
    // that would dereference parent is skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiMemoryMyselfBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The inflated root is attached as the last child of parent, so parent must be non-null here.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static FragmentAiMemoryMyselfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching, when asked for, is done by addView
    // below, while a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_ai_memory_myself, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent at this point throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiMemoryMyselfBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that
    // failed, and the return inside is reached only when all seven views were found.
    missingId: {
      // Lookup order only decides which ID is reported: if recycler_view and empty_image are both
      // absent, the message names recycler_view because it is checked first.
      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recyclerView == null) {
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

      id = R.id.header_view;
      FrameLayout headerView = (FrameLayout) ViewFinder.findView(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.footer_view;
      // footer_view is kept as a plain View with no cast, so any view type carrying this ID is
      // accepted.
      View footerView = ViewFinder.findView(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.empty_container;
      FrameLayout emptyContainer = (FrameLayout) ViewFinder.findView(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      FrameLayout emptyLayout = (FrameLayout) ViewFinder.findView(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout with a different top-level type fails here
      // with ClassCastException, not with the missing-view message.
      return new FragmentAiMemoryMyselfBinding((FrameLayout) rootView, recyclerView, emptyImage, emptyText, headerView, footerView, emptyContainer, emptyLayout);
    }
    // getResourceName turns the numeric ID that failed into its full resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
