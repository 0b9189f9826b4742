/*
 * Gives typed access to the back button, content container, progress bar and title of the feedback
 * layout, whose root is a LinearLayout. inflate creates the layout detached, attaches it only when
 * asked and hands it to bind. bind looks the four views up in order and builds the binding, or
 * throws a NullPointerException naming the first one not found.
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
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.feedback that have an ID.
 */
public final class FeedbackBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleView;

  public FeedbackBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull LinearLayout container, @NonNull ProgressBar progressBar, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.container = container;
    this.progressBar = progressBar;
    this.titleView = titleView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout root for bind, while the parent still sets its layout
    // params. With attachToParent true, a null parent throws on addView.
    View root = inflater.inflate(R.layout.feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view being sought, so a break reports the first gap in the order back_button,
    // container, progress_bar, title_view. For example, if only progress_bar is missing, the
    // message names R.id.progress_bar.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = (ImageView) ViewFinder.findView(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewFinder.findView(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = (TextView) ViewFinder.findView(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new FeedbackBinding((LinearLayout) rootView, backButton, container, progressBar, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
