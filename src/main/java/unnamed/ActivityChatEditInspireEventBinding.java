/*
 * Holds final references to the ten required views of the edit-inspire-event layout, among them
 * three EditText fields, each followed in lookup order by a TextView. An instance is built either
 * by inflate, which inflates the layout and then calls bind, or by calling bind directly on a root
 * that is already inflated. bind walks the IDs in order through ViewFinder.findView and throws a
 * NullPointerException naming the first one that returns null. Only when all ten resolve does it
 * return an instance.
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
import androidx.core.widget.NestedScrollView;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.activity_chat_edit_inspire_event that have an ID.
 */
public final class ActivityChatEditInspireEventBinding {

  /**
   * The root passed to bind, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView saveBtn;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final EditText titleEdit;

  @NonNull
  public final TextView titleCount;

  @NonNull
  public final EditText contentEdit;

  @NonNull
  public final TextView contentCount;

  @NonNull
  public final EditText speechEdit;

  @NonNull
  public final TextView speechCount;

  /**
   * No validation happens here; only bind guarantees that every argument came from a successful
   * lookup.
   */
  public ActivityChatEditInspireEventBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout topBar, @NonNull ImageView back, @NonNull TextView saveBtn, @NonNull NestedScrollView scrollContent, @NonNull EditText titleEdit, @NonNull TextView titleCount, @NonNull EditText contentEdit, @NonNull TextView contentCount, @NonNull EditText speechEdit, @NonNull TextView speechCount) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.back = back;
    this.saveBtn = saveBtn;
    this.scrollContent = scrollContent;
    this.titleEdit = titleEdit;
    this.titleCount = titleCount;
    this.contentEdit = contentEdit;
    this.contentCount = contentCount;
    this.speechEdit = speechEdit;
    this.speechCount = speechCount;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatEditInspireEventBinding inflate(@NonNull LayoutInflater inflater) {
    // One-argument form: no parent, no attach, and therefore no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatEditInspireEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned view is the layout root. Attaching is left
    // to the addView below, which throws NullPointerException if attachToParent is true and parent
    // is null.
    View root = inflater.inflate(R.layout.activity_chat_edit_inspire_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatEditInspireEventBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up. For example, with speech_edit and speech_count both missing,
    // the lookup stops at speech_edit, so id equals R.id.speech_edit and the message names only
    // that view.
    int id;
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

      id = R.id.save_btn;
      TextView saveBtn = (TextView) ViewFinder.findView(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      // NestedScrollView is the androidx.core class; a plain ScrollView under this ID is a
      // different class and fails the cast with ClassCastException.
      NestedScrollView scrollContent = (NestedScrollView) ViewFinder.findView(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.title_edit;
      EditText titleEdit = (EditText) ViewFinder.findView(rootView, id);
      if (titleEdit == null) {
        break missingId;
      }

      id = R.id.title_count;
      TextView titleCount = (TextView) ViewFinder.findView(rootView, id);
      if (titleCount == null) {
        break missingId;
      }

      id = R.id.content_edit;
      EditText contentEdit = (EditText) ViewFinder.findView(rootView, id);
      if (contentEdit == null) {
        break missingId;
      }

      id = R.id.content_count;
      TextView contentCount = (TextView) ViewFinder.findView(rootView, id);
      if (contentCount == null) {
        break missingId;
      }

      id = R.id.speech_edit;
      EditText speechEdit = (EditText) ViewFinder.findView(rootView, id);
      if (speechEdit == null) {
        break missingId;
      }

      id = R.id.speech_count;
      TextView speechCount = (TextView) ViewFinder.findView(rootView, id);
      if (speechCount == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a LinearLayout is detected only after all
      // ten lookups pass.
      return new ActivityChatEditInspireEventBinding((LinearLayout) rootView, topBar, back, saveBtn, scrollContent, titleEdit, titleCount, contentEdit, contentCount, speechEdit, speechCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the package:type/entry form of the failed ID, which is appended to the
    // fixed message prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
