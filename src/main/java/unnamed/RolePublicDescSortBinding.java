/*
 * Binds the role_public_desc_sort layout to typed fields: a mask, a container, a content column, a
 * close icon, a confirm text and a list. inflate builds the view tree and passes its root to bind.
 * bind checks six IDs in order and returns a binding with the root, or throws a
 * NullPointerException naming the first ID it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.role_public_desc_sort that have an ID.
 */
public final class RolePublicDescSortBinding {

  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed as plain View, so bind takes whatever class the layout gives this ID without a cast.
   */
  @NonNull
  public final View maskView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final RecyclerView recycler;

  public RolePublicDescSortBinding(@NonNull FrameLayout rootView, @NonNull View maskView, @NonNull FrameLayout container, @NonNull LinearLayout contentLayout, @NonNull ImageView closeView, @NonNull TextView confirm, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.maskView = maskView;
    this.container = container;
    this.contentLayout = contentLayout;
    this.closeView = closeView;
    this.confirm = confirm;
    this.recycler = recycler;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RolePublicDescSortBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RolePublicDescSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the view. The addView below does it instead and
    // throws a NullPointerException if the flag is true but parent is null.
    View root = inflater.inflate(R.layout.role_public_desc_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RolePublicDescSortBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Every lookup first stores its ID in id, so a break leaves id on the missing view for the
      // message below.
      id = R.id.mask_view;
      View maskView = ViewFinder.findView(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = (LinearLayout) ViewFinder.findView(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.close_view;
      ImageView closeView = (ImageView) ViewFinder.findView(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = (TextView) ViewFinder.findView(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // Reached only when all six views were found. The root must be a FrameLayout, or this cast
      // throws ClassCastException.
      return new RolePublicDescSortBinding((FrameLayout) rootView, maskView, container, contentLayout, closeView, confirm, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
