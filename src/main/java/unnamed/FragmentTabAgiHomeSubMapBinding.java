/*
 * Gives typed, final access to eleven views of the sub-map home layout, including a Banner with
 * its indicator and a floating entry view. Both inflate overloads funnel into bind, which can also
 * be called on a root inflated elsewhere. bind looks up each ID in a fixed sequence and throws on
 * the first one absent, so every field of a constructed instance is non-null. Nothing in the
 * object is mutable after construction.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.garnenix.us.maga.ui.tabs.newhome.widget.yhfloat.DiscountFloatView;
import com.garnenix.us.maga.ui.widget.DiscoverBannerIndicator;
import com.garnenix.us.maga.ui.widget.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.fragment_tab_agi_home_sub_map that the code reads.
 */
public final class FragmentTabAgiHomeSubMapBinding {

  /**
   * Outer view passed to bind; it is also the value of getRoot, and it must be a FrameLayout for
   * bind to succeed.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FrameLayout slideTipsView;

  @NonNull
  public final LinearLayout topBar;

  /**
   * Plain View: bind applies no cast here, so the layout may use any view class for this ID.
   */
  @NonNull
  public final View search;

  @NonNull
  public final FrameLayout bannerContainer;

  /**
   * banner and indicator are separate fields and bind requires both, so a layout carrying the
   * banner but not its indicator fails at the indicator lookup.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final DiscoverBannerIndicator indicator;

  @NonNull
  public final DiscountFloatView activityEntryView;

  /**
   * No validation happens here; only bind checks for null before calling it.
   */
  public FragmentTabAgiHomeSubMapBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull EmptyView emptyView, @NonNull FrameLayout slideTipsView, @NonNull LinearLayout topBar, @NonNull View search, @NonNull FrameLayout bannerContainer, @NonNull Banner banner, @NonNull DiscoverBannerIndicator indicator, @NonNull DiscountFloatView activityEntryView) {
    this.rootView = rootView;
    this.container = container;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.slideTipsView = slideTipsView;
    this.topBar = topBar;
    this.search = search;
    this.bannerContainer = bannerContainer;
    this.banner = banner;
    this.indicator = indicator;
    this.activityEntryView = activityEntryView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabAgiHomeSubMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root is detached and its XML root
    // layout params are not applied until a parent supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabAgiHomeSubMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the optional parent only shapes layout params, and
    // attaching is done by hand below so that root stays the inflated view rather than parent.
    View root = inflater.inflate(R.layout.fragment_tab_agi_home_sub_map, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabAgiHomeSubMapBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that after a break it identifies the absent view for the
    // error message.
    int id;
    missingId: {
      // Order only matters for reporting: the first missing ID in this sequence is the one named,
      // e.g. banner is reported before indicator if both are gone.
      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findView(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = (EmptyView) ViewFinder.findView(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.slide_tips_view;
      FrameLayout slideTipsView = (FrameLayout) ViewFinder.findView(rootView, id);
      if (slideTipsView == null) {
        break missingId;
      }

      id = R.id.top_bar;
      LinearLayout topBar = (LinearLayout) ViewFinder.findView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.search;
      View search = ViewFinder.findView(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.banner_container;
      FrameLayout bannerContainer = (FrameLayout) ViewFinder.findView(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = (Banner) ViewFinder.findView(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.indicator;
      DiscoverBannerIndicator indicator = (DiscoverBannerIndicator) ViewFinder.findView(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.activity_entry_view;
      DiscountFloatView activityEntryView = (DiscountFloatView) ViewFinder.findView(rootView, id);
      if (activityEntryView == null) {
        break missingId;
      }

      // Reaching here means all eleven lookups returned non-null; the root cast can still fail
      // with ClassCastException if the layout's root is not a FrameLayout.
      return new FragmentTabAgiHomeSubMapBinding((FrameLayout) rootView, container, refreshLayout, recyclerView, emptyView, slideTipsView, topBar, search, bannerContainer, banner, indicator, activityEntryView);
    }
    // Converts the integer ID to its resource name so the message reads as a name rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it propagates to whoever called inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
