/*
 * Binds the ai_area_role layout, a FrameLayout root holding a container FrameLayout and an
 * AiRoleItemInListView. inflate always goes through bind, which looks up the container and then
 * the role item. bind throws a NullPointerException naming the first ID it cannot find.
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
 * Holds typed references to the views of R.layout.ai_area_role that the code reads.
 */
public final class AiAreaRoleBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AiRoleItemInListView roleItem;

  public AiAreaRoleBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container, @NonNull AiRoleItemInListView roleItem) {
    this.rootView = rootView;
    this.container = container;
    this.roleItem = roleItem;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiAreaRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiAreaRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching and added to parent only on request. Passing true
    // with a null parent therefore throws at addView.
    View root = inflater.inflate(R.layout.ai_area_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiAreaRoleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Because the container is looked up first, a layout missing both views reports container,
      // not role_item.
      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.role_item;
      AiRoleItemInListView roleItem = (AiRoleItemInListView) ViewFinder.findView(rootView, id);
      if (roleItem == null) {
        break missingId;
      }

      // The container and the root are separate views, both FrameLayouts. The root comes from the
      // cast of rootView, and the container from its own lookup.
      return new AiAreaRoleBinding((FrameLayout) rootView, container, roleItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
