/*
 * Gives typed access to the fragment_role_profile_new_story layout. Its seventeen held views
 * include a collapsing app bar, a ViewPager, a refresh layout, a profile header card and a tab
 * bar. The inflate overloads build the layout and hand its root to bind, which looks up sixteen
 * required IDs in a fixed order and stores them with the root in a holder of final fields. Lookups
 * stop at the first ID not found, and that ID's name goes into a NullPointerException. A found
 * view of the wrong type fails its cast instead.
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
import androidx.viewpager.widget.ViewPager;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.member.airole.widget.AiProfileCardNewStoryView;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds typed references to the views of R.layout.fragment_role_profile_new_story that have an ID.
 */
public final class FragmentRoleProfileNewStoryBinding {

  @NonNull
  public final FrameLayout rootView;

  /**
   * The cast in bind requires the view with ID app_bar to be this CollapsingAppBarLayout class. A
   * view of another class under that ID throws ClassCastException.
   */
  @NonNull
  public final com.garnenix.us.maga.ui.widget.collapsing.CollapsingAppBarLayout appBar;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ImageView bgImage;

  /**
   * Kept as a plain View, like topBarBackground, so any view type with ID top_divider is accepted
   * without a cast.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final FrameLayout contentLayout;

  /**
   * Custom header card found by ID header_view. Unlike the header in the member review and post
   * liked layouts, it is held as a view, not wrapped in a nested binding.
   */
  @NonNull
  public final AiProfileCardNewStoryView headerView;

  @NonNull
  public final TextView topTitle;

  @NonNull
  public final TextView goChat;

  @NonNull
  public final TextView goCreateScene;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout backContainer;

  @NonNull
  public final ImageView more;

  @NonNull
  public final FrameLayout tabBar;

  @NonNull
  public final View topBarBackground;

  @NonNull
  public final com.garnenix.us.maga.ui.widget.tab.TitleTabBar tabLayout;

  public FragmentRoleProfileNewStoryBinding(@NonNull FrameLayout rootView, @NonNull com.garnenix.us.maga.ui.widget.collapsing.CollapsingAppBarLayout appBar, @NonNull ViewPager viewPager, @NonNull SmartRefreshLayout refreshLayout, @NonNull ImageView bgImage, @NonNull View topDivider, @NonNull FrameLayout contentLayout, @NonNull AiProfileCardNewStoryView headerView, @NonNull TextView topTitle, @NonNull TextView goChat, @NonNull TextView goCreateScene, @NonNull ImageView back, @NonNull FrameLayout backContainer, @NonNull ImageView more, @NonNull FrameLayout tabBar, @NonNull View topBarBackground, @NonNull com.garnenix.us.maga.ui.widget.tab.TitleTabBar tabLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.viewPager = viewPager;
    this.refreshLayout = refreshLayout;
    this.bgImage = bgImage;
    this.topDivider = topDivider;
    this.contentLayout = contentLayout;
    this.headerView = headerView;
    this.topTitle = topTitle;
    this.goChat = goChat;
    this.goCreateScene = goCreateScene;
    this.back = back;
    this.backContainer = backContainer;
    this.more = more;
    this.tabBar = tabBar;
    this.topBarBackground = topBarBackground;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoleProfileNewStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout attributes on the root are ignored, since no parent is
    // available to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoleProfileNewStoryBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static FragmentRoleProfileNewStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. When attachToParent is true, the root is added with
    // addView after inflation, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_role_profile_new_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoleProfileNewStoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run top to bottom, and id is updated before each search. A layout missing both
      // back and more therefore reports back, since the break happens there and more is never
      // searched.
      id = R.id.app_bar;
      com.garnenix.us.maga.ui.widget.collapsing.CollapsingAppBarLayout appBar = (com.garnenix.us.maga.ui.widget.collapsing.CollapsingAppBarLayout) ViewFinder.findView(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = (ViewPager) ViewFinder.findView(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findView(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.bg_image;
      ImageView bgImage = (ImageView) ViewFinder.findView(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewFinder.findView(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout contentLayout = (FrameLayout) ViewFinder.findView(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.header_view;
      AiProfileCardNewStoryView headerView = (AiProfileCardNewStoryView) ViewFinder.findView(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.top_title;
      TextView topTitle = (TextView) ViewFinder.findView(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      id = R.id.go_chat;
      TextView goChat = (TextView) ViewFinder.findView(rootView, id);
      if (goChat == null) {
        break missingId;
      }

      id = R.id.go_create_scene;
      TextView goCreateScene = (TextView) ViewFinder.findView(rootView, id);
      if (goCreateScene == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_container;
      FrameLayout backContainer = (FrameLayout) ViewFinder.findView(rootView, id);
      if (backContainer == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = (ImageView) ViewFinder.findView(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.tab_bar;
      FrameLayout tabBar = (FrameLayout) ViewFinder.findView(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.top_bar_background;
      View topBarBackground = ViewFinder.findView(rootView, id);
      if (topBarBackground == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      com.garnenix.us.maga.ui.widget.tab.TitleTabBar tabLayout = (com.garnenix.us.maga.ui.widget.tab.TitleTabBar) ViewFinder.findView(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Every argument here is non-null, because each null check above would have broken out
      // first. The root is cast to FrameLayout, which throws if the layout's root is another type.
      return new FragmentRoleProfileNewStoryBinding((FrameLayout) rootView, appBar, viewPager, refreshLayout, bgImage, topDivider, contentLayout, headerView, topTitle, goChat, goCreateScene, back, backContainer, more, tabBar, topBarBackground, tabLayout);
    }
    // Reached only through a break; getResourceName turns the stored numeric ID into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
