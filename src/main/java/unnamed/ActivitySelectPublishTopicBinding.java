/*
 * Gathers the twenty views of the topic selection layout into final fields. inflate creates the
 * tree and always hands it to bind. bind resolves nineteen IDs in a fixed order and casts the
 * root, then passes everything to the constructor in the same order as its parameters. Several
 * field names differ from the IDs they are read from, so the lookup lines, not the field names,
 * say which resource fills which field. The constructor is public, so instances can also be made
 * directly from views that bind never checked.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.mobile.auth.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds typed references to the views of R.layout.activity_select_publish_topic that have an ID.
 */
public final class ActivitySelectPublishTopicBinding {

  @NonNull
  public final FrameLayout rootView;

  /**
   * Filled from R.id.back, not from an ID named after the field.
   */
  @NonNull
  public final ImageView backButton;

  /**
   * Filled from R.id.cancel_search.
   */
  @NonNull
  public final TextView cancelSearchButton;

  /**
   * Filled from R.id.clear_search.
   */
  @NonNull
  public final ImageView clearSearchButton;

  /**
   * Filled from R.id.create_topic.
   */
  @NonNull
  public final TextView createTopicButton;

  @NonNull
  public final LinearLayout historyLayout;

  @NonNull
  public final RecyclerView historyRecycler;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final RecyclerView partRecycler;

  /**
   * Plain View fields such as this one, searchEntry, searchErrorView, searchLoadingView and
   * topicEmptyView accept any view class, so bind does not cast them.
   */
  @NonNull
  public final View searchEmptyView;

  @NonNull
  public final View searchEntry;

  @NonNull
  public final View searchErrorView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final View searchLoadingView;

  @NonNull
  public final RecyclerView searchRecycler;

  /**
   * One of two separate refresh layouts; this one is read from search_refresh_layout and
   * topicRefreshLayout from topic_refresh_layout.
   */
  @NonNull
  public final SmartRefreshLayout searchRefreshLayout;

  @NonNull
  public final View topicEmptyView;

  @NonNull
  public final RecyclerView topicRecycler;

  @NonNull
  public final SmartRefreshLayout topicRefreshLayout;

