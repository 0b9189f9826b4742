/*
 * Maps the ai_create_role_select_permission layout onto public final fields. It holds a custom
 * AiCreateRoleSubTitleView and three parallel groups named public, share and private. Each group
 * has a LinearLayout, a RelativeLayout, two ImageViews and a description TextView, and the private
 * group adds one extra TextView. bind resolves all seventeen IDs in the order the fields are
 * declared, casting each to its field type, and throws a NullPointerException naming the first ID
 * that finds no view. The inflate overloads only create the view and defer to bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.createrole.widget.AiCreateRoleSubTitleView;

/**
 * Holds typed references to the views of R.layout.ai_create_role_select_permission that have an ID.
 */
public final class AiCreateRoleSelectPermissionBinding {

  /**
   * Root of the layout; bind casts the view it receives to LinearLayout before storing it here.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as the custom sub-title view, so the layout must use that class under title_view or bind
   * throws ClassCastException.
   */
  @NonNull
  public final AiCreateRoleSubTitleView titleView;

  /**
   * First of three groups that repeat the same five field types: container, title layout, two
   * images and a description.
   */
  @NonNull
  public final LinearLayout publicShareView;

  @NonNull
  public final RelativeLayout publicTitleLayout;

  @NonNull
  public final ImageView publicSelect;

  @NonNull
  public final ImageView publicArrow;

  @NonNull
  public final TextView publicDesc;

  /**
   * Second group, typed the same as the public group's five fields.
   */
  @NonNull
  public final LinearLayout shareShareView;

  @NonNull
  public final RelativeLayout shareTitleLayout;

  @NonNull
  public final ImageView shareSelect;

  @NonNull
  public final ImageView shareArrow;

  @NonNull
  public final TextView shareDesc;

  /**
   * Third group; it adds privateWarmingDesc, the only field with no counterpart in the other two.
   */
  @NonNull
  public final LinearLayout privateShareView;

  @NonNull
  public final RelativeLayout privateTitleLayout;

  @NonNull
  public final ImageView privateSelect;

  @NonNull
  public final ImageView privateArrow;

  @NonNull
  public final TextView privateDesc;

  @NonNull
  public final TextView privateWarmingDesc;

