/*
 * Binds the views of the sub-card home layout to final typed fields so callers can reach them
 * without repeated lookups. Callers get an instance either from one of the two inflate methods,
 * which both end in bind, or by handing an already inflated root to bind directly. bind resolves
 * all thirteen IDs in a fixed order and fails fast on the first absent view, so a constructed
 * object holds only non-null references. The instance keeps no other state, and its fields never
 * change after construction.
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
import androidx.recyclerview.widget.RecyclerView;

import com.garnenix.us.maga.ui.widget.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.fragment_tab_agi_home_sub_card that the code reads.
 */
public final class FragmentTabAgiHomeSubCardBinding {

  /**
   * The same View object given to bind, cast to FrameLayout; getRoot returns it.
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
  public final ImageView hotNewFlag;

  /**
   * Declared as a plain View because bind looks it up without a cast, so any view class carrying
   * this ID satisfies it.
   */
  @NonNull
  public final View goProfile;

  @NonNull
  public final ImageView slideLeftArrow;

  @NonNull
  public final ImageView slideRightArrow;

  @NonNull
  public final LinearLayout rightTips;

  @NonNull
  public final TextView stateNormal;

  @NonNull
  public final LinearLayout stateRefreshing;

  @NonNull
  public final ImageView refreshIcon;

  @NonNull
  public final TextView stateUpRefresh;

  public FragmentTabAgiHomeSubCardBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull EmptyView emptyView, @NonNull ImageView hotNewFlag, @NonNull View goProfile, @NonNull ImageView slideLeftArrow, @NonNull ImageView slideRightArrow, @NonNull LinearLayout rightTips, @NonNull TextView stateNormal, @NonNull LinearLayout stateRefreshing, @NonNull ImageView refreshIcon, @NonNull TextView stateUpRefresh) {
    this.rootView = rootView;
    this.container = container;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.hotNewFlag = hotNewFlag;
    this.goProfile = goProfile;
    this.slideLeftArrow = slideLeftArrow;
    this.slideRightArrow = slideRightArrow;
    this.rightTips = rightTips;
    this.stateNormal = stateNormal;
    this.stateRefreshing = stateRefreshing;
    this.refreshIcon = refreshIcon;
    this.stateUpRefresh = stateUpRefresh;
  }

  @NonNull
  public FrameLayout getRoot() {
    // Returns the layout's outer view, the one bind received, not the container child.
    return rootView;
  }

  @NonNull
  public static FragmentTabAgiHomeSubCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot build layout params from a parent, so the root's
    // XML layout size attributes are not applied until the caller adds it somewhere with its own
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabAgiHomeSubCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted, so parent only builds the
    // root's layout params and the returned view is the layout's own root rather than parent;
    // attaching happens explicitly below.
    View root = inflater.inflate(R.layout.fragment_tab_agi_home_sub_card, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing ID throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentTabAgiHomeSubCardBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; each step assigns it before the lookup so that, after a break
    // out of the labeled block, it still names the missing view.
    int id;
    // Labeled block: a break skips the constructor call and falls through to the error below,
    // while normal completion returns from inside the block.
    missingId: {
      // Lookups run in this order, so when several views are missing only the first in the
      // sequence is reported; e.g. with both empty_view and right_tips absent, the message names
      // empty_view.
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

      id = R.id.hot_new_flag;
      ImageView hotNewFlag = (ImageView) ViewFinder.findView(rootView, id);
      if (hotNewFlag == null) {
        break missingId;
      }

      id = R.id.go_profile;
      View goProfile = ViewFinder.findView(rootView, id);
      if (goProfile == null) {
        break missingId;
      }

      id = R.id.slide_left_arrow;
      ImageView slideLeftArrow = (ImageView) ViewFinder.findView(rootView, id);
      if (slideLeftArrow == null) {
        break missingId;
      }

      id = R.id.slide_right_arrow;
      ImageView slideRightArrow = (ImageView) ViewFinder.findView(rootView, id);
      if (slideRightArrow == null) {
        break missingId;
      }

      id = R.id.right_tips;
      LinearLayout rightTips = (LinearLayout) ViewFinder.findView(rootView, id);
      if (rightTips == null) {
        break missingId;
      }

      id = R.id.state_normal;
      TextView stateNormal = (TextView) ViewFinder.findView(rootView, id);
      if (stateNormal == null) {
        break missingId;
      }

      id = R.id.state_refreshing;
      LinearLayout stateRefreshing = (LinearLayout) ViewFinder.findView(rootView, id);
      if (stateRefreshing == null) {
        break missingId;
      }

      id = R.id.refresh_icon;
      ImageView refreshIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (refreshIcon == null) {
        break missingId;
      }

      id = R.id.state_up_refresh;
      TextView stateUpRefresh = (TextView) ViewFinder.findView(rootView, id);
      if (stateUpRefresh == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root class throws
      // ClassCastException here, after all lookups have succeeded.
      return new FragmentTabAgiHomeSubCardBinding((FrameLayout) rootView, container, refreshLayout, recyclerView, emptyView, hotNewFlag, goProfile, slideLeftArrow, slideRightArrow, rightTips, stateNormal, stateRefreshing, refreshIcon, stateUpRefresh);
    }
    // getResourceName yields the full package:type/entry name for the failing ID, turning the bare
    // integer into something readable in the crash message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need no try block; bind makes no change to the view hierarchy before
    // throwing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
