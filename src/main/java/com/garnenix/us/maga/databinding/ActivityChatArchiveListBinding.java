/*
 * Binds the views of the activity_chat_archive_list layout to typed final fields. inflate builds
 * the layout and passes its root to bind, which looks up eight views in a fixed order. bind either
 * constructs the binding or throws a NullPointerException naming the first id it could not find.
 * getRoot returns the top view, held as a LinearLayout.
 */
package com.garnenix.us.maga.databinding;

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
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import unnamed.ViewFinder;

/**
 * Holds typed references to the views of R.layout.activity_chat_archive_list that have an ID.
 */
public final class ActivityChatArchiveListBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView title;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final LinearLayout purchaseArchive;

  @NonNull
  public final TextView purchaseTokenCount;

  /**
   * Public, so a caller that already holds the views can build a binding directly; the presence
   * checks happen only in bind.
   */
  public ActivityChatArchiveListBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout topBar, @NonNull ImageView back, @NonNull TextView title, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull EmptyView emptyView, @NonNull LinearLayout purchaseArchive, @NonNull TextView purchaseTokenCount) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.back = back;
    this.title = title;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.purchaseArchive = purchaseArchive;
    this.purchaseTokenCount = purchaseTokenCount;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatArchiveListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root's layout parameters get no parent to
    // apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatArchiveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the layout root; when attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_chat_archive_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatArchiveListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in this order, so if both refresh_layout and recycler_view were missing,
      // the message would name refresh_layout because it is checked first.
      id = R.id.top_bar;
      FrameLayout topBar = (FrameLayout) ViewFinder.findView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // A view found under this id that is not a SmartRefreshLayout fails with ClassCastException,
      // not with the missing-view error.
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

      id = R.id.purchase_archive;
      LinearLayout purchaseArchive = (LinearLayout) ViewFinder.findView(rootView, id);
      if (purchaseArchive == null) {
        break missingId;
      }

      id = R.id.purchase_token_count;
      TextView purchaseTokenCount = (TextView) ViewFinder.findView(rootView, id);
      if (purchaseTokenCount == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root must be a LinearLayout.
      return new ActivityChatArchiveListBinding((LinearLayout) rootView, topBar, back, title, refreshLayout, recyclerView, emptyView, purchaseArchive, purchaseTokenCount);
    }
    // id still holds the id whose lookup failed, and getResourceName turns it into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
