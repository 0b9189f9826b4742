/*
 * Binds one row of the drafts list (R.layout.draft_item) to typed fields: action and status texts,
 * delete and retry buttons, a progress bar inside a progress layout, and a thumbnail, all under a
 * ConstraintLayout root. inflate creates the row, optionally adds it to a parent, and passes the
 * root to bind. bind looks up all seven views in a fixed order and returns them as one binding. If
 * any view is missing, it throws an exception that names that view's ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.draft_item that have an ID.
 */
public final class DraftItemBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final ImageView retryButton;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView thumbnail;

  /**
   * Public constructor: it does no lookups or checks, so callers passing views directly must
   * supply non-null ones themselves.
   */
  public DraftItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actionText, @NonNull ImageView deleteButton, @NonNull ProgressBar progressBar, @NonNull LinearLayout progressLayout, @NonNull ImageView retryButton, @NonNull TextView statusText, @NonNull ImageView thumbnail) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.deleteButton = deleteButton;
    this.progressBar = progressBar;
    this.progressLayout = progressLayout;
    this.retryButton = retryButton;
    this.statusText = statusText;
    this.thumbnail = thumbnail;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DraftItemBinding inflate(@NonNull LayoutInflater inflater) {
    // For a row with no parent yet; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DraftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false lets the parent supply the row's layout params
    // without adding it; the add happens only when attachToParent is true, and a null parent then
    // throws.
    View root = inflater.inflate(R.layout.draft_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DraftItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go action_text, delete_button, progress_bar, progress_layout, retry_button,
    // status_text, thumbnail. Example: a layout lacking retry_button passes the first four
    // lookups, then breaks with id set to retry_button, and the exception names it.
    missingId: {
      id = R.id.action_text;
      // Each cast assumes the found view has the declared type; a view of another class throws
      // ClassCastException rather than being reported as missing.
      TextView actionText = (TextView) ViewFinder.findView(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ImageView deleteButton = (ImageView) ViewFinder.findView(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewFinder.findView(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      LinearLayout progressLayout = (LinearLayout) ViewFinder.findView(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.retry_button;
      ImageView retryButton = (ImageView) ViewFinder.findView(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = (TextView) ViewFinder.findView(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = (ImageView) ViewFinder.findView(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // A non-ConstraintLayout root fails at this cast.
      return new DraftItemBinding((ConstraintLayout) rootView, actionText, deleteButton, progressBar, progressLayout, retryButton, statusText, thumbnail);
    }
    // Only reached through a break, so id is the ID of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
