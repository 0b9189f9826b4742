/*
 * Wraps an inflated item_relation_new_story_card tree rooted in a FrameLayout. It exposes seven
 * child views: the role container, the star title, the more icon, the circle container and name,
 * the background image and the inner container. Each inflate overload loads the layout and hands
 * the root to bind. bind resolves the views in field order and throws on the first one it cannot
 * find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.member.airole.widget.StarTitleView;

/**
 * Holds typed references to the views of R.layout.item_relation_new_story_card that have an ID.
 */
public final class ItemRelationNewStoryCardBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout roleContainer;

  @NonNull
  public final StarTitleView titleView;

  @NonNull
  public final ImageView more;

  @NonNull
  public final FrameLayout circleContainer;

  @NonNull
  public final TextView circleName;

  @NonNull
  public final ImageView bgImg;

  @NonNull
  public final FrameLayout container;

  /**
   * Public, so callers may build an instance from views they already hold; no lookup or null check
   * happens on this path.
   */
  public ItemRelationNewStoryCardBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout roleContainer, @NonNull StarTitleView titleView, @NonNull ImageView more, @NonNull FrameLayout circleContainer, @NonNull TextView circleName, @NonNull ImageView bgImg, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.roleContainer = roleContainer;
    this.titleView = titleView;
    this.more = more;
    this.circleContainer = circleContainer;
    this.circleName = circleName;
    this.bgImg = bgImg;
    this.container = container;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRelationNewStoryCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRelationNewStoryCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A shortcut that always attaches the new tree to parent, which is why parent is marked
    // non-null here.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ItemRelationNewStoryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout parameters; the addView
    // below attaches once, when asked.
    View root = inflater.inflate(R.layout.item_relation_new_story_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRelationNewStoryCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order role_container, title_view, more, circle_container, circle_name,
    // bg_img, container. A null from any of them breaks out with id still naming that view, and
    // the later lookups never run.
    missingId: {
      id = R.id.role_container;
      LinearLayout roleContainer = (LinearLayout) ViewFinder.findView(rootView, id);
      if (roleContainer == null) {
        break missingId;
      }

      id = R.id.title_view;
      StarTitleView titleView = (StarTitleView) ViewFinder.findView(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = (ImageView) ViewFinder.findView(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.circle_container;
      FrameLayout circleContainer = (FrameLayout) ViewFinder.findView(rootView, id);
      if (circleContainer == null) {
        break missingId;
      }

      id = R.id.circle_name;
      TextView circleName = (TextView) ViewFinder.findView(rootView, id);
      if (circleName == null) {
        break missingId;
      }

      id = R.id.bg_img;
      ImageView bgImg = (ImageView) ViewFinder.findView(rootView, id);
      if (bgImg == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type fails this cast with ClassCastException.
      return new ItemRelationNewStoryCardBinding((FrameLayout) rootView, roleContainer, titleView, more, circleContainer, circleName, bgImg, container);
    }
    // Example: if the first four views are found but circle_name is missing, id is
    // R.id.circle_name. The message then ends in that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
