/*
 * Inflates R.layout.dialog_story_unlock and binds its FrameLayout root with the name, cover, close
 * and confirm views. Every inflate overload hands the new root to bind. bind resolves the four IDs
 * in order and builds the binding only after all are found. A missing view ends bind with a
 * NullPointerException that carries that view's resource name.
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
 * Holds typed references to the views of R.layout.dialog_story_unlock that have an ID.
 */
public final class DialogStoryUnlockBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView confirm;

  public DialogStoryUnlockBinding(@NonNull FrameLayout rootView, @NonNull TextView name, @NonNull ImageView cover, @NonNull ImageView close, @NonNull TextView confirm) {
    this.rootView = rootView;
    this.name = name;
    this.cover = cover;
    this.close = close;
    this.confirm = confirm;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStoryUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStoryUnlockBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // This form always attaches the inflated root to parent.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static DialogStoryUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added by addView below rather than by the inflater; a true attachToParent with a
    // null parent fails there.
    View root = inflater.inflate(R.layout.dialog_story_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStoryUnlockBinding bind(@NonNull View rootView) {
    int id;
    // The id variable tracks the current lookup, so a break leaves it on the missing view; for
    // example, a missing close leads to a message naming close.
    missingId: {
      id = R.id.name;
      TextView name = (TextView) ViewFinder.findView(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = (ImageView) ViewFinder.findView(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) ViewFinder.findView(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = (TextView) ViewFinder.findView(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // The casts require a FrameLayout root and a TextView confirm, or a ClassCastException is
      // thrown.
      return new DialogStoryUnlockBinding((FrameLayout) rootView, name, cover, close, confirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
