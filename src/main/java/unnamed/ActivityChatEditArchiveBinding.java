/*
 * Keeps one final reference to each required view of the edit-archive layout. inflate inflates the
 * layout without attaching, adds the root to parent only when asked, and then hands it to bind.
 * bind checks nine IDs in a fixed order and throws a NullPointerException naming the first one
 * ViewFinder.findView returns null for. Otherwise it builds the binding around the root cast to
 * LinearLayout.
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
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.activity_chat_edit_archive that have an ID.
 */
public final class ActivityChatEditArchiveBinding {

  /**
   * The root handed to bind; getRoot returns this same reference.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView archiveObject;

  @NonNull
  public final TextView lastChatTime;

  @NonNull
  public final EditText archiveInput;

  @NonNull
  public final TextView archiveCount;

  @NonNull
  public final LinearLayout identityContainer;

  @NonNull
  public final ImageView select;

  @NonNull
  public final TextView saveArchive;

  /**
   * The parameter order must match the call at the end of bind, where every argument after the
   * first is a view found by ID. The constructor itself does no checking.
   */
  public ActivityChatEditArchiveBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout topBar, @NonNull ImageView back, @NonNull TextView archiveObject, @NonNull TextView lastChatTime, @NonNull EditText archiveInput, @NonNull TextView archiveCount, @NonNull LinearLayout identityContainer, @NonNull ImageView select, @NonNull TextView saveArchive) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.back = back;
    this.archiveObject = archiveObject;
    this.lastChatTime = lastChatTime;
    this.archiveInput = archiveInput;
    this.archiveCount = archiveCount;
    this.identityContainer = identityContainer;
    this.select = select;
    this.saveArchive = saveArchive;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatEditArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatEditArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so inflate returns the layout
    // root itself rather than parent, which is what bind needs. The explicit addView below does
    // the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_chat_edit_archive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatEditArchiveBinding bind(@NonNull View rootView) {
    // Set before each lookup so the code after the labeled block knows which ID failed. When both
    // last_chat_time and select are missing, only last_chat_time is reported because it is tried
    // first.
    int id;
    missingId: {
      id = R.id.top_bar;
      // A non-null view of another class throws ClassCastException at this cast, not the
      // NullPointerException below.
      FrameLayout topBar = (FrameLayout) ViewFinder.findView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.archive_object;
      TextView archiveObject = (TextView) ViewFinder.findView(rootView, id);
      if (archiveObject == null) {
        break missingId;
      }

      id = R.id.last_chat_time;
      TextView lastChatTime = (TextView) ViewFinder.findView(rootView, id);
      if (lastChatTime == null) {
        break missingId;
      }

      id = R.id.archive_input;
      EditText archiveInput = (EditText) ViewFinder.findView(rootView, id);
      if (archiveInput == null) {
        break missingId;
      }

      id = R.id.archive_count;
      TextView archiveCount = (TextView) ViewFinder.findView(rootView, id);
      if (archiveCount == null) {
        break missingId;
      }

      id = R.id.identity_container;
      LinearLayout identityContainer = (LinearLayout) ViewFinder.findView(rootView, id);
      if (identityContainer == null) {
        break missingId;
      }

      id = R.id.select;
      // Reached only after the seven lookups before it succeed; a missing select means
      // save_archive is never looked up.
      ImageView select = (ImageView) ViewFinder.findView(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.save_archive;
      TextView saveArchive = (TextView) ViewFinder.findView(rootView, id);
      if (saveArchive == null) {
        break missingId;
      }

      // The root is cast to LinearLayout last, so a root of another class is detected only after
      // all nine lookups pass.
      return new ActivityChatEditArchiveBinding((LinearLayout) rootView, topBar, back, archiveObject, lastChatTime, archiveInput, archiveCount, identityContainer, select, saveArchive);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
