/*
 * Provides the addiction_force_rest layout's LinearLayout root and its three TextViews as final
 * fields. They are created only through bind, because the constructor is private. The inflate
 * overloads all reach the three-argument form, which inflates detached, attaches when asked, and
 * then binds; the two-argument form always attaches. bind stops with a NullPointerException naming
 * the first of tv_total_time, tv_cooldown and btn_close that it cannot find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.addiction_force_rest that the code uses.
 */
public final class AddictionForceRestBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final TextView tvCooldown;

  @NonNull
  public final TextView btnClose;

  private AddictionForceRestBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTotalTime, @NonNull TextView tvCooldown, @NonNull TextView btnClose) {
    this.rootView = rootView;
    this.tvTotalTime = tvTotalTime;
    this.tvCooldown = tvCooldown;
    this.btnClose = btnClose;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddictionForceRestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddictionForceRestBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Always attaches, so parent must be non-null. The returned binding's root is already a child
    // of parent.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static AddictionForceRestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.addiction_force_rest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddictionForceRestBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; a break skips the rest and jumps to the error path with id still
    // set to the ID that failed.
    missingId: {
      id = R.id.tv_total_time;
      TextView tvTotalTime = (TextView) ViewFinder.findView(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.tv_cooldown;
      TextView tvCooldown = (TextView) ViewFinder.findView(rootView, id);
      if (tvCooldown == null) {
        break missingId;
      }

      id = R.id.btn_close;
      TextView btnClose = (TextView) ViewFinder.findView(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // btn_close is typed as TextView, so the layout may use a TextView or a subclass of it, such
      // as Button, for that ID.
      return new AddictionForceRestBinding((LinearLayout) rootView, tvTotalTime, tvCooldown, btnClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
