/*
 * Wraps the ai_search_role layout: a FrameLayout root holding one role_item child of type
 * AiRoleItemInListView. inflate builds the tree and optionally attaches it, then bind looks up
 * that child and either returns a binding or throws a NullPointerException naming the missing ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.ui.pengchuanarea.widget.AiRoleItemInListView;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.ai_search_role that the code uses.
 */
public final class AiSearchRoleBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AiRoleItemInListView roleItem;

  /**
   * Private, so every instance comes from bind and holds a found child.
   */
  private AiSearchRoleBinding(@NonNull FrameLayout rootView, @NonNull AiRoleItemInListView roleItem) {
    this.rootView = rootView;
    this.roleItem = roleItem;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiSearchRoleBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: the root gets no LayoutParams from its XML and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiSearchRoleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Attaches unconditionally, so parent must be non-null.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static AiSearchRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView so the view is added exactly once.
    View root = inflater.inflate(R.layout.ai_search_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiSearchRoleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.role_item;
      AiRoleItemInListView roleItem = (AiRoleItemInListView) ViewFinder.findView(rootView, id);
      if (roleItem == null) {
        break missingId;
      }

      // The root cast to FrameLayout throws ClassCastException for any other root type.
      return new AiSearchRoleBinding((FrameLayout) rootView, roleItem);
    }
    // Here id is R.id.role_item, the only ID looked up, turned into readable "package:type/entry"
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
