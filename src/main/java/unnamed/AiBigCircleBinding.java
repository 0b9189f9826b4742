/*
 * Binds the ai_big_circle layout: a FrameLayout root around a LinearLayout container with a top
 * ImageView, name and author TextViews, an ExpandableTextView description and a LinearLayout for
 * roles. Callers obtain it by inflating through inflate or by passing an existing root to bind.
 * bind verifies each of the six children in order and raises a NullPointerException naming the
 * first absent one.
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

import com.garnenix.us.maga.ui.widget.expand.ExpandableTextView;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.ai_big_circle that the code reads.
 */
public final class AiBigCircleBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView topImg;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final ExpandableTextView descriptionView;

  @NonNull
  public final LinearLayout roleContainer;

  public AiBigCircleBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container, @NonNull ImageView topImg, @NonNull TextView nameText, @NonNull TextView authorText, @NonNull ExpandableTextView descriptionView, @NonNull LinearLayout roleContainer) {
    this.rootView = rootView;
    this.container = container;
    this.topImg = topImg;
    this.nameText = nameText;
    this.authorText = authorText;
    this.descriptionView = descriptionView;
    this.roleContainer = roleContainer;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiBigCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiBigCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. When attachToParent is true the root is added
    // explicitly, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.ai_big_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiBigCircleBinding bind(@NonNull View rootView) {
    // Assigning id before each search is what lets the shared throw after the block name the right
    // view. Without it, every failure would report the same ID.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.top_img;
      ImageView topImg = (ImageView) ViewFinder.findView(rootView, id);
      if (topImg == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = (TextView) ViewFinder.findView(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.author_text;
      TextView authorText = (TextView) ViewFinder.findView(rootView, id);
      if (authorText == null) {
        break missingId;
      }

      id = R.id.description_view;
      // descriptionView is cast to ExpandableTextView. A plain TextView under description_view
      // would throw a ClassCastException here.
      ExpandableTextView descriptionView = (ExpandableTextView) ViewFinder.findView(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.role_container;
      LinearLayout roleContainer = (LinearLayout) ViewFinder.findView(rootView, id);
      if (roleContainer == null) {
        break missingId;
      }

      // The container field is a LinearLayout while the root is cast to FrameLayout, so the two
      // are distinct views in this layout.
      return new AiBigCircleBinding((FrameLayout) rootView, container, topImg, nameText, authorText, descriptionView, roleContainer);
    }
    // Example: if role_container alone is missing, all five earlier lookups succeed, the sixth
    // breaks, and the message carries the resource name of R.id.role_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
