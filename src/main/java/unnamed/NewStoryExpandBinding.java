/*
 * Wraps the new_story_expand layout, exposing its FrameLayout root, the expand content view, a
 * StarTitleView and a text flag as typed fields. All three inflate overloads end in one that
 * inflates without attaching, adds the root to parent when asked, and passes it to bind. bind
 * looks up each ID in order and throws a NullPointerException naming the first one it cannot find.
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
import com.garnenix.us.maga.ui.member.airole.subpagenewstory.widget.NewStoryExpandDescView;
import com.garnenix.us.maga.ui.member.airole.widget.StarTitleView;

/**
 * Holds typed references to the views of R.layout.new_story_expand that have an ID.
 */
public final class NewStoryExpandBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final NewStoryExpandDescView expandContent;

  @NonNull
  public final StarTitleView starTitleView;

  @NonNull
  public final TextView rightFlag;

  public NewStoryExpandBinding(@NonNull FrameLayout rootView, @NonNull NewStoryExpandDescView expandContent, @NonNull StarTitleView starTitleView, @NonNull TextView rightFlag) {
    this.rootView = rootView;
    this.expandContent = expandContent;
    this.starTitleView = starTitleView;
    this.rightFlag = rightFlag;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewStoryExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewStoryExpandBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // This overload attaches to parent, so parent must not be null here.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static NewStoryExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root rather than parent,
    // which is the view bind needs.
    View root = inflater.inflate(R.layout.new_story_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewStoryExpandBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits on the first null lookup. id is set before every lookup, so it
    // always names the view that was not found.
    missingId: {
      id = R.id.expand_content;
      NewStoryExpandDescView expandContent = (NewStoryExpandDescView) ViewFinder.findView(rootView, id);
      if (expandContent == null) {
        break missingId;
      }

      id = R.id.star_title_view;
      StarTitleView starTitleView = (StarTitleView) ViewFinder.findView(rootView, id);
      if (starTitleView == null) {
        break missingId;
      }

      id = R.id.right_flag;
      TextView rightFlag = (TextView) ViewFinder.findView(rootView, id);
      if (rightFlag == null) {
        break missingId;
      }

      return new NewStoryExpandBinding((FrameLayout) rootView, expandContent, starTitleView, rightFlag);
    }
    // getResourceName gives the full package:type/entry name, so a missing right_flag is reported
    // with a name ending in id/right_flag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