  /**
   * Public, with twenty positional parameters of overlapping types. Swapping two arguments of the
   * same type, such as two RecyclerViews, compiles without complaint and silently misassigns
   * fields. Direct callers also skip bind's null checks.
   */
  public ActivitySelectPublishTopicBinding(@NonNull FrameLayout rootView, @NonNull ImageView backButton, @NonNull TextView cancelSearchButton, @NonNull ImageView clearSearchButton, @NonNull TextView createTopicButton, @NonNull LinearLayout historyLayout, @NonNull RecyclerView historyRecycler, @NonNull LinearLayout mainLayout, @NonNull RecyclerView partRecycler, @NonNull View searchEmptyView, @NonNull View searchEntry, @NonNull View searchErrorView, @NonNull EditText searchInput, @NonNull LinearLayout searchLayout, @NonNull View searchLoadingView, @NonNull RecyclerView searchRecycler, @NonNull SmartRefreshLayout searchRefreshLayout, @NonNull View topicEmptyView, @NonNull RecyclerView topicRecycler, @NonNull SmartRefreshLayout topicRefreshLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cancelSearchButton = cancelSearchButton;
    this.clearSearchButton = clearSearchButton;
    this.createTopicButton = createTopicButton;
    this.historyLayout = historyLayout;
    this.historyRecycler = historyRecycler;
    this.mainLayout = mainLayout;
    this.partRecycler = partRecycler;
    this.searchEmptyView = searchEmptyView;
    this.searchEntry = searchEntry;
    this.searchErrorView = searchErrorView;
    this.searchInput = searchInput;
    this.searchLayout = searchLayout;
    this.searchLoadingView = searchLoadingView;
    this.searchRecycler = searchRecycler;
    this.searchRefreshLayout = searchRefreshLayout;
    this.topicEmptyView = topicEmptyView;
    this.topicRecycler = topicRecycler;
    this.topicRefreshLayout = topicRefreshLayout;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectPublishTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller attaches getRoot() wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectPublishTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when a parent is given; attachment happens only in the
    // branch below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_publish_topic, parent, false);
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
  public static ActivitySelectPublishTopicBinding bind(@NonNull View rootView) {
    // Names the current lookup, so when the labeled block is left early it identifies the absent
    // view.
    int id;
    missingId: {
      // The lookup order here decides which ID is reported when several are missing at once. If
      // both back and create_topic were absent, only back would be named.
      id = R.id.back;
      ImageView backButton = (ImageView) ViewFinder.findView(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // A view present under cancel_search but not a TextView throws ClassCastException rather
      // than reaching the null branch.
      id = R.id.cancel_search;
      TextView cancelSearchButton = (TextView) ViewFinder.findView(rootView, id);
      if (cancelSearchButton == null) {
        break missingId;
      }

      id = R.id.clear_search;
      ImageView clearSearchButton = (ImageView) ViewFinder.findView(rootView, id);
      if (clearSearchButton == null) {
        break missingId;
      }

      id = R.id.create_topic;
      TextView createTopicButton = (TextView) ViewFinder.findView(rootView, id);
      if (createTopicButton == null) {
        break missingId;
      }

      id = R.id.history_layout;
      LinearLayout historyLayout = (LinearLayout) ViewFinder.findView(rootView, id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.history_recycler;
      RecyclerView historyRecycler = (RecyclerView) ViewFinder.findView(rootView, id);
      if (historyRecycler == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = (LinearLayout) ViewFinder.findView(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.part_recycler;
      RecyclerView partRecycler = (RecyclerView) ViewFinder.findView(rootView, id);
      if (partRecycler == null) {
        break missingId;
      }

      id = R.id.search_empty_view;
      // No cast is needed because the field is declared as View.
      View searchEmptyView = ViewFinder.findView(rootView, id);
      if (searchEmptyView == null) {
        break missingId;
      }

      id = R.id.search_entry;
      View searchEntry = ViewFinder.findView(rootView, id);
      if (searchEntry == null) {
        break missingId;
      }

      id = R.id.search_error_view;
      View searchErrorView = ViewFinder.findView(rootView, id);
      if (searchErrorView == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = (EditText) ViewFinder.findView(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = (LinearLayout) ViewFinder.findView(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_loading_view;
      View searchLoadingView = ViewFinder.findView(rootView, id);
      if (searchLoadingView == null) {
        break missingId;
      }

      id = R.id.search_recycler;
      RecyclerView searchRecycler = (RecyclerView) ViewFinder.findView(rootView, id);
      if (searchRecycler == null) {
        break missingId;
      }

      id = R.id.search_refresh_layout;
      SmartRefreshLayout searchRefreshLayout = (SmartRefreshLayout) ViewFinder.findView(rootView, id);
      if (searchRefreshLayout == null) {
        break missingId;
      }

      id = R.id.topic_empty_view;
      View topicEmptyView = ViewFinder.findView(rootView, id);
      if (topicEmptyView == null) {
        break missingId;
      }

      id = R.id.topic_recycler;
      RecyclerView topicRecycler = (RecyclerView) ViewFinder.findView(rootView, id);
      if (topicRecycler == null) {
        break missingId;
      }

      id = R.id.topic_refresh_layout;
      SmartRefreshLayout topicRefreshLayout = (SmartRefreshLayout) ViewFinder.findView(rootView, id);
      if (topicRefreshLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. The root cast requires the
      // layout's top element to be a FrameLayout.
      return new ActivitySelectPublishTopicBinding((FrameLayout) rootView, backButton, cancelSearchButton, clearSearchButton, createTopicButton, historyLayout, historyRecycler, mainLayout, partRecycler, searchEmptyView, searchEntry, searchErrorView, searchInput, searchLayout, searchLoadingView, searchRecycler, searchRefreshLayout, topicEmptyView, topicRecycler, topicRefreshLayout);
    }
    // The full package:type/entry name of the failing ID is used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
