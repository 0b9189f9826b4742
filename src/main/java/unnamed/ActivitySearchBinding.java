/*
 * Maps the search screen layout to a set of typed view fields. inflate creates the tree and hands
 * it to bind. bind looks up eight IDs in a fixed order and casts each one, while the id variable
 * records which lookup is in progress. On success, the public constructor stores all nine views,
 * the root included; the first null result instead ends in a NullPointerException carrying that
 * ID's resource name. This class has no two-argument inflate, so attaching goes through the
 * three-argument form.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.activity_search that have an ID.
 */
public final class ActivitySearchBinding {

  @NonNull
  public final LinearLayout rootView;

  /**
   * A TextView rather than an ImageView, so the layout must declare a TextView or a subclass under
   * search_back.
   */
  @NonNull
  public final TextView searchBack;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TextView searchAction;

  @NonNull
  public final FrameLayout searchResultContainer;

  @NonNull
  public final LinearLayout searchTabs;

  @NonNull
  public final LinearLayout searchStart;

  @NonNull
  public final LinearLayout searchHistory;

  @NonNull
  public final RecyclerView searchHot;

  /**
   * Public, so callers may build a binding from their own views; nothing here checks them for
   * null.
   */
  public ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull TextView searchBack,
      @NonNull EditText searchInput, @NonNull TextView searchAction,
      @NonNull FrameLayout searchResultContainer, @NonNull LinearLayout searchTabs,
      @NonNull LinearLayout searchStart, @NonNull LinearLayout searchHistory,
      @NonNull RecyclerView searchHot) {
    this.rootView = rootView;
    this.searchBack = searchBack;
    this.searchInput = searchInput;
    this.searchAction = searchAction;
    this.searchResultContainer = searchResultContainer;
    this.searchTabs = searchTabs;
    this.searchStart = searchStart;
    this.searchHistory = searchHistory;
    this.searchHot = searchHot;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: no parent is given, so the root gets no layout params from one and is
    // added nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given; the explicit addView below attaches only
    // if asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out to the throw after this block, so lookups after the first
    // missing one never run.
    missingId: {
      id = R.id.search_back;
      // Throws ClassCastException instead of taking the null branch if the view under this ID is
      // not a TextView.
      TextView searchBack = (TextView) ViewFinder.findView(rootView, id);
      if (searchBack == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = (EditText) ViewFinder.findView(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_action;
      TextView searchAction = (TextView) ViewFinder.findView(rootView, id);
      if (searchAction == null) {
        break missingId;
      }

      id = R.id.search_result_container;
      FrameLayout searchResultContainer = (FrameLayout) ViewFinder.findView(rootView, id);
      if (searchResultContainer == null) {
        break missingId;
      }

      id = R.id.search_tabs;
      LinearLayout searchTabs = (LinearLayout) ViewFinder.findView(rootView, id);
      if (searchTabs == null) {
        break missingId;
      }

      id = R.id.search_start;
      LinearLayout searchStart = (LinearLayout) ViewFinder.findView(rootView, id);
      if (searchStart == null) {
        break missingId;
      }

      id = R.id.search_history;
      LinearLayout searchHistory = (LinearLayout) ViewFinder.findView(rootView, id);
      if (searchHistory == null) {
        break missingId;
      }

      id = R.id.search_hot;
      RecyclerView searchHot = (RecyclerView) ViewFinder.findView(rootView, id);
      if (searchHot == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new ActivitySearchBinding((LinearLayout) rootView, searchBack, searchInput, searchAction,
          searchResultContainer, searchTabs, searchStart, searchHistory, searchHot);
    }
    // With search_hot absent, id still equals R.id.search_hot, and the message gives its full
    // name, ending in id/search_hot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
