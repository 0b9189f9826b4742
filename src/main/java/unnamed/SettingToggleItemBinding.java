package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.setting_toggle_item that have an ID.
 */
public final class SettingToggleItemBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView toggle;

  @NonNull
  public final FrameLayout toggleContainer;

  public SettingToggleItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView desc, @NonNull View divider, @NonNull ImageView icon, @NonNull TextView title, @NonNull ImageView toggle, @NonNull FrameLayout toggleContainer) {
    this.rootView = rootView;
    this.desc = desc;
    this.divider = divider;
    this.icon = icon;
    this.title = title;
    this.toggle = toggle;
    this.toggleContainer = toggleContainer;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingToggleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingToggleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_toggle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingToggleItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.desc;
      TextView desc = (TextView) ViewFinder.findView(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewFinder.findView(rootView, id);
      if (divider == null) {
        break missingId;
      }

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

      id = R.id.toggle;
      ImageView toggle = (ImageView) ViewFinder.findView(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.toggle_container;
      FrameLayout toggleContainer = (FrameLayout) ViewFinder.findView(rootView, id);
      if (toggleContainer == null) {
        break missingId;
      }

      return new SettingToggleItemBinding((RelativeLayout) rootView, desc, divider, icon, title, toggle, toggleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
