/*
 * Gives typed access to views that the layout adds straight into a given parent: an icon, a
 * progress bar, the FrameLayout progressContainer and a status text. inflate attaches the views to
 * parent and binds parent as rootView. bind finds the four views in a fixed order and throws on
 * the first one absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.view_share_download_progress that have an ID.
 */
public final class ViewShareDownloadProgressBinding {

  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final TextView statusText;

  public ViewShareDownloadProgressBinding(@NonNull View rootView, @NonNull ImageView icon, @NonNull ProgressBar progress, @NonNull FrameLayout progressContainer, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.icon = icon;
    this.progress = progress;
    this.progressContainer = progressContainer;
    this.statusText = statusText;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShareDownloadProgressBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Throws a named NullPointerException before inflating, because the attaching inflate and bind
    // both need parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_share_download_progress, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewShareDownloadProgressBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up; if only status_text is missing, the three lookups before it
    // succeed and the message names status_text.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) ViewFinder.findView(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewFinder.findView(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_container;
      FrameLayout progressContainer = (FrameLayout) ViewFinder.findView(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = (TextView) ViewFinder.findView(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      return new ViewShareDownloadProgressBinding(rootView, icon, progress, progressContainer, statusText);
    }
    // getResourceName turns the numeric ID into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
