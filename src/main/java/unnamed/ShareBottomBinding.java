package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.layout_share_bottom that have an ID.
 */
public final class ShareBottomBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icClose;

  @NonNull
  public final LinearLayout shareContainer;

  public ShareBottomBinding(@NonNull LinearLayout rootView, @NonNull ImageView icClose, @NonNull LinearLayout shareContainer) {
    this.rootView = rootView;
    this.icClose = icClose;
    this.shareContainer = shareContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_share_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ic_close;
      ImageView icClose = (ImageView) ViewFinder.findView(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.share_container;
      LinearLayout shareContainer = (LinearLayout) ViewFinder.findView(rootView, id);
      if (shareContainer == null) {
        break missingId;
      }

      return new ShareBottomBinding((LinearLayout) rootView, icClose, shareContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
