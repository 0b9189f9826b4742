/*
 * Binds the views of the activity_chat_bg_setting layout to typed final fields. inflate builds the
 * layout and passes its root to bind, which checks thirteen ids in a fixed order, from list_page
 * through confirm. bind either passes all thirteen views and the root to the constructor or throws
 * a NullPointerException naming the first id it could not find. The layout holds two separate
 * views with the ids confirm1 and confirm, and both must be present.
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
 * Holds typed references to the views of R.layout.activity_chat_bg_setting that have an ID.
 */
public final class ActivityChatBgSettingBinding {

  /**
   * The layout's top view, returned by getRoot; bind requires it to be a FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout listPage;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView inReview;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final TextView confirm1;

  @NonNull
  public final FrameLayout bigContainer;

  @NonNull
  public final ImageView bigCover;

  @NonNull
  public final FrameLayout previewTopBar;

  @NonNull
  public final ImageView previewBack;

  @NonNull
  public final TextView confirm;

  /**
   * Public and unchecked: it stores whatever views it is given, so only bind checks that they come
   * from the layout and are non-null.
   */
  public ActivityChatBgSettingBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout listPage, @NonNull FrameLayout topBar, @NonNull ImageView back, @NonNull TextView inReview, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull EmptyView emptyView, @NonNull TextView confirm1, @NonNull FrameLayout bigContainer, @NonNull ImageView bigCover, @NonNull FrameLayout previewTopBar, @NonNull ImageView previewBack, @NonNull TextView confirm) {
    this.rootView = rootView;
    this.listPage = listPage;
    this.topBar = topBar;
    this.back = back;
    this.inReview = inReview;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.confirm1 = confirm1;
    this.bigContainer = bigContainer;
    this.bigCover = bigCover;
    this.previewTopBar = previewTopBar;
    this.previewBack = previewBack;
    this.confirm = confirm;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBgSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBgSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root rather than parent; attaching then
    // happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_chat_bg_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBgSettingBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this labelled block with id set to the failing id; for
    // example, a layout without preview_back reaches the throw with id equal to R.id.preview_back.
    missingId: {
      id = R.id.list_page;
      LinearLayout listPage = (LinearLayout) ViewFinder.findView(rootView, id);
      if (listPage == null) {
        break missingId;
      }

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

      id = R.id.in_review;
      TextView inReview = (TextView) ViewFinder.findView(rootView, id);
      if (inReview == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // A view under refresh_layout that is not a SmartRefreshLayout fails here with
      // ClassCastException rather than the missing-view error.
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

      // confirm1 and confirm are checked as separate ids, so a layout with only one of them still
      // fails.
      id = R.id.confirm1;
      TextView confirm1 = (TextView) ViewFinder.findView(rootView, id);
      if (confirm1 == null) {
        break missingId;
      }

      id = R.id.big_container;
      FrameLayout bigContainer = (FrameLayout) ViewFinder.findView(rootView, id);
      if (bigContainer == null) {
        break missingId;
      }

      id = R.id.big_cover;
      ImageView bigCover = (ImageView) ViewFinder.findView(rootView, id);
      if (bigCover == null) {
        break missingId;
      }

      id = R.id.preview_top_bar;
      FrameLayout previewTopBar = (FrameLayout) ViewFinder.findView(rootView, id);
      if (previewTopBar == null) {
        break missingId;
      }

      id = R.id.preview_back;
      ImageView previewBack = (ImageView) ViewFinder.findView(rootView, id);
      if (previewBack == null) {
        break missingId;
      }

      // This is the last check, so a missing confirm is reported only after all twelve earlier
      // views were found.
      id = R.id.confirm;
      TextView confirm = (TextView) ViewFinder.findView(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ActivityChatBgSettingBinding((FrameLayout) rootView, listPage, topBar, back, inReview, refreshLayout, recyclerView, emptyView, confirm1, bigContainer, bigCover, previewTopBar, previewBack, confirm);
    }
    // getResourceName turns the numeric id into a package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
