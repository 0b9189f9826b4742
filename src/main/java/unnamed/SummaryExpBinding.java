/*
 * Binds R.layout.summary_exp, whose root is a FrameLayout. bind finds eight children by ID and
 * keeps them with the root: three TextViews, two ImageViews, two plain Views and an inner
 * FrameLayout. Besides the detached form and the form with an attach flag, it offers a
 * two-argument inflate that always attaches to the given parent. The lookup order decides which
 * absent ID is reported when several are missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.summary_exp that have an ID.
 */
public final class SummaryExpBinding {

  /**
   * The root here is a FrameLayout, and bind casts rootView to that class when building the
   * binding.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView content;

  @NonNull
  public final View topBar;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView importFlag;

  @NonNull
  public final ImageView editFlag;

  @NonNull
  public final View background;

  /**
   * Found by ID under rootView and kept apart from it, so callers hold both the root and this
   * inner FrameLayout.
   */
  @NonNull
  public final FrameLayout container;

  public SummaryExpBinding(@NonNull FrameLayout rootView, @NonNull TextView title, @NonNull TextView content, @NonNull View topBar, @NonNull TextView time, @NonNull ImageView importFlag, @NonNull ImageView editFlag, @NonNull View background, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.title = title;
    this.content = content;
    this.topBar = topBar;
    this.time = time;
    this.importFlag = importFlag;
    this.editFlag = editFlag;
    this.background = background;
    this.container = container;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryExpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A shortcut that always attaches. parent is marked NonNull because the three-argument form
   * calls parent.addView when attachToParent is true.
   */
  @NonNull
  public static SummaryExpBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static SummaryExpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false builds layout params from parent without adding the
    // view; the addView call below is what attaches it.
    View root = inflater.inflate(R.layout.summary_exp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryExpBinding bind(@NonNull View rootView) {
    int id;
    // The eight lookups run in the order title, content, top_bar, time, import_flag, edit_flag,
    // background, container. The first null ends the block: if time and container are both absent,
    // the exception names time.
    missingId: {
      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = (TextView) ViewFinder.findView(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.top_bar;
      View topBar = ViewFinder.findView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = (TextView) ViewFinder.findView(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.import_flag;
      ImageView importFlag = (ImageView) ViewFinder.findView(rootView, id);
      if (importFlag == null) {
        break missingId;
      }

      id = R.id.edit_flag;
      ImageView editFlag = (ImageView) ViewFinder.findView(rootView, id);
      if (editFlag == null) {
        break missingId;
      }

      id = R.id.background;
      View background = ViewFinder.findView(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The nine-argument constructor takes the root first and then the children in the same order
      // as the lookups.
      return new SummaryExpBinding((FrameLayout) rootView, title, content, topBar, time, importFlag, editFlag, background, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
