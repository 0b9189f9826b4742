/*
 * Binds the third_info_create layout. inflate builds the tree from R.layout.third_info_create, and
 * bind looks up ten views under the root by ID and keeps them, with the root, in final fields.
 * bind runs the lookups in a fixed order and throws a NullPointerException naming the first ID
 * whose lookup returns null, so no binding is built while any of the ten is missing. The root has
 * to be a LinearLayout for the final cast to succeed.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.createrole.widget.AiCreateRoleAiFlagView;
import com.garnenix.us.maga.ui.createrole.widget.AiCreateRoleSelectPermissionView;
import com.garnenix.us.maga.ui.createrole.widget.publicdesc.AiCreateRolePublicDescView;

/**
 * Holds typed references to the views of R.layout.third_info_create that have an ID.
 */
public final class ThirdInfoCreateBinding {

  /**
   * The view given to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AiCreateRoleAiFlagView baseInfoView;

  @NonNull
  public final TextView goNext;

  @NonNull
  public final View goPrevious;

  @NonNull
  public final View protocolContainer;

  @NonNull
  public final View protocolSelect;

  @NonNull
  public final TextView protocolText;

  @NonNull
  public final View publicDescSort;

  @NonNull
  public final AiCreateRolePublicDescView publicDescView;

  @NonNull
  public final AiCreateRoleSelectPermissionView roleAccessView;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Takes the views as they are; bind is what makes sure each one was found before calling this.
   */
  public ThirdInfoCreateBinding(@NonNull LinearLayout rootView, @NonNull AiCreateRoleAiFlagView baseInfoView, @NonNull TextView goNext, @NonNull View goPrevious, @NonNull View protocolContainer, @NonNull View protocolSelect, @NonNull TextView protocolText, @NonNull View publicDescSort, @NonNull AiCreateRolePublicDescView publicDescView, @NonNull AiCreateRoleSelectPermissionView roleAccessView, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.baseInfoView = baseInfoView;
    this.goNext = goNext;
    this.goPrevious = goPrevious;
    this.protocolContainer = protocolContainer;
    this.protocolSelect = protocolSelect;
    this.protocolText = protocolText;
    this.publicDescSort = publicDescSort;
    this.publicDescView = publicDescView;
    this.roleAccessView = roleAccessView;
    this.scrollView = scrollView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThirdInfoCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThirdInfoCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so a given parent only provides layout params; the
    // branch below attaches the view, and with attachToParent true a null parent fails on addView.
    View root = inflater.inflate(R.layout.third_info_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThirdInfoCreateBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it identifies the view that was not found.
    int id;
    // A break anywhere in this labelled block skips the return and lands on the throw below.
    missingId: {
      // Checks start here and go through to scroll_view. Example: if base_info_view and go_next
      // are found but go_previous is absent, the break happens with id equal to R.id.go_previous
      // and the message names that resource.
      id = R.id.base_info_view;
      AiCreateRoleAiFlagView baseInfoView = (AiCreateRoleAiFlagView) ViewFinder.findView(rootView, id);
      if (baseInfoView == null) {
        break missingId;
      }

      id = R.id.go_next;
      TextView goNext = (TextView) ViewFinder.findView(rootView, id);
      if (goNext == null) {
        break missingId;
      }

      // Plain View results like this one are not cast, so a view of any type with this ID is
      // accepted.
      id = R.id.go_previous;
      View goPrevious = ViewFinder.findView(rootView, id);
      if (goPrevious == null) {
        break missingId;
      }

      id = R.id.protocol_container;
      View protocolContainer = ViewFinder.findView(rootView, id);
      if (protocolContainer == null) {
        break missingId;
      }

      id = R.id.protocol_select;
      View protocolSelect = ViewFinder.findView(rootView, id);
      if (protocolSelect == null) {
        break missingId;
      }

      id = R.id.protocol_text;
      TextView protocolText = (TextView) ViewFinder.findView(rootView, id);
      if (protocolText == null) {
        break missingId;
      }

      id = R.id.public_desc_sort;
      View publicDescSort = ViewFinder.findView(rootView, id);
      if (publicDescSort == null) {
        break missingId;
      }

      id = R.id.public_desc_view;
      AiCreateRolePublicDescView publicDescView = (AiCreateRolePublicDescView) ViewFinder.findView(rootView, id);
      if (publicDescView == null) {
        break missingId;
      }

      id = R.id.role_access_view;
      AiCreateRoleSelectPermissionView roleAccessView = (AiCreateRoleSelectPermissionView) ViewFinder.findView(rootView, id);
      if (roleAccessView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = (ScrollView) ViewFinder.findView(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded.
      return new ThirdInfoCreateBinding((LinearLayout) rootView, baseInfoView, goNext, goPrevious, protocolContainer, protocolSelect, protocolText, publicDescSort, publicDescView, roleAccessView, scrollView);
    }
    // getResourceName gives the readable resource name for the numeric ID, which the message
    // appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
