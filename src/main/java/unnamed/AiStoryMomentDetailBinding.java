/*
 * Wraps the inflated ai_story_moment_detail layout so callers reach its five ID'd child views as
 * typed fields instead of repeated lookups. Both inflate overloads lead into bind. bind looks up
 * each view under the root and either builds the binding or throws, naming the first ID it could
 * not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.ai_story_moment_detail that have an ID.
 */
public final class AiStoryMomentDetailBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView blurCover;

  @NonNull
  public final View close;

  @NonNull
  public final View sCardForeground;

  @NonNull
  public final ImageView sEndCover;

  @NonNull
  public final View topBar;

  public AiStoryMomentDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView blurCover, @NonNull View close, @NonNull View sCardForeground, @NonNull ImageView sEndCover, @NonNull View topBar) {
    this.rootView = rootView;
    this.blurCover = blurCover;
    this.close = close;
    this.sCardForeground = sCardForeground;
    this.sEndCover = sEndCover;
    this.topBar = topBar;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiStoryMomentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached, so the parent only supplies layout params. Attaching
   * is done by addView, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static AiStoryMomentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ai_story_moment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiStoryMomentDetailBinding bind(@NonNull View rootView) {
    int id;
    // The views are looked up in a fixed order, and id is reassigned before each lookup, so a
    // break leaves it holding the first missing ID. For example, with blur_cover present but close
    // absent, the message ends with close's resource name.
    missingId: {
      id = R.id.blur_cover;
      ImageView blurCover = (ImageView) ViewFinder.findView(rootView, id);
      if (blurCover == null) {
        break missingId;
      }

      id = R.id.close;
      View close = ViewFinder.findView(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.s_card_foreground;
      View sCardForeground = ViewFinder.findView(rootView, id);
      if (sCardForeground == null) {
        break missingId;
      }

      id = R.id.s_end_cover;
      ImageView sEndCover = (ImageView) ViewFinder.findView(rootView, id);
      if (sEndCover == null) {
        break missingId;
      }

      id = R.id.top_bar;
      View topBar = ViewFinder.findView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null. rootView must itself be a
      // FrameLayout or this cast throws.
      return new AiStoryMomentDetailBinding((FrameLayout) rootView, blurCover, close, sCardForeground, sEndCover, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
