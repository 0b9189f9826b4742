/*
 * Wraps the topic_edit layout. The inflate overloads build the view tree and end in bind. bind
 * looks up the nav bar, the scroll container, the cover image, the two EditTexts with their
 * counter TextViews, and the submit TextView, in that order. It stops at the first missing view.
 * The private constructor means every instance comes from a successful bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.ui.widget.toolbar.CommonNavBar;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.topic_edit that the code uses.
 */
public final class TopicEditBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CommonNavBar navBar;

  @NonNull
  public final ScrollView container;

  @NonNull
  public final ImageView topicCover;

  @NonNull
  public final EditText titleEdit;

  @NonNull
  public final TextView titleCounter;

  @NonNull
  public final EditText briefEdit;

  @NonNull
  public final TextView briefCounter;

  @NonNull
  public final TextView submit;

  /**
   * Private, so a binding exists only after bind found all eight views.
   */
  private TopicEditBinding(@NonNull LinearLayout rootView, @NonNull CommonNavBar navBar, @NonNull ScrollView container, @NonNull ImageView topicCover, @NonNull EditText titleEdit, @NonNull TextView titleCounter, @NonNull EditText briefEdit, @NonNull TextView briefCounter, @NonNull TextView submit) {
    this.rootView = rootView;
    this.navBar = navBar;
    this.container = container;
    this.topicCover = topicCover;
    this.titleEdit = titleEdit;
    this.titleCounter = titleCounter;
    this.briefEdit = briefEdit;
    this.briefCounter = briefCounter;
    this.submit = submit;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicEditBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // This form always attaches the root to parent.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static TopicEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is added by hand below. attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.topic_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicEditBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so after a break it names the view that was missing.
    int id;
    missingId: {
      // nav_bar is checked first, so it is the one reported if several views are missing.
      id = R.id.nav_bar;
      CommonNavBar navBar = (CommonNavBar) ViewFinder.findView(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.container;
      // R.id.container is also used by topic_detail, where it is cast to ConstraintLayout. Each
      // binding casts by its own layout, so here the view must be a ScrollView.
      ScrollView container = (ScrollView) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.topic_cover;
      ImageView topicCover = (ImageView) ViewFinder.findView(rootView, id);
      if (topicCover == null) {
        break missingId;
      }

      id = R.id.title_edit;
      // title_edit, and later brief_edit, must be EditText views; a plain TextView there throws
      // ClassCastException instead of the missing-view error.
      EditText titleEdit = (EditText) ViewFinder.findView(rootView, id);
      if (titleEdit == null) {
        break missingId;
      }

      id = R.id.title_counter;
      TextView titleCounter = (TextView) ViewFinder.findView(rootView, id);
      if (titleCounter == null) {
        break missingId;
      }

      id = R.id.brief_edit;
      EditText briefEdit = (EditText) ViewFinder.findView(rootView, id);
      if (briefEdit == null) {
        break missingId;
      }

      id = R.id.brief_counter;
      TextView briefCounter = (TextView) ViewFinder.findView(rootView, id);
      if (briefCounter == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = (TextView) ViewFinder.findView(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new TopicEditBinding((LinearLayout) rootView, navBar, container, topicCover, titleEdit, titleCounter, briefEdit, briefCounter, submit);
    }
    // Reached only by a break. A missing submit view, for example, gives a message ending in
    // id/submit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
