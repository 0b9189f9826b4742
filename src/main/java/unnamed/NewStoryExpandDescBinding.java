/*
 * Wraps the new_story_expand_desc layout, exposing its FrameLayout root and two text views. All
 * inflation goes through one three-argument method, which inflates detached, adds the root to
 * parent when asked and then binds. bind requires both IDs and throws a NullPointerException
 * naming the first one missing.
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
 * Holds typed references to the views of R.layout.new_story_expand_desc that have an ID.
 */
public final class NewStoryExpandDescBinding {

  /**
   * The same object getRoot returns. bind casts the given view to FrameLayout, so a root of
   * another type fails with a ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView tail;

  public NewStoryExpandDescBinding(@NonNull FrameLayout rootView, @NonNull TextView content, @NonNull TextView tail) {
    this.rootView = rootView;
    this.content = content;
    this.tail = tail;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewStoryExpandDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewStoryExpandDescBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static NewStoryExpandDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout's own root. With attach set to true, the inflater
    // would return parent instead, and bind would receive parent.
    View root = inflater.inflate(R.layout.new_story_expand_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewStoryExpandDescBinding bind(@NonNull View rootView) {
    int id;
    // content is checked before tail, so when both are missing the message names content.
    missingId: {
      id = R.id.content;
      TextView content = (TextView) ViewFinder.findView(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tail;
      TextView tail = (TextView) ViewFinder.findView(rootView, id);
      if (tail == null) {
        break missingId;
      }

      return new NewStoryExpandDescBinding((FrameLayout) rootView, content, tail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
