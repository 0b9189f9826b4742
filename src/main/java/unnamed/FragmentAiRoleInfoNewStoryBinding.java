/*
 * Holds an inflated fragment_ai_role_info_new_story layout as a FrameLayout root plus ten views
 * looked up by ID. The inflate overloads all converge on the three-argument version, which
 * inflates the layout, optionally adds the root to a parent, and then calls bind. bind fetches the
 * views one by one in declaration order and builds the holder only if none is missing. Otherwise
 * it throws a NullPointerException that carries the resource name of the first ID not found.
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
 * Holds typed references to the views of R.layout.fragment_ai_role_info_new_story that have an ID.
 */
public final class FragmentAiRoleInfoNewStoryBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ImageView emptyCover;

  @NonNull
  public final FrameLayout emptyLayout;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final TextView emptyTip;

  @NonNull
  public final View emptyAction;

  @NonNull
  public final ImageView rightTail;

  @NonNull
  public final TextView expandContent;

  /**
   * Field assignment only; bind calls this with views that were all found beneath the same
   * rootView.
   */
  public FragmentAiRoleInfoNewStoryBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recycler, @NonNull FrameLayout contentLayout, @NonNull ImageView emptyCover, @NonNull FrameLayout emptyLayout, @NonNull ImageView emptyIcon, @NonNull TextView emptyTitle, @NonNull TextView emptyTip, @NonNull View emptyAction, @NonNull ImageView rightTail, @NonNull TextView expandContent) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.contentLayout = contentLayout;
    this.emptyCover = emptyCover;
    this.emptyLayout = emptyLayout;
    this.emptyIcon = emptyIcon;
    this.emptyTitle = emptyTitle;
    this.emptyTip = emptyTip;
    this.emptyAction = emptyAction;
    this.rightTail = rightTail;
    this.expandContent = expandContent;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiRoleInfoNewStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached; parent stays null and is never touched because the attach flag
    // is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiRoleInfoNewStoryBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Passes true so the root ends up as parent's last child; parent cannot be null on this path.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static FragmentAiRoleInfoNewStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed on purpose so the inflater returns the layout's own root rather than the
    // parent, and attaching is handled by addView afterwards.
    View root = inflater.inflate(R.layout.fragment_ai_role_info_new_story, parent, false);
    if (attachToParent) {
      // Adding happens before bind, so if a required view is missing the root is already in parent
      // when the exception is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiRoleInfoNewStoryBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this label skips the return and lands on the error path, carrying the last
    // assigned id, which is the one whose lookup failed.
    missingId: {
      // With ten checks in a row, only the first absent ID is reported; if expand_content and
      // right_tail were both missing, the message would name right_tail.
      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout contentLayout = (FrameLayout) ViewFinder.findView(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.empty_cover;
      ImageView emptyCover = (ImageView) ViewFinder.findView(rootView, id);
      if (emptyCover == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      FrameLayout emptyLayout = (FrameLayout) ViewFinder.findView(rootView, id);
      if (emptyLayout == null) {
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

      id = R.id.empty_tip;
      TextView emptyTip = (TextView) ViewFinder.findView(rootView, id);
      if (emptyTip == null) {
        break missingId;
      }

      id = R.id.empty_action;
      // empty_action is bound as a plain View, so no cast can fail for it.
      View emptyAction = ViewFinder.findView(rootView, id);
      if (emptyAction == null) {
        break missingId;
      }

      id = R.id.right_tail;
      ImageView rightTail = (ImageView) ViewFinder.findView(rootView, id);
      if (rightTail == null) {
        break missingId;
      }

      id = R.id.expand_content;
      TextView expandContent = (TextView) ViewFinder.findView(rootView, id);
      if (expandContent == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeeded; the root itself is cast to FrameLayout and
      // throws ClassCastException if the layout's top view is another type.
      return new FragmentAiRoleInfoNewStoryBinding((FrameLayout) rootView, recycler, contentLayout, emptyCover, emptyLayout, emptyIcon, emptyTitle, emptyTip, emptyAction, rightTail, expandContent);
    }
    // The numeric ID is converted to its resource name so the message identifies the view
    // readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
