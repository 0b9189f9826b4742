/*
 * Binds the draft upload container (R.layout.draft_upload_container), a LinearLayout root with a
 * toggle image and the RecyclerView of drafts. inflate builds the tree and passes its root to
 * bind. bind returns the binding only when both views are found, and otherwise throws with the
 * missing ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.draft_upload_container that have an ID.
 */
public final class DraftUploadContainerBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivToggle;

  @NonNull
  public final RecyclerView rvDrafts;

  /**
   * Takes the views as given, with no lookup or null check.
   */
  public DraftUploadContainerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivToggle, @NonNull RecyclerView rvDrafts) {
    this.rootView = rootView;
    this.ivToggle = ivToggle;
    this.rvDrafts = rvDrafts;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DraftUploadContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DraftUploadContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Added to parent only on request, so parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.draft_upload_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DraftUploadContainerBinding bind(@NonNull View rootView) {
    int id;
    // iv_toggle is looked up before rv_drafts, so it is the one reported when both are missing.
    missingId: {
      id = R.id.iv_toggle;
      ImageView ivToggle = (ImageView) ViewFinder.findView(rootView, id);
      if (ivToggle == null) {
        break missingId;
      }

      id = R.id.rv_drafts;
      RecyclerView rvDrafts = (RecyclerView) ViewFinder.findView(rootView, id);
      if (rvDrafts == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new DraftUploadContainerBinding((LinearLayout) rootView, ivToggle, rvDrafts);
    }
    // id holds whichever lookup just failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
