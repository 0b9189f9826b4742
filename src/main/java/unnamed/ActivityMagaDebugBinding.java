/*
 * Collects the 46 ID'd views of activity_maga_debug into one holder with final fields: 39
 * TextViews, one Switch, one nested LinearLayout and five EditTexts, all under a LinearLayout
 * root. inflate inflates the layout without letting the inflater attach it, optionally adds it to
 * parent by hand, and passes the root to bind. bind searches each ID in declared order and casts
 * each result to its field's type. It builds the holder only when every lookup succeeds, and the
 * constructor then copies each reference into its field. The first absent ID stops the remaining
 * lookups and surfaces as a NullPointerException naming that ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.activity_maga_debug that have an ID.
 */
public final class ActivityMagaDebugBinding {

  /**
   * Taken from the view handed to bind and cast to LinearLayout. It is not looked up by ID, so it
   * needs no R.id entry of its own.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * A second LinearLayout, found by R.id.container under the root and held separately from
   * rootView even though the two share a type.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView appPackage;

  @NonNull
  public final TextView osVersion;

  /**
   * Like did and oaid, this field is declared as TextView, so the layout may use TextView or any
   * subclass at that ID; any other class fails the cast in bind.
   */
  @NonNull
  public final TextView mid;

  @NonNull
  public final TextView did;

  @NonNull
  public final TextView oaid;

  /**
   * Typed and cast as TextView. A Switch at this ID would still pass because Switch extends
   * TextView, but this field exposes no checked-state methods without a further cast.
   */
  @NonNull
  public final TextView httpsSwitch;

  /**
   * The only field of type Switch, so isChecked and checked-change listeners are available
   * directly. A plain TextView at this ID passes the null check in bind but fails the cast with
   * ClassCastException.
   */
  @NonNull
  public final Switch translateSwitch;

  @NonNull
  public final TextView bridgeHome;

  @NonNull
  public final TextView issuePage;

  @NonNull
  public final TextView hybridPage;

  @NonNull
  public final TextView openUrl;

  @NonNull
  public final TextView debugInfo;

  @NonNull
  public final TextView debugEnv;

  @NonNull
  public final TextView releaseEnv;

  @NonNull
  public final TextView openMember;

  @NonNull
  public final TextView openChat;

  @NonNull
  public final TextView openPost;

  /**
   * setYouthMinutes and setAddictionMinutes are plain TextViews. The binding keeps no link between
   * them and any input field; whatever pairs them lives in the code that uses this binding.
   */
  @NonNull
  public final TextView setYouthMinutes;

  @NonNull
  public final TextView setAddictionMinutes;

  /**
   * The test* fields are the largest group: 21 TextViews from testAliPay to testWxShare, declared
   * and looked up in alphabetical order.
   */
  @NonNull
  public final TextView testAliPay;

  @NonNull
  public final TextView testBannerAd;

  @NonNull
  public final TextView testCacheAd;

  @NonNull
  public final TextView testDailyDlg;

  @NonNull
  public final TextView testEditProfile;

  @NonNull
  public final TextView testEmpty;

  @NonNull
  public final TextView testForceUpdate;

  /**
   * The ID in bind is test_oppo_vivo_permision, and it must match the layout's id exactly,
   * spelling included, or the lookup returns null and bind throws.
   */
  @NonNull
  public final TextView testOppoVivoPermision;

  @NonNull
  public final TextView testPhoneLogin;

  @NonNull
  public final TextView testPushAlert;

  @NonNull
  public final TextView testPushWithImage;

  @NonNull
  public final TextView testPushWithoutImage;

  /**
   * Its ID is test_q_q_share, with each capital of QQ split by an underscore, and
   * test_q_q_zone_share follows the same pattern. bind must use these exact resource names.
   */
  @NonNull
  public final TextView testQQShare;

  @NonNull
  public final TextView testQQZoneShare;

  @NonNull
  public final TextView testRank;

  @NonNull
  public final TextView testRequestPush;

  @NonNull
  public final TextView testSimpleEditProfile;

  @NonNull
  public final TextView testStreaming;

  @NonNull
  public final TextView testToast;

  @NonNull
  public final TextView testWxFeedShare;

  @NonNull
  public final TextView testWxShare;

  /**
   * The five EditText inputs come last in both declaration and lookup order. A missing input is
   * reported only after all 41 earlier views have been found.
   */
  @NonNull
  public final EditText addictionMinutesInput;

  @NonNull
  public final EditText memberIdInput;

  @NonNull
  public final EditText postIdInput;

  @NonNull
  public final EditText urlInput;

  @NonNull
  public final EditText youthMinutesInput;

