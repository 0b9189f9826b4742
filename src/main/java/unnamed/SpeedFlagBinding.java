/*
 * Inflates or wraps the speed_flag layout, and fails early if its speed_anim ImageView is absent.
 * The result exposes the root LinearLayout and that view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.speed_flag that have an ID.
 */
public final class SpeedFlagBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView speedAnim;

  public SpeedFlagBinding(@NonNull LinearLayout rootView, @NonNull ImageView speedAnim) {
    this.rootView = rootView;
    this.speedAnim = speedAnim;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpeedFlagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeedFlagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds the view itself, so bind always receives the layout's own
    // root. With attachToParent true, the parent must not be null.
    View root = inflater.inflate(R.layout.speed_flag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeedFlagBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so after the break, id names exactly the view that
    // was missing.
    missingId: {
      id = R.id.speed_anim;
      ImageView speedAnim = (ImageView) ViewFinder.findView(rootView, id);
      if (speedAnim == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException here.
      return new SpeedFlagBinding((LinearLayout) rootView, speedAnim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
