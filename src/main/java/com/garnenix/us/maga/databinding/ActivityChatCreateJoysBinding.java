/*
 * Binds the views of the activity_chat_create_joys layout to typed final fields. inflate builds
 * the layout and passes its root to bind, which checks twenty ids in a fixed order. Once every
 * view is found, bind passes them with the root to the constructor. The first lookup that returns
 * null ends the checks and leads to a NullPointerException naming that id.
 */
package com.garnenix.us.maga.databinding;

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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.message.chat.littlejoys.widget.InspireEventContentView;
import unnamed.ViewFinder;

/**
 * Holds typed references to the views of R.layout.activity_chat_create_joys that have an ID.
 */
public final class ActivityChatCreateJoysBinding {

  /**
   * The top view of the layout, returned by getRoot; bind casts it to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView myEvents;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout introHeader;

  @NonNull
  public final TextView introDesc;

  @NonNull
  public final ImageView introArrow;

  @NonNull
  public final TextView contentLabel;

  /**
   * Typed as EditText, so bind fails with ClassCastException if the view under inspire_edit is a
   * plain TextView.
   */
  @NonNull
  public final EditText inspireEdit;

  @NonNull
  public final ImageView inspireClearBtn;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final LinearLayout hotRecommendSection;

  @NonNull
  public final TextView selectHotInspireTitle;

  @NonNull
  public final TextView refreshPromptBatch;

  @NonNull
  public final RecyclerView recommendPromptList;

  @NonNull
  public final InspireEventContentView inspireContentView;

  @NonNull
  public final TextView submitBtn;

  @NonNull
  public final LinearLayout resultBottomBar;

  @NonNull
  public final TextView regenerateBtn;

  @NonNull
  public final TextView enterEventBtn;

