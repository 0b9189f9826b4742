/*
 * Binds the views of the maga_video layout, whose root is a LongPressFrame, to typed final fields.
 * Every inflate overload ends in the three-argument form, which builds the layout and passes its
 * root to bind. bind fetches each view by ID, wraps the speed-flag subtree in its own
 * ViewSpeedFlagBinding, and either returns the binding or throws naming the first missing ID. The
 * two-argument inflate always attaches the root to the given parent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.ui.widget.RadiusLayout;
import com.mobile.auth.R;
import com.solvevio.media.widget.TextureRenderView;
import unnamed.LongPressFrame;

/**
 * Holds typed references to the views of R.layout.maga_video that have an ID.
 */
public final class MagaVideoBinding {

  /**
   * The layout root, which bind casts to LongPressFrame; the aspect ratio and held-press reporting
   * of the whole player are set on it.
   */
  @NonNull
  public final LongPressFrame rootView;

  @NonNull
  public final ImageView blurBackground;

  @NonNull
  public final ImageView blurCoverImage;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView currentTimeText;

  @NonNull
  public final ImageView fullScreenIcon;

  @NonNull
  public final ImageView gifFlag;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final ImageView muteIcon;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final FrameLayout playerContent;

  @NonNull
  public final TextView remainTimeText;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final RadiusLayout roundLayout;

  @NonNull
  public final SeekBar seekBar;

  /**
   * This field holds the stub itself; its layout exists only once the stub is inflated, and after
   * that this reference no longer sits in the view tree.
   */
  @NonNull
  public final ViewStub shareProgressStub;

  /**
   * This field is a nested binding, not a view, built by ViewSpeedFlagBinding.bind over the
   * subtree at R.id.speed_flag_view.
   */
  @NonNull
  public final ViewSpeedFlagBinding speedFlagView;

  /**
   * A second LongPressFrame below the root; a ratio, resize mode or listener set on one of the two
   * frames does not affect the other.
   */
  @NonNull
  public final LongPressFrame surfaceContainer;

  @NonNull
  public final TextureRenderView textureView;

  @NonNull
  public final TextView totalTimeText;

  /**
   * Stores the given views as they are; nothing here checks that they come from the same layout.
   */
  public MagaVideoBinding(@NonNull LongPressFrame rootView, @NonNull ImageView blurBackground, @NonNull ImageView blurCoverImage, @NonNull LinearLayout bottomBar, @NonNull ImageView coverImage, @NonNull TextView currentTimeText, @NonNull ImageView fullScreenIcon, @NonNull ImageView gifFlag, @NonNull ProgressBar loadingView, @NonNull ImageView muteIcon, @NonNull ImageView playIcon, @NonNull FrameLayout playerContent, @NonNull TextView remainTimeText, @NonNull LinearLayout rightLayout, @NonNull RadiusLayout roundLayout, @NonNull SeekBar seekBar, @NonNull ViewStub shareProgressStub, @NonNull ViewSpeedFlagBinding speedFlagView, @NonNull LongPressFrame surfaceContainer, @NonNull TextureRenderView textureView, @NonNull TextView totalTimeText) {
    this.rootView = rootView;
    this.blurBackground = blurBackground;
    this.blurCoverImage = blurCoverImage;
    this.bottomBar = bottomBar;
    this.coverImage = coverImage;
    this.currentTimeText = currentTimeText;
    this.fullScreenIcon = fullScreenIcon;
    this.gifFlag = gifFlag;
    this.loadingView = loadingView;
    this.muteIcon = muteIcon;
    this.playIcon = playIcon;
    this.playerContent = playerContent;
    this.remainTimeText = remainTimeText;
    this.rightLayout = rightLayout;
    this.roundLayout = roundLayout;
    this.seekBar = seekBar;
    this.shareProgressStub = shareProgressStub;
    this.speedFlagView = speedFlagView;
    this.surfaceContainer = surfaceContainer;
    this.textureView = textureView;
    this.totalTimeText = totalTimeText;
  }

