/*
 * Wraps the failure state: a LinearLayout root with a failed container, an error text and a retry
 * button. inflate builds it from inspire_event_result_failed. bind looks up the three IDs and
 * returns them together, or throws for the first one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.inspire_event_result_failed that have an ID.
 */
public final class InspireEventResultFailedBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout failedContainer;

  @NonNull
  public final TextView errorText;

  /**
   * The retry control is looked up and cast as a TextView. If the layout switches it to another
   * widget type, bind throws ClassCastException.
   */
  @NonNull
  public final TextView retryBtn;

  public InspireEventResultFailedBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout failedContainer, @NonNull TextView errorText, @NonNull TextView retryBtn) {
    this.rootView = rootView;
    this.failedContainer = failedContainer;
    this.errorText = errorText;
    this.retryBtn = retryBtn;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InspireEventResultFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InspireEventResultFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is a separate addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.inspire_event_result_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InspireEventResultFailedBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it naming the missing view. For example, if
    // error_text is absent, the message names error_text and retry_btn is never looked up.
    missingId: {
      id = R.id.failed_container;
      LinearLayout failedContainer = (LinearLayout) ViewFinder.findView(rootView, id);
      if (failedContainer == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = (TextView) ViewFinder.findView(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      TextView retryBtn = (TextView) ViewFinder.findView(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      return new InspireEventResultFailedBinding((LinearLayout) rootView, failedContainer, errorText, retryBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
