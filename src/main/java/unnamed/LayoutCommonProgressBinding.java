/*
 * Binds the shared progress layout inside a caller's container: inflate adds the layout's views
 * straight into parent, then bind looks up progress_image and progress_text under it, so the
 * binding's root is the parent itself, not a new view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.layout_common_progress that have an ID.
 */
public final class LayoutCommonProgressBinding {

  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView progressImage;

  @NonNull
  public final TextView progressText;

  public LayoutCommonProgressBinding(@NonNull View rootView, @NonNull ImageView progressImage, @NonNull TextView progressText) {
    this.rootView = rootView;
    this.progressImage = progressImage;
    this.progressText = progressText;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonProgressBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The explicit check makes a null parent from Java fail here with the message parent, before
    // the inflater runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, since the root passed is non-null.
    inflater.inflate(R.layout.layout_common_progress, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCommonProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_image;
      ImageView progressImage = (ImageView) ViewFinder.findView(rootView, id);
      if (progressImage == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = (TextView) ViewFinder.findView(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // rootView is kept uncast as a View, so any container type works as the root.
      return new LayoutCommonProgressBinding(rootView, progressImage, progressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
