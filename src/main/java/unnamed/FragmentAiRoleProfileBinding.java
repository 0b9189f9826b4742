/*
 * Collects the views of an inflated fragment_ai_role_profile layout into one object with a
 * FrameLayout root and thirteen child views, several of them custom or library widgets: a pager, a
 * refresh layout, a collapsing app bar, a profile card and a tab bar. The inflate overloads build
 * the hierarchy and pass its root to bind, which is also usable on a root inflated elsewhere. bind
 * looks up each ID in the order of the constructor parameters and returns an instance only when
 * all are present. Otherwise it throws a NullPointerException naming the first ID it could not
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
import androidx.viewpager.widget.ViewPager;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.member.airole.widget.AiProfileCardView;
import com.garnenix.us.maga.ui.widget.collapsing.CollapsingAppBarLayout;
import com.garnenix.us.maga.ui.widget.tab.TitleTabBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds typed references to the views of R.layout.fragment_ai_role_profile that have an ID.
 */
public final class FragmentAiRoleProfileBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final CollapsingAppBarLayout appBar;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final View topDivider;

  @NonNull
  public final FrameLayout headerContent;

  @NonNull
  public final AiProfileCardView headerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView goChat;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final FrameLayout closeArea;

  @NonNull
  public final View topBarBg;

  @NonNull
  public final TitleTabBar tabBar;

  /**
   * Stores each view unchanged; the parameter order matches the order in which bind looks the
   * views up, which keeps the two easy to check side by side when a view is added or removed.
   */
  public FragmentAiRoleProfileBinding(@NonNull FrameLayout rootView, @NonNull ViewPager viewPager, @NonNull SmartRefreshLayout refreshLayout, @NonNull CollapsingAppBarLayout appBar, @NonNull ImageView bgImage, @NonNull View topDivider, @NonNull FrameLayout headerContent, @NonNull AiProfileCardView headerView, @NonNull TextView titleText, @NonNull TextView goChat, @NonNull ImageView closeIcon, @NonNull FrameLayout closeArea, @NonNull View topBarBg, @NonNull TitleTabBar tabBar) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.refreshLayout = refreshLayout;
    this.appBar = appBar;
    this.bgImage = bgImage;
    this.topDivider = topDivider;
    this.headerContent = headerContent;
    this.headerView = headerView;
    this.titleText = titleText;
    this.goChat = goChat;
    this.closeIcon = closeIcon;
    this.closeArea = closeArea;
    this.topBarBg = topBarBg;
    this.tabBar = tabBar;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiRoleProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root has no parent; the attach flag is false, so the null parent is
    // never used.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiRoleProfileBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Adds the root to parent right after inflation, so parent must be non-null.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static FragmentAiRoleProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches on its own here; passing false makes it return the profile
    // layout's root, which addView then attaches when requested.
    View root = inflater.inflate(R.layout.fragment_ai_role_profile, parent, false);
    if (attachToParent) {
      // Attaching comes before bind, so a failed lookup leaves the root already added to parent
      // when the exception propagates.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiRoleProfileBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its ID in id before searching, so a break from any of the thirteen
    // checks leaves the failing ID in place for the message below.
    missingId: {
      // The checks run in a fixed order and stop at the first failure: if tab_bar and view_pager
      // were both absent, only view_pager would be reported.
      id = R.id.view_pager;
      ViewPager viewPager = (ViewPager) ViewFinder.findView(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // The cast to SmartRefreshLayout, like the other casts, trusts the layout's declared widget
      // type; a view of another class with this ID throws ClassCastException instead of the
      // missing-view message.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findView(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.app_bar;
      CollapsingAppBarLayout appBar = (CollapsingAppBarLayout) ViewFinder.findView(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bg_image;
      ImageView bgImage = (ImageView) ViewFinder.findView(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.top_divider;
      // top_divider and top_bar_bg are bound as plain View, so only their absence can stop
      // binding.
      View topDivider = ViewFinder.findView(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.header_content;
      FrameLayout headerContent = (FrameLayout) ViewFinder.findView(rootView, id);
      if (headerContent == null) {
        break missingId;
      }

      id = R.id.header_view;
      // header_view must be the custom AiProfileCardView here, so any other widget type carrying
      // this ID fails at this cast.
      AiProfileCardView headerView = (AiProfileCardView) ViewFinder.findView(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewFinder.findView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.go_chat;
      TextView goChat = (TextView) ViewFinder.findView(rootView, id);
      if (goChat == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.close_area;
      FrameLayout closeArea = (FrameLayout) ViewFinder.findView(rootView, id);
      if (closeArea == null) {
        break missingId;
      }

      id = R.id.top_bar_bg;
      View topBarBg = ViewFinder.findView(rootView, id);
      if (topBarBg == null) {
        break missingId;
      }

      id = R.id.tab_bar;
      TitleTabBar tabBar = (TitleTabBar) ViewFinder.findView(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      // Runs only when all thirteen lookups succeeded; the root is cast to FrameLayout at this
      // point and fails with ClassCastException if it is another type.
      return new FragmentAiRoleProfileBinding((FrameLayout) rootView, viewPager, refreshLayout, appBar, bgImage, topDivider, headerContent, headerView, titleText, goChat, closeIcon, closeArea, topBarBg, tabBar);
    }
    // The numeric ID that failed is turned into its full resource name so the exception text shows
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
