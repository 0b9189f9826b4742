/*
 * Binds the story moment card, whose FrameLayout root holds a title, content text, cover image,
 * lock flag and unlock tips. inflate inflates the card and passes its root to bind. bind resolves
 * five IDs in order and constructs the binding only if all are present; otherwise it throws a
 * NullPointerException naming the first one missing.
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
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.story_moment_card that have an ID.
 */
public final class StoryMomentCardBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView content;

  /**
   * Cast to ImageView in bind, so R.id.cover must be an ImageView or binding fails with
   * ClassCastException.
   */
  @NonNull
  public final ImageView cover;

  /**
   * lockFlag and unlockTips are kept as plain Views, with no cast.
   */
  @NonNull
  public final View lockFlag;

  @NonNull
  public final TextView title;

  @NonNull
  public final View unlockTips;

  /**
   * Stores the references unchecked; the non-null guarantee comes from bind.
   */
  public StoryMomentCardBinding(@NonNull FrameLayout rootView, @NonNull TextView content, @NonNull ImageView cover, @NonNull View lockFlag, @NonNull TextView title, @NonNull View unlockTips) {
    this.rootView = rootView;
    this.content = content;
    this.cover = cover;
    this.lockFlag = lockFlag;
    this.title = title;
    this.unlockTips = unlockTips;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryMomentCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryMomentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the card root because attachToRoot is false, even when a parent is given.
    View root = inflater.inflate(R.layout.story_moment_card, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryMomentCardBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks past the return to the throw below, with id still set to the ID that
    // was not found.
    missingId: {
      id = R.id.content;
      TextView content = (TextView) ViewFinder.findView(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = (ImageView) ViewFinder.findView(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.lock_flag;
      View lockFlag = ViewFinder.findView(rootView, id);
      if (lockFlag == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unlock_tips;
      View unlockTips = ViewFinder.findView(rootView, id);
      if (unlockTips == null) {
        break missingId;
      }

      // The root's cast to FrameLayout runs only after all five lookups pass.
      return new StoryMomentCardBinding((FrameLayout) rootView, content, cover, lockFlag, title, unlockTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, an absent R.id.unlock_tips yields a message ending in its package:type/entry
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
