/*
 * Gives typed access to one item of the recharge record layout: its count, icon, time and title.
 * inflate builds the layout and passes the root to bind, which finds the four views by ID. bind
 * either returns a binding with all four or throws, naming the first missing one. The root must be
 * a RelativeLayout for the cast in bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.recharge_record_item that have an ID.
 */
public final class RechargeRecordItemBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Public, so a caller holding the views can build the binding without the ID checks.
   */
  public RechargeRecordItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView count, @NonNull ImageView icon, @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.count = count;
    this.icon = icon;
    this.time = time;
    this.title = title;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RechargeRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargeRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only lends layout parameters; with
    // attachToParent the next step adds the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.recharge_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargeRecordItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a null result leaves id naming the missing view.
    // The order is count, icon, time, title.
    missingId: {
      id = R.id.count;
      TextView count = (TextView) ViewFinder.findView(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewFinder.findView(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = (TextView) ViewFinder.findView(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the item layout's root is not a RelativeLayout.
      return new RechargeRecordItemBinding((RelativeLayout) rootView, count, icon, time, title);
    }
    // Uses the full resource name of the failed ID in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
