/*
 * Wraps the setting_item row: a RelativeLayout root with a v_flag_left View, an icon, title and
 * description texts, a right_status text and a divider View. Every inflate overload ends in the
 * three-argument one, which inflates the row and passes it to bind. bind fetches the six child
 * views by id through ViewFinder.findView and either builds the binding through its private
 * constructor or throws, naming the first id that came back null.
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
 * Holds typed references to the views of R.layout.setting_item that the code uses.
 */
public final class SettingItemBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View vFlagLeft;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView rightStatus;

  @NonNull
  public final View divider;

  private SettingItemBinding(@NonNull RelativeLayout rootView, @NonNull View vFlagLeft, @NonNull ImageView ivIcon, @NonNull TextView tvTitle, @NonNull TextView tvDesc, @NonNull TextView rightStatus, @NonNull View divider) {
    this.rootView = rootView;
    this.vFlagLeft = vFlagLeft;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.tvDesc = tvDesc;
    this.rightStatus = rightStatus;
    this.divider = divider;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Always attaches, appending the row to the end of parent's children.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static SettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the row root as inflate's return value; parent, if given, still
    // supplies layout params.
    View root = inflater.inflate(R.layout.setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null, leaving id set to that view for the
    // exception below.
    missingId: {
      id = R.id.v_flag_left;
      // v_flag_left and divider are held as plain View, so any view type under those ids passes
      // the cast.
      View vFlagLeft = (View) ViewFinder.findView(rootView, id);
      if (vFlagLeft == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewFinder.findView(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = (TextView) ViewFinder.findView(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.right_status;
      TextView rightStatus = (TextView) ViewFinder.findView(rootView, id);
      if (rightStatus == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = (View) ViewFinder.findView(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout for this cast to succeed.
      return new SettingItemBinding((RelativeLayout) rootView, vFlagLeft, ivIcon, tvTitle, tvDesc, rightStatus, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
