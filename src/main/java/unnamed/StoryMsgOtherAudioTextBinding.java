/*
 * Binds the other side's message row, which can show both audio and text: a duration label, audio
 * and wave views, the message text, a speaker name, a play icon and three Lottie animations.
 * inflate inflates the layout and hands its root to bind. bind resolves ten IDs in a fixed order
 * and builds the binding only when all ten are found. The first missing ID stops binding with a
 * NullPointerException naming it, and a view of the wrong type fails its cast with
 * ClassCastException.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.airbnb.lottie.LottieAnimationView;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.story_msg_other_audio_text that have an ID.
 */
public final class StoryMsgOtherAudioTextBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView audioDur;

  @NonNull
  public final View audioView;

  /**
   * bind casts this to LinearLayout, so R.id.content_layout must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * hasNextMsg, heartAnim and playingLottie are each cast to LottieAnimationView in bind; any
   * other type under those IDs fails the cast.
   */
  @NonNull
  public final LottieAnimationView hasNextMsg;

  @NonNull
  public final LottieAnimationView heartAnim;

  @NonNull
  public final TextView messageContent;

  /**
   * Cast to ImageView in bind.
   */
  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final LottieAnimationView playingLottie;

  /**
   * audioView and playingWave are kept as plain Views with no cast.
   */
  @NonNull
  public final View playingWave;

  @NonNull
  public final TextView speakerName;

  /**
   * Takes all eleven views already resolved and stores them unchecked; argument order matches the
   * order of the lookups in bind.
   */
  public StoryMsgOtherAudioTextBinding(@NonNull LinearLayout rootView, @NonNull TextView audioDur, @NonNull View audioView, @NonNull LinearLayout contentLayout, @NonNull LottieAnimationView hasNextMsg, @NonNull LottieAnimationView heartAnim, @NonNull TextView messageContent, @NonNull ImageView playIcon, @NonNull LottieAnimationView playingLottie, @NonNull View playingWave, @NonNull TextView speakerName) {
    this.rootView = rootView;
    this.audioDur = audioDur;
    this.audioView = audioView;
    this.contentLayout = contentLayout;
    this.hasNextMsg = hasNextMsg;
    this.heartAnim = heartAnim;
    this.messageContent = messageContent;
    this.playIcon = playIcon;
    this.playingLottie = playingLottie;
    this.playingWave = playingWave;
    this.speakerName = speakerName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryMsgOtherAudioTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryMsgOtherAudioTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is this row's root rather than the parent, which
    // is what bind needs.
    View root = inflater.inflate(R.layout.story_msg_other_audio_text, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryMsgOtherAudioTextBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the ten lookups, so a break out of this block leaves it on
    // the first ID that was not found. For example, if R.id.playing_wave is absent, the eight
    // lookups before it succeed, the break skips speaker_name, and the message names playing_wave.
    missingId: {
      id = R.id.audio_dur;
      TextView audioDur = (TextView) ViewFinder.findView(rootView, id);
      if (audioDur == null) {
        break missingId;
      }

      id = R.id.audio_view;
      View audioView = ViewFinder.findView(rootView, id);
      if (audioView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = (LinearLayout) ViewFinder.findView(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.has_next_msg;
      LottieAnimationView hasNextMsg = (LottieAnimationView) ViewFinder.findView(rootView, id);
      if (hasNextMsg == null) {
        break missingId;
      }

      id = R.id.heart_anim;
      LottieAnimationView heartAnim = (LottieAnimationView) ViewFinder.findView(rootView, id);
      if (heartAnim == null) {
        break missingId;
      }

      id = R.id.message_content;
      TextView messageContent = (TextView) ViewFinder.findView(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.playing_lottie;
      LottieAnimationView playingLottie = (LottieAnimationView) ViewFinder.findView(rootView, id);
      if (playingLottie == null) {
        break missingId;
      }

      id = R.id.playing_wave;
      View playingWave = ViewFinder.findView(rootView, id);
      if (playingWave == null) {
        break missingId;
      }

      id = R.id.speaker_name;
      TextView speakerName = (TextView) ViewFinder.findView(rootView, id);
      if (speakerName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every child lookup has succeeded.
      return new StoryMsgOtherAudioTextBinding((LinearLayout) rootView, audioDur, audioView, contentLayout, hasNextMsg, heartAnim, messageContent, playIcon, playingLottie, playingWave, speakerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName expands the numeric ID into its package:type/entry form for the exception
    // text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
