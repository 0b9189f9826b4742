/*
 * Binds the single animation view of a refresh header whose layout is inflated straight into a
 * given parent. inflate binds against parent itself, so rootView and getRoot are the parent, not a
 * separate inflated root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.airbnb.lottie.LottieAnimationView;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.frodo_refresh_header that have an ID.
 */
public final class FrodoRefreshHeaderBinding {

  @NonNull
  public final View rootView;

  @NonNull
  public final LottieAnimationView playingLottie;

  public FrodoRefreshHeaderBinding(@NonNull View rootView, @NonNull LottieAnimationView playingLottie) {
    this.rootView = rootView;
    this.playingLottie = playingLottie;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FrodoRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Explicit check despite @NonNull, so a null parent fails with a message naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated content to
    // parent.
    inflater.inflate(R.layout.frodo_refresh_header, parent);
    // Binds parent rather than the inflate result, so the lookup searches under parent for
    // playing_lottie.
    return bind(parent);
  }

  @NonNull
  public static FrodoRefreshHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.playing_lottie;
      LottieAnimationView playingLottie = (LottieAnimationView) ViewFinder.findView(rootView, id);
      if (playingLottie == null) {
        break missingId;
      }

      // No cast on rootView here, so any View class can serve as the root.
      return new FrodoRefreshHeaderBinding(rootView, playingLottie);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
