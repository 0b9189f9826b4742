/*
 * Gives typed access to the right_tail, peng_id and peng_id_cpoy views of the
 * ai_ext_info_card_new_story_expand_title layout. Inflating the layout and binding an existing
 * view both end in bind. bind looks the three IDs up in order and builds the holder only when all
 * are present, throwing otherwise.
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
import com.garnenix.us.maga.R;
import unnamed.ViewFinder;

/**
 * Holds typed references to the views of R.layout.ai_ext_info_card_new_story_expand_title that have an ID.
 */
public final class AiExtInfoCardNewStoryExpandTitleBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout rightTail;

  @NonNull
  public final TextView pengId;

  @NonNull
  public final ImageView pengIdCpoy;

  public AiExtInfoCardNewStoryExpandTitleBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout rightTail, @NonNull TextView pengId, @NonNull ImageView pengIdCpoy) {
    this.rootView = rootView;
    this.rightTail = rightTail;
    this.pengId = pengId;
    this.pengIdCpoy = pengIdCpoy;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiExtInfoCardNewStoryExpandTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiExtInfoCardNewStoryExpandTitleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  /**
   * Passes parent to the inflater only for layout parameters (attachToRoot false) and adds the
   * root by hand when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static AiExtInfoCardNewStoryExpandTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ai_ext_info_card_new_story_expand_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiExtInfoCardNewStoryExpandTitleBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup came back null.
    int id;
    missingId: {
      id = R.id.right_tail;
      LinearLayout rightTail = (LinearLayout) ViewFinder.findView(rootView, id);
      if (rightTail == null) {
        break missingId;
      }

      id = R.id.peng_id;
      TextView pengId = (TextView) ViewFinder.findView(rootView, id);
      if (pengId == null) {
        break missingId;
      }

      id = R.id.peng_id_cpoy;
      ImageView pengIdCpoy = (ImageView) ViewFinder.findView(rootView, id);
      if (pengIdCpoy == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout here, so binding a root of another type throws
      // ClassCastException instead of the missing-ID error.
      return new AiExtInfoCardNewStoryExpandTitleBinding((FrameLayout) rootView, rightTail, pengId, pengIdCpoy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
