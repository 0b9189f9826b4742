/*
 * Wraps the inflated activity_identity_list layout in one object with a final, typed field for
 * each view it looks up, so callers reach each view without searching the tree again. A binding is
 * created in one of two ways: inflate inflates the root, optionally attaches it, and then calls
 * bind; or bind is called directly on a root that already exists. bind checks each ID in a fixed
 * order and either builds the holder or throws. The constructor sets every field once and nothing
 * reassigns them, so a binding stays tied to the single view tree it was built from.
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
import androidx.recyclerview.widget.RecyclerView;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds typed references to the views of R.layout.activity_identity_list that have an ID.
 */
public final class ActivityIdentityListBinding {

  /**
   * This is the view passed to bind, not one found by ID. bind casts it to FrameLayout, so a
   * layout whose root has another class fails there with ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View topBar;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView createDesc;

  @NonNull
  public final TextView createCost;

  /**
   * Like topBar, this field is typed as plain View. bind only needs the ID to exist and applies no
   * narrower cast to it.
   */
  @NonNull
  public final View createToken;

  @NonNull
  public final TextView createCostSuffix;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final TextView create;

  @NonNull
  public final ImageView back;

  public ActivityIdentityListBinding(@NonNull FrameLayout rootView, @NonNull View topBar, @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerView, @NonNull TextView createDesc, @NonNull TextView createCost, @NonNull View createToken, @NonNull TextView createCostSuffix, @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView cardTitle, @NonNull TextView create, @NonNull ImageView back) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.createDesc = createDesc;
    this.createCost = createCost;
    this.createToken = createToken;
    this.createCostSuffix = createCostSuffix;
    this.refreshLayout = refreshLayout;
    this.cardTitle = cardTitle;
    this.create = create;
    this.back = back;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIdentityListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container-specific LayoutParams and stays detached, so the
    // caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIdentityListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // This overload always attaches, so parent must be the non-null container the root is to live
    // in.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ActivityIdentityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent goes to the inflater with attach set to false so that the root's layout attributes
    // become LayoutParams for the parent's type. Attaching is then done by hand below, and with
    // attachToParent true a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_identity_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIdentityListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so a break leaves id naming the first
    // view, in this order, that came back null, and later views are never searched. Example: if
    // top_bar is found but empty_view is not, id holds R.id.empty_view and the exception text ends
    // in id/empty_view.
    missingId: {
      id = R.id.top_bar;
      View topBar = ViewFinder.findView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = (EmptyView) ViewFinder.findView(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.create_desc;
      TextView createDesc = (TextView) ViewFinder.findView(rootView, id);
      if (createDesc == null) {
        break missingId;
      }

      id = R.id.create_cost;
      TextView createCost = (TextView) ViewFinder.findView(rootView, id);
      if (createCost == null) {
        break missingId;
      }

      id = R.id.create_token;
      View createToken = ViewFinder.findView(rootView, id);
      if (createToken == null) {
        break missingId;
      }

      id = R.id.create_cost_suffix;
      TextView createCostSuffix = (TextView) ViewFinder.findView(rootView, id);
      if (createCostSuffix == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findView(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView cardTitle = (TextView) ViewFinder.findView(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.create;
      TextView create = (TextView) ViewFinder.findView(rootView, id);
      if (create == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      return new ActivityIdentityListBinding((FrameLayout) rootView, topBar, emptyView, recyclerView, createDesc, createCost, createToken, createCostSuffix, refreshLayout, cardTitle, create, back);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
