/*
 * Binds the topic_title layout: a LinearLayout root with iconImage and titleText. inflate creates
 * the tree, attaches it to a parent only when asked, and passes it to bind, which finds both views
 * by ID and builds the holder through the private constructor.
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

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.topic_title that the code uses.
 */
public final class TopicTitleBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  private TopicTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicTitleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Attaches to parent right away; parent must be non-null since addView is called on it.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static TopicTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.topic_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicTitleBinding bind(@NonNull View rootView) {
    int id;
    // On a missing view the break keeps id on it, and the code after the block reports that ID by
    // name in a NullPointerException.
    missingId: {
      id = R.id.icon_image;
      ImageView iconImage = (ImageView) ViewFinder.findView(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewFinder.findView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Needs a LinearLayout root; another root type throws ClassCastException here.
      return new TopicTitleBinding((LinearLayout) rootView, iconImage, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
