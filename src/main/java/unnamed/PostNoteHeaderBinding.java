/*
 * Binds R.layout.post_note_header, a FrameLayout root holding a LinearLayout container and a title
 * TextView. It is used on its own through inflate, and through bind as the nested header of
 * PostNoteBinding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.post_note_header that have an ID.
 */
public final class PostNoteHeaderBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final TextView headerTitle;

  public PostNoteHeaderBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout headerContainer, @NonNull TextView headerTitle) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.headerTitle = headerTitle;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostNoteHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostNoteHeaderBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Always attaches, so it needs a non-null parent.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static PostNoteHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the call return the header's own root for bind.
    View root = inflater.inflate(R.layout.post_note_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostNoteHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Container is checked before title, so with both absent the exception names
    // R.id.header_container.
    missingId: {
      id = R.id.header_container;
      LinearLayout headerContainer = (LinearLayout) ViewFinder.findView(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = (TextView) ViewFinder.findView(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // When reached from PostNoteBinding, rootView is the view under R.id.header_binding, which
      // must itself be a FrameLayout or this cast throws ClassCastException.
      return new PostNoteHeaderBinding((FrameLayout) rootView, headerContainer, headerTitle);
    }
    // Turns the ID that was not found into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