  /**
   * Parameter order matches the order in which bind resolves the IDs; the constructor itself
   * checks nothing.
   */
  public AiCreateRoleSelectPermissionBinding(@NonNull LinearLayout rootView, @NonNull AiCreateRoleSubTitleView titleView, @NonNull LinearLayout publicShareView, @NonNull RelativeLayout publicTitleLayout, @NonNull ImageView publicSelect, @NonNull ImageView publicArrow, @NonNull TextView publicDesc, @NonNull LinearLayout shareShareView, @NonNull RelativeLayout shareTitleLayout, @NonNull ImageView shareSelect, @NonNull ImageView shareArrow, @NonNull TextView shareDesc, @NonNull LinearLayout privateShareView, @NonNull RelativeLayout privateTitleLayout, @NonNull ImageView privateSelect, @NonNull ImageView privateArrow, @NonNull TextView privateDesc, @NonNull TextView privateWarmingDesc) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.publicShareView = publicShareView;
    this.publicTitleLayout = publicTitleLayout;
    this.publicSelect = publicSelect;
    this.publicArrow = publicArrow;
    this.publicDesc = publicDesc;
    this.shareShareView = shareShareView;
    this.shareTitleLayout = shareTitleLayout;
    this.shareSelect = shareSelect;
    this.shareArrow = shareArrow;
    this.shareDesc = shareDesc;
    this.privateShareView = privateShareView;
    this.privateTitleLayout = privateTitleLayout;
    this.privateSelect = privateSelect;
    this.privateArrow = privateArrow;
    this.privateDesc = privateDesc;
    this.privateWarmingDesc = privateWarmingDesc;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the inflater creates no parent layout params for the root and nothing
   * is attached.
   */
  @NonNull
  public static AiCreateRoleSelectPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiCreateRoleSelectPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned view is the layout root; attaching is done
    // manually below.
    View root = inflater.inflate(R.layout.ai_create_role_select_permission, parent, false);
    // Requires a non-null parent; with null this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiCreateRoleSelectPermissionBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null jumps past the return. Because id is updated first, if
    // public_select resolves but public_arrow does not, the message names public_arrow.
    missingId: {
      id = R.id.title_view;
      AiCreateRoleSubTitleView titleView = (AiCreateRoleSubTitleView) ViewFinder.findView(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.public_share_view;
      LinearLayout publicShareView = (LinearLayout) ViewFinder.findView(rootView, id);
      if (publicShareView == null) {
        break missingId;
      }

      id = R.id.public_title_layout;
      RelativeLayout publicTitleLayout = (RelativeLayout) ViewFinder.findView(rootView, id);
      if (publicTitleLayout == null) {
        break missingId;
      }

      id = R.id.public_select;
      ImageView publicSelect = (ImageView) ViewFinder.findView(rootView, id);
      if (publicSelect == null) {
        break missingId;
      }

      id = R.id.public_arrow;
      ImageView publicArrow = (ImageView) ViewFinder.findView(rootView, id);
      if (publicArrow == null) {
        break missingId;
      }

      id = R.id.public_desc;
      TextView publicDesc = (TextView) ViewFinder.findView(rootView, id);
      if (publicDesc == null) {
        break missingId;
      }

      // Lookups continue in field order for the share group; a missing ID here is reported only
      // after every public-group ID was found.
      id = R.id.share_share_view;
      LinearLayout shareShareView = (LinearLayout) ViewFinder.findView(rootView, id);
      if (shareShareView == null) {
        break missingId;
      }

      id = R.id.share_title_layout;
      RelativeLayout shareTitleLayout = (RelativeLayout) ViewFinder.findView(rootView, id);
      if (shareTitleLayout == null) {
        break missingId;
      }

      id = R.id.share_select;
      ImageView shareSelect = (ImageView) ViewFinder.findView(rootView, id);
      if (shareSelect == null) {
        break missingId;
      }

      id = R.id.share_arrow;
      ImageView shareArrow = (ImageView) ViewFinder.findView(rootView, id);
      if (shareArrow == null) {
        break missingId;
      }

      id = R.id.share_desc;
      TextView shareDesc = (TextView) ViewFinder.findView(rootView, id);
      if (shareDesc == null) {
        break missingId;
      }

      // Private group lookups; private_warming_desc is resolved last, so it is reported missing
      // only when every other ID exists.
      id = R.id.private_share_view;
      LinearLayout privateShareView = (LinearLayout) ViewFinder.findView(rootView, id);
      if (privateShareView == null) {
        break missingId;
      }

      id = R.id.private_title_layout;
      RelativeLayout privateTitleLayout = (RelativeLayout) ViewFinder.findView(rootView, id);
      if (privateTitleLayout == null) {
        break missingId;
      }

      id = R.id.private_select;
      ImageView privateSelect = (ImageView) ViewFinder.findView(rootView, id);
      if (privateSelect == null) {
        break missingId;
      }

      id = R.id.private_arrow;
      ImageView privateArrow = (ImageView) ViewFinder.findView(rootView, id);
      if (privateArrow == null) {
        break missingId;
      }

      id = R.id.private_desc;
      TextView privateDesc = (TextView) ViewFinder.findView(rootView, id);
      if (privateDesc == null) {
        break missingId;
      }

      id = R.id.private_warming_desc;
      TextView privateWarmingDesc = (TextView) ViewFinder.findView(rootView, id);
      if (privateWarmingDesc == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups returned non-null views.
      return new AiCreateRoleSelectPermissionBinding((LinearLayout) rootView, titleView, publicShareView, publicTitleLayout, publicSelect, publicArrow, publicDesc, shareShareView, shareTitleLayout, shareSelect, shareArrow, shareDesc, privateShareView, privateTitleLayout, privateSelect, privateArrow, privateDesc, privateWarmingDesc);
    }
    // The numeric ID is converted to its resource name so the message is readable; getResourceName
    // throws Resources.NotFoundException if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