  @NonNull
  public LongPressFrame getRoot() {
    return rootView;
  }

  /** The player inflates its views straight into itself. */
  @NonNull
  public static MagaVideoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // This overload always attaches, so the returned root is already a child of parent; parent
    // must be non-null because addView is called on it.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static MagaVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left detached and parentless, so the layout params written on its XML root are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MagaVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so LayoutInflater can build the root's layout params from it, while false
    // keeps the return value the layout root rather than parent; attaching happens only through
    // addView.
    View root = inflater.inflate(R.layout.maga_video, parent, false);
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
  public static MagaVideoBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that, after a break, the code below knows which ID was
    // missing. Lookups run in alphabetical order of ID name, which decides which of several
    // missing views gets reported.
    missingId: {
      id = R.id.blur_background;
      // A view with the right ID but of another class throws ClassCastException here instead of
      // the missing-ID exception.
      ImageView blurBackground = (ImageView) ViewFinder.findView(rootView, id);
      if (blurBackground == null) {
        break missingId;
      }

      id = R.id.blur_cover_image;
      ImageView blurCoverImage = (ImageView) ViewFinder.findView(rootView, id);
      if (blurCoverImage == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      LinearLayout bottomBar = (LinearLayout) ViewFinder.findView(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = (ImageView) ViewFinder.findView(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.current_time_text;
      TextView currentTimeText = (TextView) ViewFinder.findView(rootView, id);
      if (currentTimeText == null) {
        break missingId;
      }

      id = R.id.full_screen_icon;
      ImageView fullScreenIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (fullScreenIcon == null) {
        break missingId;
      }

      id = R.id.gif_flag;
      ImageView gifFlag = (ImageView) ViewFinder.findView(rootView, id);
      if (gifFlag == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = (ProgressBar) ViewFinder.findView(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.mute_icon;
      ImageView muteIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (muteIcon == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.player_content;
      FrameLayout playerContent = (FrameLayout) ViewFinder.findView(rootView, id);
      if (playerContent == null) {
        break missingId;
      }

      id = R.id.remain_time_text;
      TextView remainTimeText = (TextView) ViewFinder.findView(rootView, id);
      if (remainTimeText == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = (LinearLayout) ViewFinder.findView(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.round_layout;
      RadiusLayout roundLayout = (RadiusLayout) ViewFinder.findView(rootView, id);
      if (roundLayout == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = (SeekBar) ViewFinder.findView(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.share_progress_stub;
      // Bind before the stub is inflated: an inflated ViewStub removes itself from its parent, so
      // this lookup would no longer find it as a ViewStub.
      ViewStub shareProgressStub = (ViewStub) ViewFinder.findView(rootView, id);
      if (shareProgressStub == null) {
        break missingId;
      }

      id = R.id.speed_flag_view;
      // Only the speed_flag_view root is checked here; finding its children is left to
      // ViewSpeedFlagBinding.bind.
      View speedFlagViewRoot = ViewFinder.findView(rootView, id);
      if (speedFlagViewRoot == null) {
        break missingId;
      }
      ViewSpeedFlagBinding speedFlagView = ViewSpeedFlagBinding.bind(speedFlagViewRoot);

      id = R.id.surface_container;
      LongPressFrame surfaceContainer = (LongPressFrame) ViewFinder.findView(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.texture_view;
      TextureRenderView textureView = (TextureRenderView) ViewFinder.findView(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.total_time_text;
      TextView totalTimeText = (TextView) ViewFinder.findView(rootView, id);
      if (totalTimeText == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a LongPressFrame fails only after every child
      // has been found.
      return new MagaVideoBinding((LongPressFrame) rootView, blurBackground, blurCoverImage, bottomBar, coverImage, currentTimeText, fullScreenIcon, gifFlag, loadingView, muteIcon, playIcon, playerContent, remainTimeText, rightLayout, roundLayout, seekBar, shareProgressStub, speedFlagView, surfaceContainer, textureView, totalTimeText);
    }
    // This line is reached only through a break; getResourceName gives the full package:type/entry
    // name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
