/*
 * Binds R.layout.story_preview_chapter. inflate creates the view tree, and bind looks up the
 * chapter animation view, the description and the title in that order, then keeps them with the
 * root LinearLayout. The lookups stop at the first null, so a layout lacking several of these IDs
 * reports only the earliest. For example, with desc and title both absent, the message names desc.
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
import com.garnenix.us.maga.ui.story.widget.StoryChapterAnimView;

/**
 * Holds typed references to the views of R.layout.story_preview_chapter that have an ID.
 */
public final class StoryPreviewChapterBinding {

  @NonNull
  public final LinearLayout rootView;

  /**
   * Declared as StoryChapterAnimView, so the view under anim_view in this layout must be that
   * class for the cast in bind to succeed.
   */
  @NonNull
  public final StoryChapterAnimView animView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView title;

  public StoryPreviewChapterBinding(@NonNull LinearLayout rootView, @NonNull StoryChapterAnimView animView, @NonNull TextView desc, @NonNull TextView title) {
    this.rootView = rootView;
    this.animView = animView;
    this.desc = desc;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryPreviewChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryPreviewChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.story_preview_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryPreviewChapterBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress; after a break it tells getResourceName which ID was
    // missing.
    int id;
    missingId: {
      id = R.id.anim_view;
      StoryChapterAnimView animView = (StoryChapterAnimView) ViewFinder.findView(rootView, id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = (TextView) ViewFinder.findView(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new StoryPreviewChapterBinding((LinearLayout) rootView, animView, desc, title);
    }
    // Builds the reported name from the resources of rootView, which gives the full resource name
    // rather than the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
