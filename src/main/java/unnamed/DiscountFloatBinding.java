/*
 * Inflates R.layout.discount_float and binds its FrameLayout root with a container, a large image
 * and a countdown text. There is no overload that attaches to a parent by default; callers pass
 * attachToParent explicitly or use the one-argument form. bind fetches the three views in order
 * and builds the binding only when all exist, otherwise throwing a NullPointerException naming the
 * missing one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.discount_float that the code reads.
 */
public final class DiscountFloatBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView bigImage;

  @NonNull
  public final TextView countDown;

  public DiscountFloatBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container, @NonNull ImageView bigImage, @NonNull TextView countDown) {
    this.rootView = rootView;
    this.container = container;
    this.bigImage = bigImage;
    this.countDown = countDown;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscountFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent may be null here, as the one-argument inflate passes; it is then used neither for
    // layout params nor for attaching.
    View root = inflater.inflate(R.layout.discount_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscountFloatBinding bind(@NonNull View rootView) {
    int id;
    // Checks run container, big_image, count_down; id holds the last attempted ID, so a break
    // makes the message name the first view not found.
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.big_image;
      ImageView bigImage = (ImageView) ViewFinder.findView(rootView, id);
      if (bigImage == null) {
        break missingId;
      }

      id = R.id.count_down;
      TextView countDown = (TextView) ViewFinder.findView(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      // bind casts its argument, so it accepts only a root that is a FrameLayout.
      return new DiscountFloatBinding((FrameLayout) rootView, container, bigImage, countDown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