  /**
   * Public; it stores the twenty-one arguments in field order without checking them, and bind is
   * the path that verifies each view exists.
   */
  public ActivityChatCreateJoysBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout topBar, @NonNull ImageView back, @NonNull TextView myEvents, @NonNull NestedScrollView scrollView, @NonNull LinearLayout introHeader, @NonNull TextView introDesc, @NonNull ImageView introArrow, @NonNull TextView contentLabel, @NonNull EditText inspireEdit, @NonNull ImageView inspireClearBtn, @NonNull TextView counterText, @NonNull LinearLayout hotRecommendSection, @NonNull TextView selectHotInspireTitle, @NonNull TextView refreshPromptBatch, @NonNull RecyclerView recommendPromptList, @NonNull InspireEventContentView inspireContentView, @NonNull TextView submitBtn, @NonNull LinearLayout resultBottomBar, @NonNull TextView regenerateBtn, @NonNull TextView enterEventBtn) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.back = back;
    this.myEvents = myEvents;
    this.scrollView = scrollView;
    this.introHeader = introHeader;
    this.introDesc = introDesc;
    this.introArrow = introArrow;
    this.contentLabel = contentLabel;
    this.inspireEdit = inspireEdit;
    this.inspireClearBtn = inspireClearBtn;
    this.counterText = counterText;
    this.hotRecommendSection = hotRecommendSection;
    this.selectHotInspireTitle = selectHotInspireTitle;
    this.refreshPromptBatch = refreshPromptBatch;
    this.recommendPromptList = recommendPromptList;
    this.inspireContentView = inspireContentView;
    this.submitBtn = submitBtn;
    this.resultBottomBar = resultBottomBar;
    this.regenerateBtn = regenerateBtn;
    this.enterEventBtn = enterEventBtn;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatCreateJoysBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching, so the root's layout parameters get no
    // parent to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatCreateJoysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root, which bind needs; with
    // attachToParent true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_chat_create_joys, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatCreateJoysBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so breaking out of this labelled block leaves id at
    // the first view that was not found.
    missingId: {
      id = R.id.top_bar;
      FrameLayout topBar = (FrameLayout) ViewFinder.findView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.my_events;
      TextView myEvents = (TextView) ViewFinder.findView(rootView, id);
      if (myEvents == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = (NestedScrollView) ViewFinder.findView(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.intro_header;
      LinearLayout introHeader = (LinearLayout) ViewFinder.findView(rootView, id);
      if (introHeader == null) {
        break missingId;
      }

      id = R.id.intro_desc;
      TextView introDesc = (TextView) ViewFinder.findView(rootView, id);
      if (introDesc == null) {
        break missingId;
      }

      id = R.id.intro_arrow;
      ImageView introArrow = (ImageView) ViewFinder.findView(rootView, id);
      if (introArrow == null) {
        break missingId;
      }

      id = R.id.content_label;
      TextView contentLabel = (TextView) ViewFinder.findView(rootView, id);
      if (contentLabel == null) {
        break missingId;
      }

      // For example, if inspire_edit and counter_text were both missing, the error would name
      // inspire_edit, the earlier check.
      id = R.id.inspire_edit;
      EditText inspireEdit = (EditText) ViewFinder.findView(rootView, id);
      if (inspireEdit == null) {
        break missingId;
      }

      id = R.id.inspire_clear_btn;
      ImageView inspireClearBtn = (ImageView) ViewFinder.findView(rootView, id);
      if (inspireClearBtn == null) {
        break missingId;
      }

      id = R.id.counter_text;
      TextView counterText = (TextView) ViewFinder.findView(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.hot_recommend_section;
      LinearLayout hotRecommendSection = (LinearLayout) ViewFinder.findView(rootView, id);
      if (hotRecommendSection == null) {
        break missingId;
      }

      id = R.id.select_hot_inspire_title;
      TextView selectHotInspireTitle = (TextView) ViewFinder.findView(rootView, id);
      if (selectHotInspireTitle == null) {
        break missingId;
      }

      id = R.id.refresh_prompt_batch;
      TextView refreshPromptBatch = (TextView) ViewFinder.findView(rootView, id);
      if (refreshPromptBatch == null) {
        break missingId;
      }

      id = R.id.recommend_prompt_list;
      RecyclerView recommendPromptList = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recommendPromptList == null) {
        break missingId;
      }

      // A view under inspire_content_view must be an InspireEventContentView or a subclass of it;
      // any other class fails this cast with ClassCastException, not with the missing-view error.
      id = R.id.inspire_content_view;
      InspireEventContentView inspireContentView = (InspireEventContentView) ViewFinder.findView(rootView, id);
      if (inspireContentView == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      TextView submitBtn = (TextView) ViewFinder.findView(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.result_bottom_bar;
      LinearLayout resultBottomBar = (LinearLayout) ViewFinder.findView(rootView, id);
      if (resultBottomBar == null) {
        break missingId;
      }

      id = R.id.regenerate_btn;
      TextView regenerateBtn = (TextView) ViewFinder.findView(rootView, id);
      if (regenerateBtn == null) {
        break missingId;
      }

      // The twentieth and last check, reached only when every earlier view was found.
      id = R.id.enter_event_btn;
      TextView enterEventBtn = (TextView) ViewFinder.findView(rootView, id);
      if (enterEventBtn == null) {
        break missingId;
      }

      // Built only after all twenty lookups succeed; rootView must be a LinearLayout, or this cast
      // throws ClassCastException.
      return new ActivityChatCreateJoysBinding((LinearLayout) rootView, topBar, back, myEvents, scrollView, introHeader, introDesc, introArrow, contentLabel, inspireEdit, inspireClearBtn, counterText, hotRecommendSection, selectHotInspireTitle, refreshPromptBatch, recommendPromptList, inspireContentView, submitBtn, resultBottomBar, regenerateBtn, enterEventBtn);
    }
    // getResourceName turns the failing numeric id into a package:type/entry name, for example one
    // ending in id/submit_btn when submit_btn is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view raises a NullPointerException, so a caller cannot tell this error apart
    // from other null errors by its type alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
