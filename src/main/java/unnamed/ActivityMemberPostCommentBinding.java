/*
 * Wraps the activity_member_post_comment layout in one typed object. The object holds two
 * FrameLayouts (the root and draft_layer), a SmartRefreshLayout, two TextViews, an ImageView and
 * one untyped View. Each inflate overload passes to the three-argument form, which inflates the
 * layout and gives its root to bind. bind looks up six views in a fixed order and returns a
 * binding only when every one is found. Otherwise it throws NullPointerException naming the first
 * id that was missing.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds typed references to the views of R.layout.activity_member_post_comment that have an ID.
 */
public final class ActivityMemberPostCommentBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout draftLayer;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView title;

  @NonNull
  public final View clear;

  public ActivityMemberPostCommentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout draftLayer, @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView content, @NonNull ImageView back, @NonNull TextView title, @NonNull View clear) {
    this.rootView = rootView;
    this.draftLayer = draftLayer;
    this.refreshLayout = refreshLayout;
    this.content = content;
    this.back = back;
    this.title = title;
    this.clear = clear;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberPostCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberPostCommentBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ActivityMemberPostCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching but with the parent supplied, so the root gets the parent's
    // layout params. Attaching is decided by the flag on the next lines.
    View root = inflater.inflate(R.layout.activity_member_post_comment, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null. Only the
      // three-argument overload can produce that combination.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberPostCommentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so after any break id names the view that was
    // missing. The order is draft_layer, refresh_layout, content, back, title, clear.
    missingId: {
      id = R.id.draft_layer;
      FrameLayout draftLayer = (FrameLayout) ViewFinder.findView(rootView, id);
      if (draftLayer == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findView(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = (TextView) ViewFinder.findView(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.back;
      // A view with this id that is not an ImageView passes no null check. It fails here with
      // ClassCastException instead of the missing-view exception.
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.clear;
      // clear is kept as a plain View, so no cast is applied and any view type with this id is
      // accepted.
      View clear = ViewFinder.findView(rootView, id);
      if (clear == null) {
        break missingId;
      }

      // Every lookup succeeded, so all six views and the root are non-null. The root cast requires
      // the layout's top element to be a FrameLayout.
      return new ActivityMemberPostCommentBinding((FrameLayout) rootView, draftLayer, refreshLayout, content, back, title, clear);
    }
    // Builds the error from the id left by the failed step. For example, a layout without clear
    // produces a message ending in the full resource name of R.id.clear.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
