/*
 * Inflates or wraps the ai_memory_card layout and resolves its six child views that have IDs into
 * final fields, so callers get typed references without repeated lookups. Every path ends in bind.
 * bind checks the views in a fixed order and either builds the binding or throws, naming the first
 * ID it could not find. The inflate overloads differ only in whether the new root is added to a
 * parent.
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
 * Holds typed references to the views of R.layout.ai_memory_card that have an ID.
 */
public final class AiMemoryCardBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView stateIndicator;

  @NonNull
  public final ImageView lockFlag;

  @NonNull
  public final ImageView coverImageLockShadow;

  @NonNull
  public final ImageView unlockFlag;

  /**
   * Only stores references and does no lookups or checks, so views handed in directly are not
   * verified to come from one inflated card.
   */
  public AiMemoryCardBinding(@NonNull FrameLayout rootView, @NonNull ImageView cover, @NonNull TextView content, @NonNull ImageView stateIndicator, @NonNull ImageView lockFlag, @NonNull ImageView coverImageLockShadow, @NonNull ImageView unlockFlag) {
    this.rootView = rootView;
    this.cover = cover;
    this.content = content;
    this.stateIndicator = stateIndicator;
    this.lockFlag = lockFlag;
    this.coverImageLockShadow = coverImageLockShadow;
    this.unlockFlag = unlockFlag;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiMemoryCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiMemoryCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static AiMemoryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view in a separate step, so here the
    // parent only supplies layout params. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.ai_memory_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiMemoryCardBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being checked, so a break leaves it set to the first one that is
    // missing. Example: if cover is present and content is absent, the error names content and the
    // remaining four IDs are never looked up.
    missingId: {
      id = R.id.cover;
      ImageView cover = (ImageView) ViewFinder.findView(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = (TextView) ViewFinder.findView(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.state_indicator;
      ImageView stateIndicator = (ImageView) ViewFinder.findView(rootView, id);
      if (stateIndicator == null) {
        break missingId;
      }

      id = R.id.lock_flag;
      ImageView lockFlag = (ImageView) ViewFinder.findView(rootView, id);
      if (lockFlag == null) {
        break missingId;
      }

      id = R.id.cover_image_lock_shadow;
      ImageView coverImageLockShadow = (ImageView) ViewFinder.findView(rootView, id);
      if (coverImageLockShadow == null) {
        break missingId;
      }

      id = R.id.unlock_flag;
      ImageView unlockFlag = (ImageView) ViewFinder.findView(rootView, id);
      if (unlockFlag == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a FrameLayout. The casts above fail the same
      // way when a view has the right ID but a different class.
      return new AiMemoryCardBinding((FrameLayout) rootView, cover, content, stateIndicator, lockFlag, coverImageLockShadow, unlockFlag);
    }
    // Reached only through a break. getResourceName returns the package:type/name form, so the
    // message identifies the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
