/*
 * Wraps the setting_switch_item row: a RelativeLayout root with an icon, a title text and an
 * ImageView switcher. inflate builds the row and passes it to bind. bind fetches each child by id
 * through ViewFinder.findView and either builds the binding through the private constructor or
 * throws, naming the first id that came back null.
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

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.setting_switch_item that the code uses.
 */
public final class SettingSwitchItemBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView switcher;

  private SettingSwitchItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon, @NonNull TextView title, @NonNull ImageView switcher) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.switcher = switcher;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingSwitchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingSwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the row root as the returned view; attaching happens only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.setting_switch_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingSwitchItemBinding bind(@NonNull View rootView) {
    int id;
    // The order icon, title, switcher decides which id the exception names when more than one view
    // is missing.
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) ViewFinder.findView(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.switcher;
      ImageView switcher = (ImageView) ViewFinder.findView(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new SettingSwitchItemBinding((RelativeLayout) rootView, icon, title, switcher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
