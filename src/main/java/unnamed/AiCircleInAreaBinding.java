/*
 * Holds the seven views of the ai_circle_in_area layout: a FrameLayout root, a RelativeLayout
 * container, two ImageViews, title and role-count TextViews and a LinearLayout for avatars. Both
 * inflate overloads end in bind. bind searches for the six children in declaration order and
 * returns the binding only after every search succeeds; otherwise it throws with the missing ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.ai_circle_in_area that the code reads.
 */
public final class AiCircleInAreaBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView rightImg;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView roleCount;

  @NonNull
  public final LinearLayout avatarContainer;

  public AiCircleInAreaBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout container, @NonNull ImageView img, @NonNull ImageView rightImg, @NonNull TextView title, @NonNull TextView roleCount, @NonNull LinearLayout avatarContainer) {
    this.rootView = rootView;
    this.container = container;
    this.img = img;
    this.rightImg = rightImg;
    this.title = title;
    this.roleCount = roleCount;
    this.avatarContainer = avatarContainer;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiCircleInAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiCircleInAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added to parent only when attachToParent is true. A null
    // parent in that case makes addView throw.
    View root = inflater.inflate(R.layout.ai_circle_in_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiCircleInAreaBinding bind(@NonNull View rootView) {
    // Each of the six steps records its ID before searching. A null result then jumps past the
    // return, to the code that turns the recorded ID into a resource name.
    int id;
    missingId: {
      id = R.id.container;
      RelativeLayout container = (RelativeLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      // img and right_img are separate lookups of the same type. If both are missing, img is the
      // one named in the error.
      id = R.id.img;
      ImageView img = (ImageView) ViewFinder.findView(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.right_img;
      ImageView rightImg = (ImageView) ViewFinder.findView(rootView, id);
      if (rightImg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.role_count;
      TextView roleCount = (TextView) ViewFinder.findView(rootView, id);
      if (roleCount == null) {
        break missingId;
      }

      id = R.id.avatar_container;
      LinearLayout avatarContainer = (LinearLayout) ViewFinder.findView(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      // The binding is created only after all six lookups succeed. The root must really be a
      // FrameLayout or this cast throws.
      return new AiCircleInAreaBinding((FrameLayout) rootView, container, img, rightImg, title, roleCount, avatarContainer);
    }
    // Example: if role_count is absent, id is R.id.role_count when the block is left, and
    // getResourceName turns it into the text appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