  /**
   * Takes the root plus 46 views in the exact order bind passes them. Most parameters share the
   * type TextView, so swapping two arguments would compile and silently bind the wrong views to
   * fields.
   */
  public ActivityMagaDebugBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull TextView appPackage, @NonNull TextView osVersion, @NonNull TextView mid, @NonNull TextView did, @NonNull TextView oaid, @NonNull TextView httpsSwitch, @NonNull Switch translateSwitch, @NonNull TextView bridgeHome, @NonNull TextView issuePage, @NonNull TextView hybridPage, @NonNull TextView openUrl, @NonNull TextView debugInfo, @NonNull TextView debugEnv, @NonNull TextView releaseEnv, @NonNull TextView openMember, @NonNull TextView openChat, @NonNull TextView openPost, @NonNull TextView setYouthMinutes, @NonNull TextView setAddictionMinutes, @NonNull TextView testAliPay, @NonNull TextView testBannerAd, @NonNull TextView testCacheAd, @NonNull TextView testDailyDlg, @NonNull TextView testEditProfile, @NonNull TextView testEmpty, @NonNull TextView testForceUpdate, @NonNull TextView testOppoVivoPermision, @NonNull TextView testPhoneLogin, @NonNull TextView testPushAlert, @NonNull TextView testPushWithImage, @NonNull TextView testPushWithoutImage, @NonNull TextView testQQShare, @NonNull TextView testQQZoneShare, @NonNull TextView testRank, @NonNull TextView testRequestPush, @NonNull TextView testSimpleEditProfile, @NonNull TextView testStreaming, @NonNull TextView testToast, @NonNull TextView testWxFeedShare, @NonNull TextView testWxShare, @NonNull EditText addictionMinutesInput, @NonNull EditText memberIdInput, @NonNull EditText postIdInput, @NonNull EditText urlInput, @NonNull EditText youthMinutesInput) {
    this.rootView = rootView;
    this.container = container;
    this.appPackage = appPackage;
    this.osVersion = osVersion;
    this.mid = mid;
    this.did = did;
    this.oaid = oaid;
    this.httpsSwitch = httpsSwitch;
    this.translateSwitch = translateSwitch;
    this.bridgeHome = bridgeHome;
    this.issuePage = issuePage;
    this.hybridPage = hybridPage;
    this.openUrl = openUrl;
    this.debugInfo = debugInfo;
    this.debugEnv = debugEnv;
    this.releaseEnv = releaseEnv;
    this.openMember = openMember;
    this.openChat = openChat;
    this.openPost = openPost;
    this.setYouthMinutes = setYouthMinutes;
    this.setAddictionMinutes = setAddictionMinutes;
    this.testAliPay = testAliPay;
    this.testBannerAd = testBannerAd;
    this.testCacheAd = testCacheAd;
    this.testDailyDlg = testDailyDlg;
    this.testEditProfile = testEditProfile;
    this.testEmpty = testEmpty;
    this.testForceUpdate = testForceUpdate;
    this.testOppoVivoPermision = testOppoVivoPermision;
    this.testPhoneLogin = testPhoneLogin;
    this.testPushAlert = testPushAlert;
    this.testPushWithImage = testPushWithImage;
    this.testPushWithoutImage = testPushWithoutImage;
    this.testQQShare = testQQShare;
    this.testQQZoneShare = testQQZoneShare;
    this.testRank = testRank;
    this.testRequestPush = testRequestPush;
    this.testSimpleEditProfile = testSimpleEditProfile;
    this.testStreaming = testStreaming;
    this.testToast = testToast;
    this.testWxFeedShare = testWxFeedShare;
    this.testWxShare = testWxShare;
    this.addictionMinutesInput = addictionMinutesInput;
    this.memberIdInput = memberIdInput;
    this.postIdInput = postIdInput;
    this.urlInput = urlInput;
    this.youthMinutesInput = youthMinutesInput;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMagaDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller places getRoot() itself and the root gets no
    // container-specific LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMagaDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent goes to the inflater only so the root's layout attributes become LayoutParams for it.
    // The explicit addView then attaches the root and needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_maga_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMagaDebugBinding bind(@NonNull View rootView) {
    int id;
    // In this labelled block every lookup first writes its ID into id and then breaks out on null,
    // so after the block id names the first missing view and no later view is searched. Example:
    // if every view up to open_url is found and debug_info is absent, id holds R.id.debug_info and
    // the 33 lookups after it are skipped.
    missingId: {
      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.app_package;
      TextView appPackage = (TextView) ViewFinder.findView(rootView, id);
      if (appPackage == null) {
        break missingId;
      }

      id = R.id.os_version;
      TextView osVersion = (TextView) ViewFinder.findView(rootView, id);
      if (osVersion == null) {
        break missingId;
      }

      id = R.id.mid;
      TextView mid = (TextView) ViewFinder.findView(rootView, id);
      if (mid == null) {
        break missingId;
      }

      id = R.id.did;
      TextView did = (TextView) ViewFinder.findView(rootView, id);
      if (did == null) {
        break missingId;
      }

      id = R.id.oaid;
      TextView oaid = (TextView) ViewFinder.findView(rootView, id);
      if (oaid == null) {
        break missingId;
      }

      id = R.id.https_switch;
      // The cast here is TextView even though the name suggests a toggle, so a Switch at this ID
      // also passes; see the field note.
      TextView httpsSwitch = (TextView) ViewFinder.findView(rootView, id);
      if (httpsSwitch == null) {
        break missingId;
      }

      id = R.id.translate_switch;
      // The one Switch cast in the block. A widget of another class at this ID throws
      // ClassCastException here, before any later lookup runs.
      Switch translateSwitch = (Switch) ViewFinder.findView(rootView, id);
      if (translateSwitch == null) {
        break missingId;
      }

      id = R.id.bridge_home;
      TextView bridgeHome = (TextView) ViewFinder.findView(rootView, id);
      if (bridgeHome == null) {
        break missingId;
      }

      id = R.id.issue_page;
      TextView issuePage = (TextView) ViewFinder.findView(rootView, id);
      if (issuePage == null) {
        break missingId;
      }

      id = R.id.hybrid_page;
      TextView hybridPage = (TextView) ViewFinder.findView(rootView, id);
      if (hybridPage == null) {
        break missingId;
      }

      id = R.id.open_url;
      TextView openUrl = (TextView) ViewFinder.findView(rootView, id);
      if (openUrl == null) {
        break missingId;
      }

      id = R.id.debug_info;
      TextView debugInfo = (TextView) ViewFinder.findView(rootView, id);
      if (debugInfo == null) {
        break missingId;
      }

      id = R.id.debug_env;
      TextView debugEnv = (TextView) ViewFinder.findView(rootView, id);
      if (debugEnv == null) {
        break missingId;
      }

      id = R.id.release_env;
      TextView releaseEnv = (TextView) ViewFinder.findView(rootView, id);
      if (releaseEnv == null) {
        break missingId;
      }

      id = R.id.open_member;
      TextView openMember = (TextView) ViewFinder.findView(rootView, id);
      if (openMember == null) {
        break missingId;
      }

      id = R.id.open_chat;
      TextView openChat = (TextView) ViewFinder.findView(rootView, id);
      if (openChat == null) {
        break missingId;
      }

      id = R.id.open_post;
      TextView openPost = (TextView) ViewFinder.findView(rootView, id);
      if (openPost == null) {
        break missingId;
      }

      id = R.id.set_youth_minutes;
      TextView setYouthMinutes = (TextView) ViewFinder.findView(rootView, id);
      if (setYouthMinutes == null) {
        break missingId;
      }

      id = R.id.set_addiction_minutes;
      TextView setAddictionMinutes = (TextView) ViewFinder.findView(rootView, id);
      if (setAddictionMinutes == null) {
        break missingId;
      }

      // This is the start of the 21 test* lookups, in the same alphabetical order as the fields.
      // Adding one means adding a field, a constructor parameter and a matching position in the
      // constructor call below.
      id = R.id.test_ali_pay;
      TextView testAliPay = (TextView) ViewFinder.findView(rootView, id);
      if (testAliPay == null) {
        break missingId;
      }

      id = R.id.test_banner_ad;
      TextView testBannerAd = (TextView) ViewFinder.findView(rootView, id);
      if (testBannerAd == null) {
        break missingId;
      }

      id = R.id.test_cache_ad;
      TextView testCacheAd = (TextView) ViewFinder.findView(rootView, id);
      if (testCacheAd == null) {
        break missingId;
      }

      id = R.id.test_daily_dlg;
      TextView testDailyDlg = (TextView) ViewFinder.findView(rootView, id);
      if (testDailyDlg == null) {
        break missingId;
      }

      id = R.id.test_edit_profile;
      TextView testEditProfile = (TextView) ViewFinder.findView(rootView, id);
      if (testEditProfile == null) {
        break missingId;
      }

      id = R.id.test_empty;
      TextView testEmpty = (TextView) ViewFinder.findView(rootView, id);
      if (testEmpty == null) {
        break missingId;
      }

      id = R.id.test_force_update;
      TextView testForceUpdate = (TextView) ViewFinder.findView(rootView, id);
      if (testForceUpdate == null) {
        break missingId;
      }

      // Must be spelled exactly like the layout's id; see the field note on testOppoVivoPermision.
      id = R.id.test_oppo_vivo_permision;
      TextView testOppoVivoPermision = (TextView) ViewFinder.findView(rootView, id);
      if (testOppoVivoPermision == null) {
        break missingId;
      }

      id = R.id.test_phone_login;
      TextView testPhoneLogin = (TextView) ViewFinder.findView(rootView, id);
      if (testPhoneLogin == null) {
        break missingId;
      }

      id = R.id.test_push_alert;
      TextView testPushAlert = (TextView) ViewFinder.findView(rootView, id);
      if (testPushAlert == null) {
        break missingId;
      }

      id = R.id.test_push_with_image;
      TextView testPushWithImage = (TextView) ViewFinder.findView(rootView, id);
      if (testPushWithImage == null) {
        break missingId;
      }

      id = R.id.test_push_without_image;
      TextView testPushWithoutImage = (TextView) ViewFinder.findView(rootView, id);
      if (testPushWithoutImage == null) {
        break missingId;
      }

      id = R.id.test_q_q_share;
      TextView testQQShare = (TextView) ViewFinder.findView(rootView, id);
      if (testQQShare == null) {
        break missingId;
      }

      id = R.id.test_q_q_zone_share;
      TextView testQQZoneShare = (TextView) ViewFinder.findView(rootView, id);
      if (testQQZoneShare == null) {
        break missingId;
      }

      id = R.id.test_rank;
      TextView testRank = (TextView) ViewFinder.findView(rootView, id);
      if (testRank == null) {
        break missingId;
      }

      id = R.id.test_request_push;
      TextView testRequestPush = (TextView) ViewFinder.findView(rootView, id);
      if (testRequestPush == null) {
        break missingId;
      }

      id = R.id.test_simple_edit_profile;
      TextView testSimpleEditProfile = (TextView) ViewFinder.findView(rootView, id);
      if (testSimpleEditProfile == null) {
        break missingId;
      }

      id = R.id.test_streaming;
      TextView testStreaming = (TextView) ViewFinder.findView(rootView, id);
      if (testStreaming == null) {
        break missingId;
      }

      id = R.id.test_toast;
      TextView testToast = (TextView) ViewFinder.findView(rootView, id);
      if (testToast == null) {
        break missingId;
      }

      id = R.id.test_wx_feed_share;
      TextView testWxFeedShare = (TextView) ViewFinder.findView(rootView, id);
      if (testWxFeedShare == null) {
        break missingId;
      }

      id = R.id.test_wx_share;
      TextView testWxShare = (TextView) ViewFinder.findView(rootView, id);
      if (testWxShare == null) {
        break missingId;
      }

      // These are the five input lookups. Each cast to EditText is checked only at run time, so
      // the layout must declare EditText or a subclass at each ID.
      id = R.id.addiction_minutes_input;
      EditText addictionMinutesInput = (EditText) ViewFinder.findView(rootView, id);
      if (addictionMinutesInput == null) {
        break missingId;
      }

      id = R.id.member_id_input;
      EditText memberIdInput = (EditText) ViewFinder.findView(rootView, id);
      if (memberIdInput == null) {
        break missingId;
      }

      id = R.id.post_id_input;
      EditText postIdInput = (EditText) ViewFinder.findView(rootView, id);
      if (postIdInput == null) {
        break missingId;
      }

      id = R.id.url_input;
      EditText urlInput = (EditText) ViewFinder.findView(rootView, id);
      if (urlInput == null) {
        break missingId;
      }

      id = R.id.youth_minutes_input;
      EditText youthMinutesInput = (EditText) ViewFinder.findView(rootView, id);
      if (youthMinutesInput == null) {
        break missingId;
      }

      // Arguments must mirror the constructor's parameter order one for one. The root is cast to
      // LinearLayout only here, after every lookup has succeeded, so a wrong root class fails
      // after the full search rather than before it.
      return new ActivityMagaDebugBinding((LinearLayout) rootView, container, appPackage, osVersion, mid, did, oaid, httpsSwitch, translateSwitch, bridgeHome, issuePage, hybridPage, openUrl, debugInfo, debugEnv, releaseEnv, openMember, openChat, openPost, setYouthMinutes, setAddictionMinutes, testAliPay, testBannerAd, testCacheAd, testDailyDlg, testEditProfile, testEmpty, testForceUpdate, testOppoVivoPermision, testPhoneLogin, testPushAlert, testPushWithImage, testPushWithoutImage, testQQShare, testQQZoneShare, testRank, testRequestPush, testSimpleEditProfile, testStreaming, testToast, testWxFeedShare, testWxShare, addictionMinutesInput, memberIdInput, postIdInput, urlInput, youthMinutesInput);
    }
    // Only reached through a break. getResourceName turns the stored numeric ID into its
    // package:id/name string, one ending in id/debug_info in the example above, and the message
    // appends it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
