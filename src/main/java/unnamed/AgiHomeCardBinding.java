/*
 * Collects the five ID-bearing children of the agi_home_card layout into final fields: an image, a
 * FlowLayout and three TextViews under a LinearLayout root. The inflate overloads all end in the
 * three-argument one, which inflates without attaching, can add the card to a parent, and passes
 * it to bind. bind looks up the IDs from cover_image to like_count and throws a
 * NullPointerException for the first one missing, so a returned binding never has a null field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garnenix.us.maga.ui.widget.flow.FlowLayout;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.agi_home_card that the code reads.
 */
public final class AgiHomeCardBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final FlowLayout tagFlow;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView likeCount;

  public AgiHomeCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView coverImage, @NonNull FlowLayout tagFlow, @NonNull TextView name, @NonNull TextView description, @NonNull TextView likeCount) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.tagFlow = tagFlow;
    this.name = name;
    this.description = description;
    this.likeCount = likeCount;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgiHomeCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgiHomeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.agi_home_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgiHomeCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cover_image;
      ImageView coverImage = (ImageView) ViewFinder.findView(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.tag_flow;
      // The cast needs the FlowLayout type imported here; a different widget at tag_flow fails
      // with a ClassCastException rather than the missing-ID message.
      FlowLayout tagFlow = (FlowLayout) ViewFinder.findView(rootView, id);
      if (tagFlow == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewFinder.findView(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewFinder.findView(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextView likeCount = (TextView) ViewFinder.findView(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      return new AgiHomeCardBinding((LinearLayout) rootView, coverImage, tagFlow, name, description, likeCount);
    }
    // Example: a layout that lacks like_count passes the first four lookups, breaks at the fifth
    // with id equal to R.id.like_count, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
