/*
 * Binds the tab_agi_home layout. inflate builds the view tree from R.layout.tab_agi_home, and bind
 * looks up fourteen views under the root by ID and keeps them, with the root, in final fields.
 * bind checks the IDs one after another and stops at the first lookup that returns null, throwing
 * a NullPointerException that names that ID. A binding therefore exists only when all fourteen
 * views were found. The root itself must be a FrameLayout, because bind casts it to one.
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
 * Holds typed references to the views of R.layout.tab_agi_home that the code reads.
 */
public final class TabAgiHomeBinding {

  /**
   * The view passed to bind, which getRoot returns; unlike the other fields it is not looked up by
   * ID.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FrameLayout recyclerViewIndicatorWrap;

  @NonNull
  public final RecyclerView recyclerViewIndicator;

  @NonNull
  public final View goProfile;

  @NonNull
  public final FrameLayout bannerLayout;

  @NonNull
  public final Banner banner;

  @NonNull
  public final DiscoverBannerIndicator indicator;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final View search;

  @NonNull
  public final DiscountFloatView floatEntry;

  /**
   * Stores the views as given; bind is the path that makes sure each one was found before calling
   * this.
   */
  public TabAgiHomeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentLayout, @NonNull FrameLayout rootLayout, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull EmptyView emptyView, @NonNull FrameLayout recyclerViewIndicatorWrap, @NonNull RecyclerView recyclerViewIndicator, @NonNull View goProfile, @NonNull FrameLayout bannerLayout, @NonNull Banner banner, @NonNull DiscoverBannerIndicator indicator, @NonNull LinearLayout topBar, @NonNull View search, @NonNull DiscountFloatView floatEntry) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.rootLayout = rootLayout;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.recyclerViewIndicatorWrap = recyclerViewIndicatorWrap;
    this.recyclerViewIndicator = recyclerViewIndicator;
    this.goProfile = goProfile;
    this.bannerLayout = bannerLayout;
    this.banner = banner;
    this.indicator = indicator;
    this.topBar = topBar;
    this.search = search;
    this.floatEntry = floatEntry;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static TabAgiHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabAgiHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, even when a parent is given; the parent only supplies the
    // root's layout params, and the attaching is done by hand below.
    View root = inflater.inflate(R.layout.tab_agi_home, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabAgiHomeBinding bind(@NonNull View rootView) {
    // id holds the ID being looked up; when a lookup fails, the break leaves it set to that ID so
    // the message below can name it.
    int id;
    // Leaving this labelled block by break skips the return and reaches the throw; running through
    // to the end returns the binding.
    missingId: {
      // Lookups run in this fixed order, so when several IDs are absent the first one in this
      // order is reported. Example: if content_layout and root_layout are found but refresh_layout
      // is absent, id is R.id.refresh_layout at the break and the message names that resource.
      id = R.id.content_layout;
      FrameLayout contentLayout = (FrameLayout) ViewFinder.findView(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.root_layout;
      FrameLayout rootLayout = (FrameLayout) ViewFinder.findView(rootView, id);
      if (rootLayout == null) {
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

      id = R.id.recycler_view_indicator_wrap;
      FrameLayout recyclerViewIndicatorWrap = (FrameLayout) ViewFinder.findView(rootView, id);
      if (recyclerViewIndicatorWrap == null) {
        break missingId;
      }

      id = R.id.recycler_view_indicator;
      RecyclerView recyclerViewIndicator = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recyclerViewIndicator == null) {
        break missingId;
      }

      id = R.id.go_profile;
      View goProfile = ViewFinder.findView(rootView, id);
      if (goProfile == null) {
        break missingId;
      }

      id = R.id.banner_layout;
      FrameLayout bannerLayout = (FrameLayout) ViewFinder.findView(rootView, id);
      if (bannerLayout == null) {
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

      id = R.id.float_entry;
      DiscountFloatView floatEntry = (DiscountFloatView) ViewFinder.findView(rootView, id);
      if (floatEntry == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups returned views; casting the root to FrameLayout
      // throws ClassCastException for any other root type.
      return new TabAgiHomeBinding((FrameLayout) rootView, contentLayout, rootLayout, refreshLayout, recyclerView, emptyView, recyclerViewIndicatorWrap, recyclerViewIndicator, goProfile, bannerLayout, banner, indicator, topBar, search, floatEntry);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
