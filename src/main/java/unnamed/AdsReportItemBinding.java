/*
 * Binds the ads_report_item layout, a LinearLayout root holding desc_text and select_icon, into
 * one object. inflate creates the item view detached, adds it to a parent only when attachToParent
 * is true, and passes it to bind, which checks both IDs in order. Because the constructor is
 * public, an instance can also be made from views the caller already has, without bind's checks.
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
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.ads_report_item that have an ID.
 */
public final class AdsReportItemBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView descText;

  @NonNull
  public final ImageView selectIcon;

  public AdsReportItemBinding(@NonNull LinearLayout rootView, @NonNull TextView descText, @NonNull ImageView selectIcon) {
    this.rootView = rootView;
    this.descText = descText;
    this.selectIcon = selectIcon;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsReportItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build the item's layout params from the
    // parent. addView then runs only when asked, and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.ads_report_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view under rootView; the first one missing ends in a NullPointerException
   * naming its ID.
   */
  @NonNull
  public static AdsReportItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.desc_text;
      TextView descText = (TextView) ViewFinder.findView(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.select_icon;
      ImageView selectIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      // Both views were found at this point, but the root must also be a LinearLayout, or this
      // cast throws a ClassCastException.
      return new AdsReportItemBinding((LinearLayout) rootView, descText, selectIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
