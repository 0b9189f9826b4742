/*
 * Gives typed access to a layout rooted at a LinearLayout that holds one Lottie animation view.
 * The inflate overloads build the layout detached, add it to parent if asked, and pass its root to
 * bind, which throws if the animation view is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.airbnb.lottie.LottieAnimationView;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.view_speed_flag that have an ID.
 */
public final class ViewSpeedFlagBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView speedAnim;

  public ViewSpeedFlagBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView speedAnim) {
    this.rootView = rootView;
    this.speedAnim = speedAnim;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpeedFlagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpeedFlagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the root takes parent's layout params but is added only by the
    // addView below; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_speed_flag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view under rootView; the first one missing ends in a NullPointerException
   * naming its ID.
   */
  @NonNull
  public static ViewSpeedFlagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.speed_anim;
      LottieAnimationView speedAnim = (LottieAnimationView) ViewFinder.findView(rootView, id);
      if (speedAnim == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout, otherwise a ClassCastException
      // follows.
      return new ViewSpeedFlagBinding((LinearLayout) rootView, speedAnim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
