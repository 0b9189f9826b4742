package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.view_post_operate_activity that have an ID.
 */
public final class ViewPostOperateActivityBinding {

  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView thumb;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView actionButton;

  public ViewPostOperateActivityBinding(@NonNull View rootView, @NonNull ImageView thumb, @NonNull TextView titleView, @NonNull TextView actionButton) {
    this.rootView = rootView;
    this.thumb = thumb;
    this.titleView = titleView;
    this.actionButton = actionButton;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is a merge: its views go straight into parent, which becomes the root. */
  @NonNull
  public static ViewPostOperateActivityBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.view_post_operate_activity, parent);
    return bind(parent);
  }

  /**
   * Looks up each view under rootView; the first one missing ends in a NullPointerException
   * naming its ID.
   */
  @NonNull
  public static ViewPostOperateActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.thumb;
      ImageView thumb = (ImageView) ViewFinder.findView(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = (TextView) ViewFinder.findView(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.action_button;
      TextView actionButton = (TextView) ViewFinder.findView(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      return new ViewPostOperateActivityBinding(rootView, thumb, titleView, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
