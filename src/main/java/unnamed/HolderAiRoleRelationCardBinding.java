/*
 * Binds the holder_ai_role_relation_card layout, a FrameLayout root, to its role container, more
 * image, circle container, circle name and background image. Every inflate overload funnels into
 * the three-argument one, which builds the tree and hands its root to bind. bind checks the five
 * IDs in order, and the first one not found throws a NullPointerException with its resource name.
 * The binding is built only after all five are found.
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
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.holder_ai_role_relation_card that have an ID.
 */
public final class HolderAiRoleRelationCardBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout roleContainer;

  @NonNull
  public final ImageView more;

  @NonNull
  public final FrameLayout circleContainer;

  @NonNull
  public final TextView circleName;

  @NonNull
  public final ImageView bgImg;

  public HolderAiRoleRelationCardBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout roleContainer, @NonNull ImageView more, @NonNull FrameLayout circleContainer, @NonNull TextView circleName, @NonNull ImageView bgImg) {
    this.rootView = rootView;
    this.roleContainer = roleContainer;
    this.more = more;
    this.circleContainer = circleContainer;
    this.circleName = circleName;
    this.bgImg = bgImg;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderAiRoleRelationCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied as layout params and the root
    // is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderAiRoleRelationCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Inflates and attaches to parent together, so parent is required.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static HolderAiRoleRelationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate hand back the layout's root instead of parent, so bind works on this
    // layout; parent only sets layout params. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.holder_ai_role_relation_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderAiRoleRelationCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.role_container;
      LinearLayout roleContainer = (LinearLayout) ViewFinder.findView(rootView, id);
      if (roleContainer == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = (ImageView) ViewFinder.findView(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.circle_container;
      FrameLayout circleContainer = (FrameLayout) ViewFinder.findView(rootView, id);
      if (circleContainer == null) {
        break missingId;
      }

      id = R.id.circle_name;
      TextView circleName = (TextView) ViewFinder.findView(rootView, id);
      if (circleName == null) {
        break missingId;
      }

      id = R.id.bg_img;
      ImageView bgImg = (ImageView) ViewFinder.findView(rootView, id);
      if (bgImg == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException when the root given to bind is not a
      // FrameLayout, even if every ID was present.
      return new HolderAiRoleRelationCardBinding((FrameLayout) rootView, roleContainer, more, circleContainer, circleName, bgImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
