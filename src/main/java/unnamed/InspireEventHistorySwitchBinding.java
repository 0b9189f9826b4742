/*
 * Builds a typed holder for a page switcher: a LinearLayout root with a previous image, a page
 * label and a next image. The inflate overloads create the view tree and pass its root to bind.
 * bind looks up each child by ID and stops at the first one absent, throwing with that view's
 * resource name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.inspire_event_history_switch that have an ID.
 */
public final class InspireEventHistorySwitchBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView switchPrevious;

  @NonNull
  public final TextView pageText;

  @NonNull
  public final ImageView switchNext;

  public InspireEventHistorySwitchBinding(@NonNull LinearLayout rootView, @NonNull ImageView switchPrevious, @NonNull TextView pageText, @NonNull ImageView switchNext) {
    this.rootView = rootView;
    this.switchPrevious = switchPrevious;
    this.pageText = pageText;
    this.switchNext = switchNext;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InspireEventHistorySwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InspireEventHistorySwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so it only supplies layout params and
    // attaching happens below. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.inspire_event_history_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InspireEventHistorySwitchBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it names the view that was missing. For
    // example, when page_text is absent, switch_previous was already found and the message names
    // page_text.
    int id;
    missingId: {
      id = R.id.switch_previous;
      ImageView switchPrevious = (ImageView) ViewFinder.findView(rootView, id);
      if (switchPrevious == null) {
        break missingId;
      }

      id = R.id.page_text;
      TextView pageText = (TextView) ViewFinder.findView(rootView, id);
      if (pageText == null) {
        break missingId;
      }

      id = R.id.switch_next;
      ImageView switchNext = (ImageView) ViewFinder.findView(rootView, id);
      if (switchNext == null) {
        break missingId;
      }

      // The root cast needs the layout's top view to be a LinearLayout; any other type throws
      // ClassCastException here.
      return new InspireEventHistorySwitchBinding((LinearLayout) rootView, switchPrevious, pageText, switchNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
