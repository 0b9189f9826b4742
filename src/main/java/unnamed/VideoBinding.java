/*
 * Binds the fragment_video layout. Its FrameLayout root holds a LinearLayout bottom bar, a
 * LongPressDetector container, a MediaZoomLayout, a TextureRenderView, three ImageViews, a
 * ProgressBar, a SeekBar, two time TextViews and a nested speed-flag include. bind fetches the
 * twelve children by ID in a fixed order and stops at the first absent one with a
 * NullPointerException that names it. Only the include is stored as its own binding rather than as
 * a view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.media.MediaZoomLayout;
import com.solvevio.media.widget.TextureRenderView;

/**
 * Holds typed references to the views of R.layout.fragment_video that have an ID.
 */
public final class VideoBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  /**
   * This field is typed as LongPressDetector, so the view under image_container must be that class
   * or the cast in bind fails.
   */
  @NonNull
  public final LongPressDetector imageContainer;

  @NonNull
  public final MediaZoomLayout layoutMedias;

  @NonNull
  public final ImageView muteToggle;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final SeekBar seekBar;

  /**
   * Holds the nested binding built from the speed_flag_view include, not the raw view. The
   * include's own children are reached through it.
   */
  @NonNull
  public final SpeedFlagBinding speedFlagView;

  @NonNull
  public final TextureRenderView textureView;

  @NonNull
  public final ImageView videoCover;

  @NonNull
  public final TextView videoDuration;

  @NonNull
  public final ImageView videoPause;

  @NonNull
  public final TextView videoTimePassed;

  /**
   * The constructor is public and unchecked: it stores whatever references it is given.
   */
  public VideoBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bottomBar, @NonNull LongPressDetector imageContainer, @NonNull MediaZoomLayout layoutMedias, @NonNull ImageView muteToggle, @NonNull ProgressBar progress, @NonNull SeekBar seekBar, @NonNull SpeedFlagBinding speedFlagView, @NonNull TextureRenderView textureView, @NonNull ImageView videoCover, @NonNull TextView videoDuration, @NonNull ImageView videoPause, @NonNull TextView videoTimePassed) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.imageContainer = imageContainer;
    this.layoutMedias = layoutMedias;
    this.muteToggle = muteToggle;
    this.progress = progress;
    this.seekBar = seekBar;
    this.speedFlagView = speedFlagView;
    this.textureView = textureView;
    this.videoCover = videoCover;
    this.videoDuration = videoDuration;
    this.videoPause = videoPause;
    this.videoTimePassed = videoTimePassed;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * An attachToParent of true requires a non-null parent. The inflater still gets attach set to
   * false, so only the layout params come from parent before addView.
   */
  @NonNull
  public static VideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoBinding bind(@NonNull View rootView) {
    // id holds the ID of the current lookup. If seek_bar is absent, the break leaves R.id.seek_bar
    // here and the message names it, even if later views are also missing.
    int id;
    missingId: {
      id = R.id.bottom_bar;
      LinearLayout bottomBar = (LinearLayout) ViewFinder.findView(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.image_container;
      LongPressDetector imageContainer = (LongPressDetector) ViewFinder.findView(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.layout_medias;
      MediaZoomLayout layoutMedias = (MediaZoomLayout) ViewFinder.findView(rootView, id);
      if (layoutMedias == null) {
        break missingId;
      }

      id = R.id.mute_toggle;
      ImageView muteToggle = (ImageView) ViewFinder.findView(rootView, id);
      if (muteToggle == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewFinder.findView(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = (SeekBar) ViewFinder.findView(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.speed_flag_view;
      // The include's root is fetched as a plain View and given to SpeedFlagBinding.bind. This
      // method's null check covers only that root; any failure inside the nested bind comes from
      // that call instead.
      View speedFlagView_ = ViewFinder.findView(rootView, id);
      if (speedFlagView_ == null) {
        break missingId;
      }
      SpeedFlagBinding speedFlagView = SpeedFlagBinding.bind(speedFlagView_);

      id = R.id.texture_view;
      // The view is cast to TextureRenderView from the imported media widget package.
      TextureRenderView textureView = (TextureRenderView) ViewFinder.findView(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.video_cover;
      ImageView videoCover = (ImageView) ViewFinder.findView(rootView, id);
      if (videoCover == null) {
        break missingId;
      }

      id = R.id.video_duration;
      TextView videoDuration = (TextView) ViewFinder.findView(rootView, id);
      if (videoDuration == null) {
        break missingId;
      }

      id = R.id.video_pause;
      ImageView videoPause = (ImageView) ViewFinder.findView(rootView, id);
      if (videoPause == null) {
        break missingId;
      }

      id = R.id.video_time_passed;
      TextView videoTimePassed = (TextView) ViewFinder.findView(rootView, id);
      if (videoTimePassed == null) {
        break missingId;
      }

      // This line is reached only after all twelve lookups succeeded.
      return new VideoBinding((FrameLayout) rootView, bottomBar, imageContainer, layoutMedias, muteToggle, progress, seekBar, speedFlagView, textureView, videoCover, videoDuration, videoPause, videoTimePassed);
    }
    // getResourceName gives the package:type/name form of the ID, for example one ending in
    // id/video_cover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
