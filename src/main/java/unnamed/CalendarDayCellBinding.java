/*
 * Binds one calendar day cell. inflate builds R.layout.calendar_day_cell, and bind finds the click
 * area, day text and status text under the FrameLayout root. Any missing view stops binding with a
 * NullPointerException naming its id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.calendar_day_cell that have an ID.
 */
public final class CalendarDayCellBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout clickArea;

  @NonNull
  public final TextView day;

  @NonNull
  public final TextView status;

  public CalendarDayCellBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout clickArea, @NonNull TextView day, @NonNull TextView status) {
    this.rootView = rootView;
    this.clickArea = clickArea;
    this.day = day;
    this.status = status;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDayCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDayCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only gives layout params; attaching is done by hand and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.calendar_day_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDayCellBinding bind(@NonNull View rootView) {
    // Updated before each lookup; a break leaves the failed id here for the message.
    int id;
    missingId: {
      // The click area is itself cast as a FrameLayout, so another view type at this id throws
      // ClassCastException.
      id = R.id.click_area;
      FrameLayout clickArea = (FrameLayout) ViewFinder.findView(rootView, id);
      if (clickArea == null) {
        break missingId;
      }

      id = R.id.day;
      TextView day = (TextView) ViewFinder.findView(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = (TextView) ViewFinder.findView(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The root must also be a FrameLayout for this cast to pass.
      return new CalendarDayCellBinding((FrameLayout) rootView, clickArea, day, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
