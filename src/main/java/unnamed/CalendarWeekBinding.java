/*
 * Binds one week row of the calendar. inflate builds R.layout.calendar_week, and bind finds seven
 * CalendarDayCellView children, Sunday first, under the LinearLayout root. Each is a required
 * view. The first one absent, in Sunday-to-Saturday order, ends binding with a
 * NullPointerException that names its id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.message.chat.history.widget.CalendarDayCellView;

/**
 * Holds typed references to the views of R.layout.calendar_week that have an ID.
 */
public final class CalendarWeekBinding {
  @NonNull
  public final LinearLayout rootView;
  @NonNull
  public final CalendarDayCellView sunday;
  @NonNull
  public final CalendarDayCellView monday;
  @NonNull
  public final CalendarDayCellView tuesday;
  @NonNull
  public final CalendarDayCellView wednesday;
  @NonNull
  public final CalendarDayCellView thursday;
  @NonNull
  public final CalendarDayCellView friday;
  @NonNull
  public final CalendarDayCellView saturday;
  /**
   * Arguments run Sunday to Saturday. Since all seven share one type, the compiler cannot catch
   * two swapped arguments, and a field would then hold another day's cell.
   */
  public CalendarWeekBinding(@NonNull LinearLayout rootView, @NonNull CalendarDayCellView sunday, @NonNull CalendarDayCellView monday, @NonNull CalendarDayCellView tuesday, @NonNull CalendarDayCellView wednesday, @NonNull CalendarDayCellView thursday, @NonNull CalendarDayCellView friday, @NonNull CalendarDayCellView saturday) {
    this.rootView = rootView;
    this.sunday = sunday;
    this.monday = monday;
    this.tuesday = tuesday;
    this.wednesday = wednesday;
    this.thursday = thursday;
    this.friday = friday;
    this.saturday = saturday;
  }
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static CalendarWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static CalendarWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so layout params come from parent; attaching happens below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.calendar_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static CalendarWeekBinding bind(@NonNull View rootView) {
    // Carries the id tried last so the failure path can name it.
    int id;
    missingId: {
      id = R.id.sunday;
      // Each cast expects CalendarDayCellView. A different view type at one of these ids throws
      // ClassCastException instead of the missing-view error.
      CalendarDayCellView sunday = (CalendarDayCellView) ViewFinder.findView(rootView, id);
      if (sunday == null) {
        break missingId;
      }
      id = R.id.monday;
      CalendarDayCellView monday = (CalendarDayCellView) ViewFinder.findView(rootView, id);
      if (monday == null) {
        break missingId;
      }
      id = R.id.tuesday;
      CalendarDayCellView tuesday = (CalendarDayCellView) ViewFinder.findView(rootView, id);
      if (tuesday == null) {
        break missingId;
      }
      id = R.id.wednesday;
      CalendarDayCellView wednesday = (CalendarDayCellView) ViewFinder.findView(rootView, id);
      if (wednesday == null) {
        break missingId;
      }
      id = R.id.thursday;
      CalendarDayCellView thursday = (CalendarDayCellView) ViewFinder.findView(rootView, id);
      if (thursday == null) {
        break missingId;
      }
      id = R.id.friday;
      CalendarDayCellView friday = (CalendarDayCellView) ViewFinder.findView(rootView, id);
      if (friday == null) {
        break missingId;
      }
      id = R.id.saturday;
      CalendarDayCellView saturday = (CalendarDayCellView) ViewFinder.findView(rootView, id);
      if (saturday == null) {
        break missingId;
      }
      // A week row whose root is not a LinearLayout fails this cast.
      return new CalendarWeekBinding((LinearLayout) rootView, sunday, monday, tuesday, wednesday, thursday, friday, saturday);
    }
    // getResourceName gives the id's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
