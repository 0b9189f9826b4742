/*
 * Binds R.layout.tab_agi_home_all, whose root is a FrameLayout. Its children include a ViewPager2,
 * a Banner with a DiscoverBannerIndicator, a top bar inside a wrapping LinearLayout, a search
 * view, an empty view and a DiscountFloatView. inflate builds the tree from the imported R class's
 * layout, and bind finds nine children by ID in a fixed order before passing them, with the root,
 * to the constructor. The only state is these final references, so no lookups happen after bind
 * returns. The first ID found missing stops binding with a NullPointerException naming it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.garnenix.us.maga.ui.tabs.newhome.widget.yhfloat.DiscountFloatView;
import com.garnenix.us.maga.ui.widget.DiscoverBannerIndicator;
import com.youth.banner.Banner;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.tab_agi_home_all that the code reads.
 */
public final class TabAgiHomeAllBinding {

  @NonNull
  public final FrameLayout rootView;

  /**
   * contentView is a child FrameLayout found by ID, a different field from rootView, which holds
   * the layout's own root.
   */
  @NonNull
  public final FrameLayout contentView;

  /**
   * Typed as ViewPager2, so the view under view_pager must be that class for the cast in bind to
   * succeed.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final View emptyView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final DiscoverBannerIndicator bannerIndicator;

  /**
   * topBarWrap is a LinearLayout and topBar a RelativeLayout; bind looks them up in that order, so
   * a missing wrapper is reported before a missing bar.
   */
  @NonNull
  public final LinearLayout topBarWrap;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final View search;

  @NonNull
  public final DiscountFloatView discountFloat;

  public TabAgiHomeAllBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentView, @NonNull ViewPager2 viewPager, @NonNull View emptyView, @NonNull Banner banner, @NonNull DiscoverBannerIndicator bannerIndicator, @NonNull LinearLayout topBarWrap, @NonNull RelativeLayout topBar, @NonNull View search, @NonNull DiscountFloatView discountFloat) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.viewPager = viewPager;
    this.emptyView = emptyView;
    this.banner = banner;
    this.bannerIndicator = bannerIndicator;
    this.topBarWrap = topBarWrap;
    this.topBar = topBar;
    this.search = search;
    this.discountFloat = discountFloat;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabAgiHomeAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabAgiHomeAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself. With true it would return
    // parent, which bind could not use as this layout's root.
    View root = inflater.inflate(R.layout.tab_agi_home_all, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabAgiHomeAllBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run in order: content_view, view_pager, empty_view, banner, banner_indicator,
    // top_bar_wrap, top_bar, search, discount_float. If banner and search are both absent, id
    // still holds banner when the block is left, so only banner is named.
    missingId: {
      id = R.id.content_view;
      FrameLayout contentView = (FrameLayout) ViewFinder.findView(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) ViewFinder.findView(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewFinder.findView(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = (Banner) ViewFinder.findView(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_indicator;
      DiscoverBannerIndicator bannerIndicator = (DiscoverBannerIndicator) ViewFinder.findView(rootView, id);
      if (bannerIndicator == null) {
        break missingId;
      }

      id = R.id.top_bar_wrap;
      LinearLayout topBarWrap = (LinearLayout) ViewFinder.findView(rootView, id);
      if (topBarWrap == null) {
        break missingId;
      }

      id = R.id.top_bar;
      RelativeLayout topBar = (RelativeLayout) ViewFinder.findView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.search;
      View search = ViewFinder.findView(rootView, id);
      if (search == null) {
        break missingId;
      }

      // The last lookup; only after it succeeds does control reach the constructor call.
      id = R.id.discount_float;
      DiscountFloatView discountFloat = (DiscountFloatView) ViewFinder.findView(rootView, id);
      if (discountFloat == null) {
        break missingId;
      }

      return new TabAgiHomeAllBinding((FrameLayout) rootView, contentView, viewPager, emptyView, banner, bannerIndicator, topBarWrap, topBar, search, discountFloat);
    }
    // getResourceName turns the integer ID into its full resource name, using the resources of
    // rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
