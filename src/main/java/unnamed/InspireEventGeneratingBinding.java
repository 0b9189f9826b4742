/*
 * Holds typed references to the progress bar and percent text of the inspire_event_generating
 * layout under a LinearLayout root. bind finds the progress bar first, then the text, through
 * ViewFinder.findView. It throws a NullPointerException naming the first one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.inspire_event_generating that have an ID.
 */
public final class InspireEventGeneratingBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView percentText;

  public InspireEventGeneratingBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar, @NonNull TextView percentText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.percentText = percentText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InspireEventGeneratingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InspireEventGeneratingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root that bind needs. addView then
    // attaches it, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.inspire_event_generating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InspireEventGeneratingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_bar;
      // A null lookup passes the cast and reaches the check. A view of another class throws
      // ClassCastException here.
      ProgressBar progressBar = (ProgressBar) ViewFinder.findView(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.percent_text;
      TextView percentText = (TextView) ViewFinder.findView(rootView, id);
      if (percentText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new InspireEventGeneratingBinding((LinearLayout) rootView, progressBar, percentText);
    }
    // Reached only by a break, with id set to the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
