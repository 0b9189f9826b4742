/*
 * Binds one inspiration item layout, a FrameLayout root holding container and text. inflate
 * inflates the layout, optionally attaches it, and passes the root to bind. bind resolves both IDs
 * and throws a NullPointerException naming whichever is missing.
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
 * Holds typed references to the views of R.layout.story_inspiration_item that have an ID.
 */
public final class StoryInspirationItemBinding {

  @NonNull
  public final FrameLayout rootView;

  /**
   * Held as a plain View; bind performs no cast on it.
   */
  @NonNull
  public final View container;

  /**
   * Cast to TextView in bind, so R.id.text must be a TextView.
   */
  @NonNull
  public final TextView text;

  public StoryInspirationItemBinding(@NonNull FrameLayout rootView, @NonNull View container, @NonNull TextView text) {
    this.rootView = rootView;
    this.container = container;
    this.text = text;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryInspirationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryInspirationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the item root, not the parent, comes back for bind.
    View root = inflater.inflate(R.layout.story_inspiration_item, parent, false);
    // Calling with attachToParent true and a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryInspirationItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so after a break it names the missing view.
    missingId: {
      id = R.id.container;
      View container = ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewFinder.findView(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must be a FrameLayout; the cast runs only after both lookups pass.
      return new StoryInspirationItemBinding((FrameLayout) rootView, container, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
