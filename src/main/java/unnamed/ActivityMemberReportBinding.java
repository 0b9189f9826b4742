/*
 * Wraps the activity_member_report layout in one typed object holding an EditText, a RecyclerView,
 * an ImageView, a nested FrameLayout and three TextViews. Each inflate overload passes to the
 * three-argument form, which inflates the layout and gives its root to bind. bind looks up seven
 * views in a fixed order. It returns a binding only when every one is present; otherwise it throws
 * NullPointerException naming the first one that is missing. Code holding an already inflated tree
 * can call bind directly.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.activity_member_report that have an ID.
 */
public final class ActivityMemberReportBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView close;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  public ActivityMemberReportBinding(@NonNull FrameLayout rootView, @NonNull TextView content, @NonNull ImageView close, @NonNull FrameLayout container, @NonNull EditText input, @NonNull TextView confirm, @NonNull RecyclerView recyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.close = close;
    this.container = container;
    this.input = input;
    this.confirm = confirm;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberReportBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ActivityMemberReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToRoot is false so that the optional
    // addView below is the single place the view gets attached.
    View root = inflater.inflate(R.layout.activity_member_report, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberReportBinding bind(@NonNull View rootView) {
    int id;
    // The order is content, close, container, input, confirm, recycler_view, title. For example, a
    // layout lacking only confirm breaks out with id set to R.id.confirm after four successful
    // lookups.
    missingId: {
      id = R.id.content;
      TextView content = (TextView) ViewFinder.findView(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) ViewFinder.findView(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.input;
      // The EditText cast means a plain TextView carrying the input id would pass the null check
      // but fail here with ClassCastException.
      EditText input = (EditText) ViewFinder.findView(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = (TextView) ViewFinder.findView(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reaching this point means all seven lookups returned views, so every @NonNull field holds
      // a real view. The root cast requires a FrameLayout at the top of the layout.
      return new ActivityMemberReportBinding((FrameLayout) rootView, content, close, container, input, confirm, recyclerView, title);
    }
    // Uses the id of the failed lookup to build a readable message. getResourceName throws
    // Resources.NotFoundException instead if that id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
