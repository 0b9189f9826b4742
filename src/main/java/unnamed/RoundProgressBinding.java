/*
 * Binds the round_progress_bar layout to its single progress bar. inflate builds the view tree and
 * passes the root to bind. bind returns a binding holding the bar and the root, or throws a
 * NullPointerException naming the progress bar's ID if it is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.round_progress_bar that have an ID.
 */
public final class RoundProgressBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  public RoundProgressBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by the addView below, not by the inflater. An attachToParent of true
    // with a null parent throws there.
    View root = inflater.inflate(R.layout.round_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only view checked. If it is absent, id still holds R.id.progress_bar and the
      // exception names it.
      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewFinder.findView(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new RoundProgressBinding((FrameLayout) rootView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
