/*
 * Binds the user_setting screen: a LinearLayout root holding a back ImageView, seventeen
 * SettingItem rows, three link TextViews and a quit TextView. inflate creates the tree, and bind
 * fetches all twenty-two children by ID in the order the fields are declared. It aborts at the
 * first absent child with a NullPointerException that names it. The constructor is private, so an
 * instance can only come from bind, called directly or through one of the three inflate overloads;
 * every field therefore holds a view that was found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.ui.widget.item.SettingItem;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.user_setting that the code uses.
 */
public final class UserSettingBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final SettingItem accountManage;

  @NonNull
  public final SettingItem identityAuthentication;

  @NonNull
  public final SettingItem youthMode;

  @NonNull
  public final SettingItem nightMode;

  @NonNull
  public final SettingItem sysPermission;

  @NonNull
  public final SettingItem inviteCode;

  @NonNull
  public final SettingItem infoList;

  @NonNull
  public final SettingItem thirdSdk;

  @NonNull
  public final SettingItem helpAndFeedback;

  @NonNull
  public final SettingItem userProtocol;

  @NonNull
  public final SettingItem privacyProtocol;

  @NonNull
  public final SettingItem privacyProtocolBack;

  @NonNull
  public final SettingItem communityProtocol;

  @NonNull
  public final SettingItem openAlgorithm;

  @NonNull
  public final SettingItem openModelNum;

  @NonNull
  public final SettingItem openICP;

  @NonNull
  public final SettingItem about;

  @NonNull
  public final TextView linkText1;

  @NonNull
  public final TextView linkText2;

  @NonNull
  public final TextView linkText3;

  @NonNull
  public final TextView quit;

  private UserSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull SettingItem accountManage, @NonNull SettingItem identityAuthentication, @NonNull SettingItem youthMode, @NonNull SettingItem nightMode, @NonNull SettingItem sysPermission, @NonNull SettingItem inviteCode, @NonNull SettingItem infoList, @NonNull SettingItem thirdSdk, @NonNull SettingItem helpAndFeedback, @NonNull SettingItem userProtocol, @NonNull SettingItem privacyProtocol, @NonNull SettingItem privacyProtocolBack, @NonNull SettingItem communityProtocol, @NonNull SettingItem openAlgorithm, @NonNull SettingItem openModelNum, @NonNull SettingItem openICP, @NonNull SettingItem about, @NonNull TextView linkText1, @NonNull TextView linkText2, @NonNull TextView linkText3, @NonNull TextView quit) {
    this.rootView = rootView;
    this.back = back;
    this.accountManage = accountManage;
    this.identityAuthentication = identityAuthentication;
    this.youthMode = youthMode;
    this.nightMode = nightMode;
    this.sysPermission = sysPermission;
    this.inviteCode = inviteCode;
    this.infoList = infoList;
    this.thirdSdk = thirdSdk;
    this.helpAndFeedback = helpAndFeedback;
    this.userProtocol = userProtocol;
    this.privacyProtocol = privacyProtocol;
    this.privacyProtocolBack = privacyProtocolBack;
    this.communityProtocol = communityProtocol;
    this.openAlgorithm = openAlgorithm;
    this.openModelNum = openModelNum;
    this.openICP = openICP;
    this.about = about;
    this.linkText1 = linkText1;
    this.linkText2 = linkText2;
    this.linkText3 = linkText3;
    this.quit = quit;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserSettingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  /**
   * The root is inflated against parent but not attached, so its layout params come from parent.
   * The explicit addView below attaches it only when attachToParent is true, and then parent must
   * not be null.
   */
  @NonNull
  public static UserSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserSettingBinding bind(@NonNull View rootView) {
    // id holds the ID being looked up. After a break out of the labeled block, the error can then
    // name the exact view that was absent.
    int id;
    missingId: {
      // Lookups run top to bottom in a fixed order, and the first null ends the search: if both
      // night_mode and quit were missing, only night_mode would be reported.
      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.account_manage;
      // The cast assumes the view under this ID is a SettingItem. Any other class throws
      // ClassCastException instead of the missing-ID error.
      SettingItem accountManage = (SettingItem) ViewFinder.findView(rootView, id);
      if (accountManage == null) {
        break missingId;
      }

      id = R.id.identity_authentication;
      SettingItem identityAuthentication = (SettingItem) ViewFinder.findView(rootView, id);
      if (identityAuthentication == null) {
        break missingId;
      }

      id = R.id.youth_mode;
      SettingItem youthMode = (SettingItem) ViewFinder.findView(rootView, id);
      if (youthMode == null) {
        break missingId;
      }

      id = R.id.night_mode;
      SettingItem nightMode = (SettingItem) ViewFinder.findView(rootView, id);
      if (nightMode == null) {
        break missingId;
      }

      id = R.id.sys_permission;
      SettingItem sysPermission = (SettingItem) ViewFinder.findView(rootView, id);
      if (sysPermission == null) {
        break missingId;
      }

      id = R.id.invite_code;
      SettingItem inviteCode = (SettingItem) ViewFinder.findView(rootView, id);
      if (inviteCode == null) {
        break missingId;
      }

      id = R.id.info_list;
      SettingItem infoList = (SettingItem) ViewFinder.findView(rootView, id);
      if (infoList == null) {
        break missingId;
      }

      id = R.id.third_sdk;
      SettingItem thirdSdk = (SettingItem) ViewFinder.findView(rootView, id);
      if (thirdSdk == null) {
        break missingId;
      }

      id = R.id.help_and_feedback;
      SettingItem helpAndFeedback = (SettingItem) ViewFinder.findView(rootView, id);
      if (helpAndFeedback == null) {
        break missingId;
      }

      id = R.id.user_protocol;
      SettingItem userProtocol = (SettingItem) ViewFinder.findView(rootView, id);
      if (userProtocol == null) {
        break missingId;
      }

      id = R.id.privacy_protocol;
      SettingItem privacyProtocol = (SettingItem) ViewFinder.findView(rootView, id);
      if (privacyProtocol == null) {
        break missingId;
      }

      id = R.id.privacy_protocol_back;
      SettingItem privacyProtocolBack = (SettingItem) ViewFinder.findView(rootView, id);
      if (privacyProtocolBack == null) {
        break missingId;
      }

      id = R.id.community_protocol;
      SettingItem communityProtocol = (SettingItem) ViewFinder.findView(rootView, id);
      if (communityProtocol == null) {
        break missingId;
      }

      id = R.id.open_algorithm;
      SettingItem openAlgorithm = (SettingItem) ViewFinder.findView(rootView, id);
      if (openAlgorithm == null) {
        break missingId;
      }

      id = R.id.open_model_num;
      SettingItem openModelNum = (SettingItem) ViewFinder.findView(rootView, id);
      if (openModelNum == null) {
        break missingId;
      }

      // The resource ID open_i_c_p feeds the field openICP; field names follow the IDs in camel
      // case.
      id = R.id.open_i_c_p;
      SettingItem openICP = (SettingItem) ViewFinder.findView(rootView, id);
      if (openICP == null) {
        break missingId;
      }

      id = R.id.about;
      SettingItem about = (SettingItem) ViewFinder.findView(rootView, id);
      if (about == null) {
        break missingId;
      }

      // The three link texts and quit are plain TextViews, not SettingItems, so they take the
      // TextView cast.
      id = R.id.link_text1;
      TextView linkText1 = (TextView) ViewFinder.findView(rootView, id);
      if (linkText1 == null) {
        break missingId;
      }

      id = R.id.link_text2;
      TextView linkText2 = (TextView) ViewFinder.findView(rootView, id);
      if (linkText2 == null) {
        break missingId;
      }

      id = R.id.link_text3;
      TextView linkText3 = (TextView) ViewFinder.findView(rootView, id);
      if (linkText3 == null) {
        break missingId;
      }

      id = R.id.quit;
      TextView quit = (TextView) ViewFinder.findView(rootView, id);
      if (quit == null) {
        break missingId;
      }

      // Reached only once all twenty-two lookups found a view. The root itself is cast to
      // LinearLayout here.
      return new UserSettingBinding((LinearLayout) rootView, back, accountManage, identityAuthentication, youthMode, nightMode, sysPermission, inviteCode, infoList, thirdSdk, helpAndFeedback, userProtocol, privacyProtocol, privacyProtocolBack, communityProtocol, openAlgorithm, openModelNum, openICP, about, linkText1, linkText2, linkText3, quit);
    }
    // getResourceName gives the full package:type/name form of the ID, for example one ending in
    // id/quit, which becomes the end of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
