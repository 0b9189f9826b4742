/*
 * Wraps the topic_detail layout. Each inflate overload builds the view tree and ends in bind. bind
 * looks up eighteen views in a fixed order, casts each to its field type, and stops at the first
 * missing one. The constructor is private, so every instance comes from bind after all eighteen
 * lookups succeeded. Several fields hold library or app view classes, so the layout must declare
 * those exact classes or subclasses.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import com.garnenix.us.maga.ui.widget.expand.ExpandableTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.topic_detail that the code uses.
 */
public final class TopicDetailBinding {

  /**
   * The same FrameLayout that was passed to bind and that getRoot returns.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final AppBarLayout topicCard;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView title;

  @NonNull
  public final ExpandableTextView brief;

  @NonNull
  public final TextView followCount;

  @NonNull
  public final ImageView avatar1;

  @NonNull
  public final ImageView avatar2;

  @NonNull
  public final ImageView avatar3;

  @NonNull
  public final TextView join;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final ImageView report;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final ImageView publish;

  /**
   * Private, so a binding exists only after bind found every view.
   */
  private TopicDetailBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout container, @NonNull SmartRefreshLayout refreshLayout, @NonNull AppBarLayout topicCard, @NonNull ImageView cover, @NonNull TextView title, @NonNull ExpandableTextView brief, @NonNull TextView followCount, @NonNull ImageView avatar1, @NonNull ImageView avatar2, @NonNull ImageView avatar3, @NonNull TextView join, @NonNull ImageView edit, @NonNull ImageView report, @NonNull ImageView back, @NonNull TextView toolbarTitle, @NonNull MagicIndicator indicator, @NonNull ViewPager viewPager, @NonNull ImageView publish) {
    this.rootView = rootView;
    this.container = container;
    this.refreshLayout = refreshLayout;
    this.topicCard = topicCard;
    this.cover = cover;
    this.title = title;
    this.brief = brief;
    this.followCount = followCount;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.join = join;
    this.edit = edit;
    this.report = report;
    this.back = back;
    this.toolbarTitle = toolbarTitle;
    this.indicator = indicator;
    this.viewPager = viewPager;
    this.publish = publish;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicDetailBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // This form always attaches the root to parent.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static TopicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; the root is added by hand below. attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.topic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicDetailBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so after a break it names the view that was missing.
    int id;
    missingId: {
      // Lookups start with container. If several views are missing, only the first in this order
      // is reported.
      id = R.id.container;
      ConstraintLayout container = (ConstraintLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // Casts to SmartRefreshLayout, and later to AppBarLayout, ExpandableTextView, MagicIndicator
      // and ViewPager. A view of another class under these IDs throws ClassCastException instead
      // of the missing-view error.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findView(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.topic_card;
      AppBarLayout topicCard = (AppBarLayout) ViewFinder.findView(rootView, id);
      if (topicCard == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = (ImageView) ViewFinder.findView(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.brief;
      ExpandableTextView brief = (ExpandableTextView) ViewFinder.findView(rootView, id);
      if (brief == null) {
        break missingId;
      }

      id = R.id.follow_count;
      TextView followCount = (TextView) ViewFinder.findView(rootView, id);
      if (followCount == null) {
        break missingId;
      }

      // Each of the three avatar views is required. A layout with only avatar1 and avatar2 fails
      // with a message naming avatar3.
      id = R.id.avatar1;
      ImageView avatar1 = (ImageView) ViewFinder.findView(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar2;
      ImageView avatar2 = (ImageView) ViewFinder.findView(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.avatar3;
      ImageView avatar3 = (ImageView) ViewFinder.findView(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }

      id = R.id.join;
      TextView join = (TextView) ViewFinder.findView(rootView, id);
      if (join == null) {
        break missingId;
      }

      id = R.id.edit;
      ImageView edit = (ImageView) ViewFinder.findView(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.report;
      ImageView report = (ImageView) ViewFinder.findView(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) ViewFinder.findView(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.indicator;
      MagicIndicator indicator = (MagicIndicator) ViewFinder.findView(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = (ViewPager) ViewFinder.findView(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.publish;
      ImageView publish = (ImageView) ViewFinder.findView(rootView, id);
      if (publish == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new TopicDetailBinding((FrameLayout) rootView, container, refreshLayout, topicCard, cover, title, brief, followCount, avatar1, avatar2, avatar3, join, edit, report, back, toolbarTitle, indicator, viewPager, publish);
    }
    // Reached only by a break. For example, a missing publish view gives a message ending in
    // id/publish.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
