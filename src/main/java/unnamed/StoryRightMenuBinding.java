/*
 * Binds R.layout.story_right_menu. bind finds five children by ID and stores them with the root
 * LinearLayout: two ImageViews and three views kept as plain View. The icons are typed as
 * ImageView, so callers can use ImageView methods on them. The three layout views are held only as
 * View and expose just what View offers.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.story_right_menu that have an ID.
 */
public final class StoryRightMenuBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView bgAudioIcon;

  /**
   * Held as plain View, so bind performs no cast for it and accepts any view class under
   * bg_audio_layout.
   */
  @NonNull
  public final View bgAudioLayout;

  @NonNull
  public final View replayLayout;

  @NonNull
  public final ImageView voiceIcon;

  @NonNull
  public final View voiceLayout;

  public StoryRightMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView bgAudioIcon, @NonNull View bgAudioLayout, @NonNull View replayLayout, @NonNull ImageView voiceIcon, @NonNull View voiceLayout) {
    this.rootView = rootView;
    this.bgAudioIcon = bgAudioIcon;
    this.bgAudioLayout = bgAudioLayout;
    this.replayLayout = replayLayout;
    this.voiceIcon = voiceIcon;
    this.voiceLayout = voiceLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryRightMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryRightMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself. When attachToParent is true the next line
    // adds it to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.story_right_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryRightMenuBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each must succeed before the next starts, so at most one
    // missing ID is ever reported.
    missingId: {
      id = R.id.bg_audio_icon;
      ImageView bgAudioIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (bgAudioIcon == null) {
        break missingId;
      }

      id = R.id.bg_audio_layout;
      View bgAudioLayout = ViewFinder.findView(rootView, id);
      if (bgAudioLayout == null) {
        break missingId;
      }

      id = R.id.replay_layout;
      View replayLayout = ViewFinder.findView(rootView, id);
      if (replayLayout == null) {
        break missingId;
      }

      id = R.id.voice_icon;
      ImageView voiceIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (voiceIcon == null) {
        break missingId;
      }

      id = R.id.voice_layout;
      View voiceLayout = ViewFinder.findView(rootView, id);
      if (voiceLayout == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; rootView itself is cast to
      // LinearLayout here.
      return new StoryRightMenuBinding((LinearLayout) rootView, bgAudioIcon, bgAudioLayout, replayLayout, voiceIcon, voiceLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
