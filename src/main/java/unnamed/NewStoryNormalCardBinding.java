/*
 * Wraps the new_story_normal_card layout: a FrameLayout root holding a StarTitleView title and a
 * content text view. Each inflate overload leads to the three-argument one, which inflates
 * detached, adds the root to parent on request and binds. bind fails with a NullPointerException
 * naming the first required ID it cannot find.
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
import com.garnenix.us.maga.ui.member.airole.widget.StarTitleView;

/**
 * Holds typed references to the views of R.layout.new_story_normal_card that have an ID.
 */
public final class NewStoryNormalCardBinding {

  @NonNull
  public final FrameLayout rootView;

  /**
   * title is a StarTitleView, not a TextView, so the lookup result is cast to that class.
   */
  @NonNull
  public final StarTitleView title;

  @NonNull
  public final TextView content;

  public NewStoryNormalCardBinding(@NonNull FrameLayout rootView, @NonNull StarTitleView title, @NonNull TextView content) {
    this.rootView = rootView;
    this.title = title;
    this.content = content;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewStoryNormalCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent to build its layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewStoryNormalCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Attaches immediately, so a null parent fails at addView.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static NewStoryNormalCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_story_normal_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewStoryNormalCardBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run title then content. The first null ends the block, with id naming that view
    // for the error message.
    missingId: {
      id = R.id.title;
      StarTitleView title = (StarTitleView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = (TextView) ViewFinder.findView(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded.
      return new NewStoryNormalCardBinding((FrameLayout) rootView, title, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
