/*
 * Binds the views of the simple_setting_item layout. Both inflate overloads end in bind, which
 * finds tv_desc, tv_status and tv_title under the root in that order, casts the root to
 * RelativeLayout and keeps the four views in final fields. The first id not found ends binding
 * with a NullPointerException naming it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.simple_setting_item that have an ID.
 */
public final class SimpleSettingItemBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  public SimpleSettingItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvDesc, @NonNull TextView tvStatus, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvDesc = tvDesc;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the row root itself. When attaching is asked for, it
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.simple_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleSettingItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it holds the id that was missing, e.g.
    // R.id.tv_status.
    missingId: {
      id = R.id.tv_desc;
      TextView tvDesc = (TextView) ViewFinder.findView(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = (TextView) ViewFinder.findView(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewFinder.findView(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new SimpleSettingItemBinding((RelativeLayout) rootView, tvDesc, tvStatus, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
