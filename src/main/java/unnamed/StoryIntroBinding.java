/*
 * Binds the story intro layout, resolving center_view and next under a FrameLayout root. inflate
 * and bind form one path, since both inflate methods end in bind. A missing ID ends in a
 * NullPointerException carrying that ID's resource name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.story_intro that have an ID.
 */
public final class StoryIntroBinding {

  @NonNull
  public final FrameLayout rootView;

  /**
   * Neither child is cast, so any view type is accepted under these IDs.
   */
  @NonNull
  public final View centerView;

  @NonNull
  public final View next;

  public StoryIntroBinding(@NonNull FrameLayout rootView, @NonNull View centerView, @NonNull View next) {
    this.rootView = rootView;
    this.centerView = centerView;
    this.next = next;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that bind receives the layout root.
    View root = inflater.inflate(R.layout.story_intro, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryIntroBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, leaving id on the missing ID for the message.
    missingId: {
      id = R.id.center_view;
      View centerView = ViewFinder.findView(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      id = R.id.next;
      View next = ViewFinder.findView(rootView, id);
      if (next == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after both lookups succeed.
      return new StoryIntroBinding((FrameLayout) rootView, centerView, next);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
