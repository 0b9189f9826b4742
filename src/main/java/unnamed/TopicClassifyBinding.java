/*
 * Wraps the topic_classify layout. inflate builds the view tree and passes it to bind. bind finds
 * the TextView under tv_name, then the ImageView under iv_selected. When both are present it
 * stores them with the root LinearLayout. bind can also wrap a tree inflated elsewhere if its root
 * is a LinearLayout.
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
 * Holds typed references to the views of R.layout.topic_classify that have an ID.
 */
public final class TopicClassifyBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView ivSelected;

  public TopicClassifyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull ImageView ivSelected) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.ivSelected = ivSelected;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.topic_classify, parent, false);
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
  public static TopicClassifyBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so a break leaves it naming the missing view.
    int id;
    missingId: {
      // tv_name is checked first, so if both views are missing the message names only tv_name.
      id = R.id.tv_name;
      TextView tvName = (TextView) ViewFinder.findView(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      // A view under iv_selected that is not an ImageView throws ClassCastException rather than
      // the missing-view error.
      ImageView ivSelected = (ImageView) ViewFinder.findView(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new TopicClassifyBinding((LinearLayout) rootView, tvName, ivSelected);
    }
    // Only a break reaches here; the message ends in id/tv_name or id/iv_selected.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
