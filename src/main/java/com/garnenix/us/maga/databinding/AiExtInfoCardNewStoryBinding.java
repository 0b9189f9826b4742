/*
 * Gives typed access to the header_view, container and right_flag views of the
 * ai_ext_info_card_new_story layout, either by inflating that layout or by binding a root already
 * inflated. Every inflate overload ends in bind, which looks the three IDs up in a fixed order and
 * builds the holder only if all three are found. Otherwise it throws, naming the first ID it could
 * not find.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.member.airole.widget.ExtInfoHeaderView;
import unnamed.ViewFinder;

/**
 * Holds typed references to the views of R.layout.ai_ext_info_card_new_story that have an ID.
 */
public final class AiExtInfoCardNewStoryBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ExtInfoHeaderView headerView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView rightFlag;

  public AiExtInfoCardNewStoryBinding(@NonNull FrameLayout rootView, @NonNull ExtInfoHeaderView headerView, @NonNull FrameLayout container, @NonNull TextView rightFlag) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.container = container;
    this.rightFlag = rightFlag;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiExtInfoCardNewStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiExtInfoCardNewStoryBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  /**
   * Inflates with attachToRoot false, so the parent only supplies layout parameters, then adds the
   * root itself when attachToParent is true. In that case parent must not be null, since addView
   * is called on it. The one-argument overload passes a null parent and false.
   */
  @NonNull
  public static AiExtInfoCardNewStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ai_ext_info_card_new_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiExtInfoCardNewStoryBinding bind(@NonNull View rootView) {
    // id keeps the last ID tried, so after a break it names the missing view: with header_view
    // found and container missing, the message names container and right_flag is never looked up.
    int id;
    missingId: {
      id = R.id.header_view;
      ExtInfoHeaderView headerView = (ExtInfoHeaderView) ViewFinder.findView(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.right_flag;
      TextView rightFlag = (TextView) ViewFinder.findView(rootView, id);
      if (rightFlag == null) {
        break missingId;
      }

      return new AiExtInfoCardNewStoryBinding((FrameLayout) rootView, headerView, container, rightFlag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
