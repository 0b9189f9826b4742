/*
 * Binds one role-label item: inflate builds the item's view tree and bind looks up its text and
 * close views in that order, throwing a NullPointerException that names the first ID not found.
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
 * Holds typed references to the views of R.layout.layout_ai_create_role_label_item that have an ID.
 */
public final class LayoutAiCreateRoleLabelItemBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final ImageView close;

  public LayoutAiCreateRoleLabelItemBinding(@NonNull LinearLayout rootView, @NonNull TextView text, @NonNull ImageView close) {
    this.rootView = rootView;
    this.text = text;
    this.close = close;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAiCreateRoleLabelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAiCreateRoleLabelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view is added to it by hand when attachToParent
    // is set, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_ai_create_role_label_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAiCreateRoleLabelItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text;
      TextView text = (TextView) ViewFinder.findView(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Checked after text, so when both views are missing the message names text, not close.
      id = R.id.close;
      ImageView close = (ImageView) ViewFinder.findView(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type fails here with
      // ClassCastException.
      return new LayoutAiCreateRoleLabelItemBinding((LinearLayout) rootView, text, close);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
