/*
 * Keeps one final reference to each required view of the create-archive layout, so screen code
 * reads fields instead of repeating lookups. Both inflate overloads end in bind, and bind can also
 * be called on a root that is already inflated. bind tries eight IDs in a fixed order through
 * ViewFinder.findView and stops at the first null result with a NullPointerException that names
 * that ID. When every lookup succeeds, it builds the binding around the root cast to LinearLayout.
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
 * Holds typed references to the views of R.layout.activity_chat_create_archive that have an ID.
 */
public final class ActivityChatCreateArchiveBinding {

  /**
   * The same object bind received, cast to LinearLayout; getRoot hands it out.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView archiveObjectName;

  @NonNull
  public final EditText archiveInput;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final LinearLayout idList;

  @NonNull
  public final TextView createIdentity;

  @NonNull
  public final TextView createArchive;

  /**
   * Stores the references as given without checking them, so the non-null guarantee holds only for
   * instances built through bind.
   */
  public ActivityChatCreateArchiveBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout topBar, @NonNull ImageView back, @NonNull TextView archiveObjectName, @NonNull EditText archiveInput, @NonNull TextView textCount, @NonNull LinearLayout idList, @NonNull TextView createIdentity, @NonNull TextView createArchive) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.back = back;
    this.archiveObjectName = archiveObjectName;
    this.archiveInput = archiveInput;
    this.textCount = textCount;
    this.idList = idList;
    this.createIdentity = createIdentity;
    this.createArchive = createArchive;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatCreateArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root comes back detached and gets no layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatCreateArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it. The add happens below only on request, so attachToParent true with
    // a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_chat_create_archive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatCreateArchiveBinding bind(@NonNull View rootView) {
    // id holds the ID of the lookup in progress, so after any break it names the first view not
    // found. For example, if archive_input is absent, top_bar, back and archive_object_name
    // resolve first and the message then reports archive_input.
    int id;
    missingId: {
      id = R.id.top_bar;
      // A view found under this ID but of another class fails at the cast with ClassCastException
      // before the null check runs.
      FrameLayout topBar = (FrameLayout) ViewFinder.findView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.archive_object_name;
      TextView archiveObjectName = (TextView) ViewFinder.findView(rootView, id);
      if (archiveObjectName == null) {
        break missingId;
      }

      id = R.id.archive_input;
      EditText archiveInput = (EditText) ViewFinder.findView(rootView, id);
      if (archiveInput == null) {
        break missingId;
      }

      id = R.id.text_count;
      TextView textCount = (TextView) ViewFinder.findView(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.id_list;
      LinearLayout idList = (LinearLayout) ViewFinder.findView(rootView, id);
      if (idList == null) {
        break missingId;
      }

      id = R.id.create_identity;
      TextView createIdentity = (TextView) ViewFinder.findView(rootView, id);
      if (createIdentity == null) {
        break missingId;
      }

      id = R.id.create_archive;
      TextView createArchive = (TextView) ViewFinder.findView(rootView, id);
      if (createArchive == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups pass, so a root that is not a LinearLayout
      // is detected last.
      return new ActivityChatCreateArchiveBinding((LinearLayout) rootView, topBar, back, archiveObjectName, archiveInput, textCount, idList, createIdentity, createArchive);
    }
    // getResourceName returns the package:type/entry form, so the text ends with the package name
    // followed by id/ and the entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
