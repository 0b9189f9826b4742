/*
 * Binds the ai_profile_card layout, a FrameLayout root holding a Lottie animation view and a
 * duration label, so callers can reach both without their own lookups. bind checks the two IDs in
 * order and throws, naming the first one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.airbnb.lottie.LottieAnimationView;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.ai_profile_card that have an ID.
 */
public final class AiProfileCardBinding {

  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed as Lottie's LottieAnimationView, so bind's cast fails if the layout's playing_lottie is
   * any other view class.
   */
  @NonNull
  public final LottieAnimationView playingLottie;

  @NonNull
  public final TextView durationText;

  public AiProfileCardBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView playingLottie, @NonNull TextView durationText) {
    this.rootView = rootView;
    this.playingLottie = playingLottie;
    this.durationText = durationText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiProfileCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiProfileCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static AiProfileCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The manual addView that follows needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.ai_profile_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiProfileCardBinding bind(@NonNull View rootView) {
    int id;
    // If playing_lottie is absent, duration_text is never checked and the message names
    // playing_lottie, even if both are missing.
    missingId: {
      id = R.id.playing_lottie;
      LottieAnimationView playingLottie = (LottieAnimationView) ViewFinder.findView(rootView, id);
      if (playingLottie == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = (TextView) ViewFinder.findView(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a FrameLayout.
      return new AiProfileCardBinding((FrameLayout) rootView, playingLottie, durationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
