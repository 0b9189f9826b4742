/*
 * Binds the story-history narration row, a LinearLayout root holding content and select. Both
 * inflate overloads finish in bind, which resolves content and then select. If either is missing,
 * bind throws a NullPointerException naming that ID instead of returning.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.story_history_narration that have an ID.
 */
public final class StoryHistoryNarrationBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView content;

  /**
   * Kept as a plain View; bind applies no cast to it.
   */
  @NonNull
  public final View select;

  public StoryHistoryNarrationBinding(@NonNull LinearLayout rootView, @NonNull TextView content, @NonNull View select) {
    this.rootView = rootView;
    this.content = content;
    this.select = select;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryHistoryNarrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryHistoryNarrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the row's own root, which bind needs even when
    // a parent is given.
    View root = inflater.inflate(R.layout.story_history_narration, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryHistoryNarrationBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out to the throw below, with id still naming that lookup.
    missingId: {
      id = R.id.content;
      TextView content = (TextView) ViewFinder.findView(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.select;
      View select = ViewFinder.findView(rootView, id);
      if (select == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups pass.
      return new StoryHistoryNarrationBinding((LinearLayout) rootView, content, select);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, an absent select makes the message end with select's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
