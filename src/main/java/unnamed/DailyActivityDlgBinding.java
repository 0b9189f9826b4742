/*
 * Wraps the daily_activity_dlg views, the big image and the close button, in typed final fields.
 * inflate creates the layout from com.mobile.auth.R and hands the root to bind. bind returns a
 * binding only when both children are found, and otherwise throws naming the missing ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.daily_activity_dlg that the code reads.
 */
public final class DailyActivityDlgBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView bigImage;

  @NonNull
  public final ImageView close;

  public DailyActivityDlgBinding(@NonNull LinearLayout rootView, @NonNull ImageView bigImage, @NonNull ImageView close) {
    this.rootView = rootView;
    this.bigImage = bigImage;
    this.close = close;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyActivityDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyActivityDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. A true attachToParent with a null parent throws
    // NullPointerException below.
    View root = inflater.inflate(R.layout.daily_activity_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyActivityDlgBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when close is absent the exception names close rather than
    // big_image.
    missingId: {
      id = R.id.big_image;
      ImageView bigImage = (ImageView) ViewFinder.findView(rootView, id);
      if (bigImage == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) ViewFinder.findView(rootView, id);
      if (close == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new DailyActivityDlgBinding((LinearLayout) rootView, bigImage, close);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
