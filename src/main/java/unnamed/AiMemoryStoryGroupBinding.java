/*
 * Resolves the story-group layout into final fields: a header with a title and an arrow, an expand
 * area with scene text, a LinearLayout list container, an empty hint and an outer container.
 * inflate creates the tree without attaching it, optionally adds it, and hands it to bind. bind
 * checks the eight IDs in order and throws on the first absent one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.ai_memory_story_group that have an ID.
 */
public final class AiMemoryStoryGroupBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView arrow;

  /**
   * A plain View, so bind does no cast and accepts any widget class with the empty_hint ID.
   */
  @NonNull
  public final View emptyHint;

  @NonNull
  public final FrameLayout expandArea;

  @NonNull
  public final TextView sceneContent;

  /**
   * Cast in bind to LinearLayout; a view of another class with this ID fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout listContainer;

  public AiMemoryStoryGroupBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout header, @NonNull FrameLayout container, @NonNull TextView title, @NonNull ImageView arrow, @NonNull View emptyHint, @NonNull FrameLayout expandArea, @NonNull TextView sceneContent, @NonNull LinearLayout listContainer) {
    this.rootView = rootView;
    this.header = header;
    this.container = container;
    this.title = title;
    this.arrow = arrow;
    this.emptyHint = emptyHint;
    this.expandArea = expandArea;
    this.sceneContent = sceneContent;
    this.listContainer = listContainer;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiMemoryStoryGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiMemoryStoryGroupBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static AiMemoryStoryGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it below.
    View root = inflater.inflate(R.layout.ai_memory_story_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiMemoryStoryGroupBinding bind(@NonNull View rootView) {
    int id;
    // Example: if header through arrow are present but empty_hint is absent, four lookups succeed.
    // The break fires with id equal to R.id.empty_hint, and the error names that ID.
    missingId: {
      id = R.id.header;
      FrameLayout header = (FrameLayout) ViewFinder.findView(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = (ImageView) ViewFinder.findView(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.empty_hint;
      View emptyHint = ViewFinder.findView(rootView, id);
      if (emptyHint == null) {
        break missingId;
      }

      id = R.id.expand_area;
      FrameLayout expandArea = (FrameLayout) ViewFinder.findView(rootView, id);
      if (expandArea == null) {
        break missingId;
      }

      id = R.id.scene_content;
      TextView sceneContent = (TextView) ViewFinder.findView(rootView, id);
      if (sceneContent == null) {
        break missingId;
      }

      id = R.id.list_container;
      LinearLayout listContainer = (LinearLayout) ViewFinder.findView(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      // The root cast succeeds only if the view given to bind is a FrameLayout.
      return new AiMemoryStoryGroupBinding((FrameLayout) rootView, header, container, title, arrow, emptyHint, expandArea, sceneContent, listContainer);
    }
    // The name comes from the ID where the lookup stopped, in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
