/*
 * Gives typed access to the post_slide layout's FrameLayout root and its five child views that
 * have IDs. Both inflate overloads create the layout and pass its root to bind. bind finds every
 * child and builds the binding only when all five exist. The fields are final and set once, so a
 * binding always refers to one inflated tree.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;
import com.airbnb.lottie.LottieAnimationView;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.post_slide that have an ID.
 */
public final class PostSlideBinding {

  @NonNull
  public final FrameLayout rootView;

  /**
   * bind casts the found view to this type, so a guide_animation of another view class fails with
   * ClassCastException.
   */
  @NonNull
  public final LottieAnimationView guideAnimation;

  @NonNull
  public final ImageView guideArrow;

  /**
   * Kept as a plain View, so the guide_background lookup needs no cast and any view class passes.
   */
  @NonNull
  public final View guideBackground;

  @NonNull
  public final ImageView guideClose;

  @NonNull
  public final ViewPager2 viewPager;

  public PostSlideBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView guideAnimation, @NonNull ImageView guideArrow, @NonNull View guideBackground, @NonNull ImageView guideClose, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.guideAnimation = guideAnimation;
    this.guideArrow = guideArrow;
    this.guideBackground = guideBackground;
    this.guideClose = guideClose;
    this.viewPager = viewPager;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static PostSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from it without
    // attaching; the attach happens below only when asked.
    View root = inflater.inflate(R.layout.post_slide, parent, false);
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
  public static PostSlideBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw below with id still holding the ID just tried, so the
    // message names the first missing view, e.g. guide_close when the three before it were found.
    missingId: {
      id = R.id.guide_animation;
      LottieAnimationView guideAnimation = (LottieAnimationView) ViewFinder.findView(rootView, id);
      if (guideAnimation == null) {
        break missingId;
      }

      id = R.id.guide_arrow;
      ImageView guideArrow = (ImageView) ViewFinder.findView(rootView, id);
      if (guideArrow == null) {
        break missingId;
      }

      id = R.id.guide_background;
      View guideBackground = ViewFinder.findView(rootView, id);
      if (guideBackground == null) {
        break missingId;
      }

      id = R.id.guide_close;
      ImageView guideClose = (ImageView) ViewFinder.findView(rootView, id);
      if (guideClose == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) ViewFinder.findView(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new PostSlideBinding((FrameLayout) rootView, guideAnimation, guideArrow, guideBackground, guideClose, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
