/*
 * Gathers sixteen views of the ai_area layout behind one object: a SmartRefreshLayout wrapping a
 * RecyclerView, an EmptyView, a top bar with two close images and a title, and the area header
 * views, including an ExpandableTextView and a CirceListView. inflate produces the root and hands
 * it to bind. bind fetches the fifteen children one at a time in field order. The first lookup
 * that returns null stops the sequence, and its ID is reported in a NullPointerException.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.garnenix.us.maga.ui.pengchuanarea.widget.CirceListView;
import com.garnenix.us.maga.ui.widget.EmptyView;
import com.garnenix.us.maga.ui.widget.expand.ExpandableTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.ai_area that the code reads.
 */
public final class AiAreaBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView headerContainer;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final View topBarBackground;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView closeBlack;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View holderView;

  @NonNull
  public final ImageView areaDecor;

  @NonNull
  public final TextView areaName;

  @NonNull
  public final ExpandableTextView content;

  @NonNull
  public final View noRoleFlag;

  @NonNull
  public final CirceListView circleView;

  /**
   * The constructor only assigns its arguments and checks none of them. Code that calls it
   * directly, rather than through bind, is responsible for passing the views that belong to this
   * layout.
   */
  public AiAreaBinding(@NonNull FrameLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull ImageView headerContainer, @NonNull EmptyView emptyView, @NonNull View topBarBackground, @NonNull RelativeLayout topBar, @NonNull ImageView closeButton, @NonNull ImageView closeBlack, @NonNull TextView titleText, @NonNull View holderView, @NonNull ImageView areaDecor, @NonNull TextView areaName, @NonNull ExpandableTextView content, @NonNull View noRoleFlag, @NonNull CirceListView circleView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.headerContainer = headerContainer;
    this.emptyView = emptyView;
    this.topBarBackground = topBarBackground;
    this.topBar = topBar;
    this.closeButton = closeButton;
    this.closeBlack = closeBlack;
    this.titleText = titleText;
    this.holderView = holderView;
    this.areaDecor = areaDecor;
    this.areaName = areaName;
    this.content = content;
    this.noRoleFlag = noRoleFlag;
    this.circleView = circleView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the layout is inflated detached. attachToParent true then needs a
    // non-null parent, because the root is added with parent.addView.
    View root = inflater.inflate(R.layout.ai_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiAreaBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress. On a break it therefore names the missing
    // view; for example, a layout lacking only close_black stops at the eighth lookup with id
    // equal to R.id.close_black.
    int id;
    missingId: {
      id = R.id.refresh_layout;
      // Every cast assumes the layout declares that exact view type under the ID. A different type
      // fails with a ClassCastException instead of the missing-view error.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findView(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.header_container;
      ImageView headerContainer = (ImageView) ViewFinder.findView(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = (EmptyView) ViewFinder.findView(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.top_bar_background;
      // No cast is applied here, so any view type with the top_bar_background ID is accepted. Only
      // its absence is an error.
      View topBarBackground = ViewFinder.findView(rootView, id);
      if (topBarBackground == null) {
        break missingId;
      }

      id = R.id.top_bar;
      RelativeLayout topBar = (RelativeLayout) ViewFinder.findView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = (ImageView) ViewFinder.findView(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.close_black;
      ImageView closeBlack = (ImageView) ViewFinder.findView(rootView, id);
      if (closeBlack == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewFinder.findView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.holder_view;
      // holder_view is likewise kept as a plain View with no type check.
      View holderView = ViewFinder.findView(rootView, id);
      if (holderView == null) {
        break missingId;
      }

      id = R.id.area_decor;
      ImageView areaDecor = (ImageView) ViewFinder.findView(rootView, id);
      if (areaDecor == null) {
        break missingId;
      }

      id = R.id.area_name;
      TextView areaName = (TextView) ViewFinder.findView(rootView, id);
      if (areaName == null) {
        break missingId;
      }

      id = R.id.content;
      ExpandableTextView content = (ExpandableTextView) ViewFinder.findView(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.no_role_flag;
      // no_role_flag is also held as a plain View. As with the others, only a null lookup result
      // counts as missing.
      View noRoleFlag = ViewFinder.findView(rootView, id);
      if (noRoleFlag == null) {
        break missingId;
      }

      id = R.id.circle_view;
      CirceListView circleView = (CirceListView) ViewFinder.findView(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      // This line is reached only when all fifteen lookups are non-null. The root itself is not
      // looked up, only cast to FrameLayout.
      return new AiAreaBinding((FrameLayout) rootView, refreshLayout, recyclerView, headerContainer, emptyView, topBarBackground, topBar, closeButton, closeBlack, titleText, holderView, areaDecor, areaName, content, noRoleFlag, circleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
