/*
 * Gives typed access to the inner container and the Lottie animation view of the
 * feed_vertical_guide layout, under a LinearLayout root. inflate creates the layout detached,
 * attaches it only on request and hands it to bind, which finds both views or throws naming the
 * first missing ID.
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
 * Holds typed references to the views of R.layout.feed_vertical_guide that the code reads.
 */
public final class FeedVerticalGuideBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LottieAnimationView animationView;

  public FeedVerticalGuideBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull LottieAnimationView animationView) {
    this.rootView = rootView;
    this.container = container;
    this.animationView = animationView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedVerticalGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedVerticalGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back for bind. The parent only lends
    // layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.feed_vertical_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedVerticalGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Reached only when container was found, so a missing animation view names
      // R.id.animation_view in the exception.
      id = R.id.animation_view;
      LottieAnimationView animationView = (LottieAnimationView) ViewFinder.findView(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      return new FeedVerticalGuideBinding((LinearLayout) rootView, container, animationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
