/*
 * Binds the holder_ai_info_error layout, a FrameLayout root with one error text. inflate builds
 * the tree and passes its root to bind, which finds error_text by ID or throws a
 * NullPointerException naming it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.holder_ai_info_error that have an ID.
 */
public final class HolderAiInfoErrorBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView errorText;

  public HolderAiInfoErrorBinding(@NonNull FrameLayout rootView, @NonNull TextView errorText) {
    this.rootView = rootView;
    this.errorText = errorText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderAiInfoErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderAiInfoErrorBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Attaches the new root to parent at once, so parent must not be null.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static HolderAiInfoErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout's own root for bind rather than parent, which only lends layout
    // params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.holder_ai_info_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderAiInfoErrorBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the message built after break can name the ID that
    // was not found.
    int id;
    missingId: {
      id = R.id.error_text;
      TextView errorText = (TextView) ViewFinder.findView(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      return new HolderAiInfoErrorBinding((FrameLayout) rootView, errorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
