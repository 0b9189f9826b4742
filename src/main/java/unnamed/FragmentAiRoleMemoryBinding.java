/*
 * Gives typed access to the views of an inflated fragment_ai_role_memory layout through final
 * fields: a FrameLayout root plus eight children found by ID. The inflate overloads create the
 * view hierarchy and forward its root to bind, which looks up each child in a fixed sequence. If
 * every lookup succeeds, bind returns a new holder. Otherwise the first missing ID ends the
 * sequence, and its resource name goes into a NullPointerException.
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
 * Holds typed references to the views of R.layout.fragment_ai_role_memory that have an ID.
 */
public final class FragmentAiRoleMemoryBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final FrameLayout emptyLayout;

  @NonNull
  public final View emptyBackground;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyAction;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final TextView emptyHint;

  @NonNull
  public final TextView emptyTitle;

  /**
   * Simple assignment of each view; bind is the usual caller and passes them in lookup order.
   */
  public FragmentAiRoleMemoryBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentLayout, @NonNull FrameLayout emptyLayout, @NonNull View emptyBackground, @NonNull RecyclerView recyclerView, @NonNull TextView emptyAction, @NonNull ImageView emptyIcon, @NonNull TextView emptyHint, @NonNull TextView emptyTitle) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.emptyLayout = emptyLayout;
    this.emptyBackground = emptyBackground;
    this.recyclerView = recyclerView;
    this.emptyAction = emptyAction;
    this.emptyIcon = emptyIcon;
    this.emptyHint = emptyHint;
    this.emptyTitle = emptyTitle;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiRoleMemoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; nothing dereferences the null parent
    // because the attach flag is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiRoleMemoryBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Attaches to parent, so parent must be non-null; it also supplies layout params for the
    // inflated root.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static FragmentAiRoleMemoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the explicit addView below runs only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ai_role_memory, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here, before
      // any view is bound.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiRoleMemoryBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id still holds the ID that was just tried, so the exception names the view
    // that failed rather than the last one in the list.
    missingId: {
      // Checking starts at content_layout; if content_layout and empty_title were both absent,
      // only content_layout would be reported.
      id = R.id.content_layout;
      FrameLayout contentLayout = (FrameLayout) ViewFinder.findView(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      FrameLayout emptyLayout = (FrameLayout) ViewFinder.findView(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.empty_background;
      // empty_background is accepted as any View type, since no cast is applied to it.
      View emptyBackground = ViewFinder.findView(rootView, id);
      if (emptyBackground == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.empty_action;
      TextView emptyAction = (TextView) ViewFinder.findView(rootView, id);
      if (emptyAction == null) {
        break missingId;
      }

      id = R.id.empty_icon;
      ImageView emptyIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.empty_hint;
      TextView emptyHint = (TextView) ViewFinder.findView(rootView, id);
      if (emptyHint == null) {
        break missingId;
      }

      id = R.id.empty_title;
      TextView emptyTitle = (TextView) ViewFinder.findView(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all eight child lookups; a different root
      // type raises ClassCastException.
      return new FragmentAiRoleMemoryBinding((FrameLayout) rootView, contentLayout, emptyLayout, emptyBackground, recyclerView, emptyAction, emptyIcon, emptyHint, emptyTitle);
    }
    // getResourceName needs an ID that exists in the resources, which holds for these generated
    // R.id constants.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
