/*
 * Binds the topic_sheet layout, a LinearLayout root holding fourteen views: three LinearLayout
 * containers, four RecyclerViews, searchInput with clearButton, cancelButton and closeButton, a
 * SmartRefreshLayout and two empty views. inflate builds the tree and hands it to bind, which
 * looks up every view by ID and fails on the first missing one; the public constructor lets a
 * holder be built straight from views instead.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.garnenix.us.maga.ui.widget.EmptyView;
import com.mobile.auth.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds typed references to the views of R.layout.topic_sheet that have an ID.
 */
public final class TopicSheetBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout cacheTopicContainer;

  @NonNull
  public final RecyclerView cacheTopicListView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final LinearLayout classifyContainer;

  @NonNull
  public final RecyclerView classifyListView;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final ImageView closeButton;

  /**
   * Typed as a plain View, so code using it gets only View methods, unlike searchEmptyView, which
   * is an EmptyView.
   */
  @NonNull
  public final View emptyView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final EmptyView searchEmptyView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final LinearLayout searchPanel;

  @NonNull
  public final RecyclerView searchResultListView;

  @NonNull
  public final RecyclerView topicListView;

  /**
   * Takes the root, then the fourteen views in alphabetical field order; callers building a holder
   * directly must keep this order, since several parameters share a type and a swap would still
   * compile.
   */
  public TopicSheetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cacheTopicContainer, @NonNull RecyclerView cacheTopicListView, @NonNull TextView cancelButton, @NonNull LinearLayout classifyContainer, @NonNull RecyclerView classifyListView, @NonNull ImageView clearButton, @NonNull ImageView closeButton, @NonNull View emptyView, @NonNull SmartRefreshLayout refreshLayout, @NonNull EmptyView searchEmptyView, @NonNull EditText searchInput, @NonNull LinearLayout searchPanel, @NonNull RecyclerView searchResultListView, @NonNull RecyclerView topicListView) {
    this.rootView = rootView;
    this.cacheTopicContainer = cacheTopicContainer;
    this.cacheTopicListView = cacheTopicListView;
    this.cancelButton = cancelButton;
    this.classifyContainer = classifyContainer;
    this.classifyListView = classifyListView;
    this.clearButton = clearButton;
    this.closeButton = closeButton;
    this.emptyView = emptyView;
    this.refreshLayout = refreshLayout;
    this.searchEmptyView = searchEmptyView;
    this.searchInput = searchInput;
    this.searchPanel = searchPanel;
    this.searchResultListView = searchResultListView;
    this.topicListView = topicListView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the sheet with no parent, so the root gets no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only supplies layout params for the root; attaching happens through
    // addView, so the binding still wraps the layout's own root. A true attachToParent with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.topic_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view under rootView; the first one missing ends in a NullPointerException
   * naming its ID.
   */
  @NonNull
  public static TopicSheetBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the same alphabetical order as the fields; id is set before each one, so
    // when a view is missing the break leaves id on it and the later views are never searched.
    missingId: {
      id = R.id.cache_topic_container;
      LinearLayout cacheTopicContainer = (LinearLayout) ViewFinder.findView(rootView, id);
      if (cacheTopicContainer == null) {
        break missingId;
      }

      id = R.id.cache_topic_list_view;
      RecyclerView cacheTopicListView = (RecyclerView) ViewFinder.findView(rootView, id);
      if (cacheTopicListView == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = (TextView) ViewFinder.findView(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.classify_container;
      LinearLayout classifyContainer = (LinearLayout) ViewFinder.findView(rootView, id);
      if (classifyContainer == null) {
        break missingId;
      }

      id = R.id.classify_list_view;
      RecyclerView classifyListView = (RecyclerView) ViewFinder.findView(rootView, id);
      if (classifyListView == null) {
        break missingId;
      }

      id = R.id.clear_button;
      ImageView clearButton = (ImageView) ViewFinder.findView(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = (ImageView) ViewFinder.findView(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.empty_view;
      // No cast here, since the field is a plain View; any view type with this ID is accepted.
      View emptyView = ViewFinder.findView(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // A view with this ID that is not a SmartRefreshLayout makes this cast throw
      // ClassCastException rather than the missing-view error; the same holds for every cast in
      // this block.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findView(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.search_empty_view;
      EmptyView searchEmptyView = (EmptyView) ViewFinder.findView(rootView, id);
      if (searchEmptyView == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = (EditText) ViewFinder.findView(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_panel;
      LinearLayout searchPanel = (LinearLayout) ViewFinder.findView(rootView, id);
      if (searchPanel == null) {
        break missingId;
      }

      id = R.id.search_result_list_view;
      RecyclerView searchResultListView = (RecyclerView) ViewFinder.findView(rootView, id);
      if (searchResultListView == null) {
        break missingId;
      }

      id = R.id.topic_list_view;
      RecyclerView topicListView = (RecyclerView) ViewFinder.findView(rootView, id);
      if (topicListView == null) {
        break missingId;
      }

      return new TopicSheetBinding((LinearLayout) rootView, cacheTopicContainer, cacheTopicListView, cancelButton, classifyContainer, classifyListView, clearButton, closeButton, emptyView, refreshLayout, searchEmptyView, searchInput, searchPanel, searchResultListView, topicListView);
    }
    // Turns the numeric ID into its resource name, so a missing search_input gives a message
    // ending in its full name, in the form package:id/search_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
