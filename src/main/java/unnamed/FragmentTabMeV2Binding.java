/*
 * Gathers thirty-four views of its layout into one object of final typed fields, grouped into
 * sections such as signed-in and guest info panels, token and role views, a banner with its
 * indicator, a youth-mode strip and a top bar. Callers get an instance from inflate, which
 * inflates and then binds, or from bind on a root inflated elsewhere. bind walks the IDs in field
 * order and throws on the first one absent, so the layout must contain every listed view,
 * including both info panels at once. After construction the object only hands out references.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garnenix.us.maga.ui.widget.DiscoverBannerIndicator;
import com.garnenix.us.maga.ui.widget.awatar.AvatarView;
import com.garnenix.us.maga.ui.widget.expand.ExpandableTextView;
import com.youth.banner.Banner;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.fragment_tab_me_v2 that the code reads.
 */
public final class FragmentTabMeV2Binding {

  /**
   * The view bind received, cast to FrameLayout; the other thirty-four fields are found under it
   * by ID.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout normal;

  /**
   * View-typed fields such as this one, gender, inReview and modify are not cast in bind, so the
   * layout can change their view classes without breaking binding.
   */
  @NonNull
  public final View subPanelTop;

  /**
   * loginUserInfoPanel and guestUserInfoPanel are both required; bind fails if either one is
   * absent from the layout.
   */
  @NonNull
  public final LinearLayout loginUserInfoPanel;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final View gender;

  @NonNull
  public final View inReview;

  @NonNull
  public final View modify;

  @NonNull
  public final LinearLayout authorWrap;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView likeText;

  @NonNull
  public final TextView shareText;

  /**
   * Typed as the custom ExpandableTextView; the cast in bind throws ClassCastException if the
   * layout declares this ID on a different class.
   */
  @NonNull
  public final ExpandableTextView descriptionText;

  @NonNull
  public final LinearLayout guestUserInfoPanel;

  @NonNull
  public final View loginBtn;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final LinearLayout tokenWrap;

  /**
   * A TextView field whose name reads like a getter; it is plain data with no logic behind it.
   */
  @NonNull
  public final TextView getToken;

  @NonNull
  public final ImageView tokenImg;

  /**
   * tokenRedDot and createRoleStatusRedDot are plain Views with no cast, so any view class under
   * these IDs binds.
   */
  @NonNull
  public final View tokenRedDot;

  @NonNull
  public final LinearLayout idCardItem;

  @NonNull
  public final LinearLayout idRoleCreator;

  @NonNull
  public final View createRoleStatusRedDot;

  @NonNull
  public final LinearLayout roleListWrap;

  @NonNull
  public final LinearLayout privateRoleContainer;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final FrameLayout bannerWrap;

  /**
   * bannerView and bannerIndicator are bound independently; a layout with one but not the other
   * fails at the missing lookup.
   */
  @NonNull
  public final Banner bannerView;

  @NonNull
  public final DiscoverBannerIndicator bannerIndicator;

  @NonNull
  public final LinearLayout youthModeContainer;

  @NonNull
  public final View youthModeClose;

  /**
   * Unlike the LinearLayout and FrameLayout containers, topBar is a RelativeLayout, and bind casts
   * to that class.
   */
  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final View setting;

  @NonNull
  public final View faq;

  /**
   * Takes thirty-five references and stores them unchecked; the argument order must match the
   * order bind passes, because many adjacent parameters share a type and a swap would still
   * compile.
   */
  public FragmentTabMeV2Binding(@NonNull FrameLayout rootView, @NonNull LinearLayout normal, @NonNull View subPanelTop, @NonNull LinearLayout loginUserInfoPanel, @NonNull AvatarView avatarView, @NonNull TextView tagText, @NonNull View gender, @NonNull View inReview, @NonNull View modify, @NonNull LinearLayout authorWrap, @NonNull TextView commentText, @NonNull TextView likeText, @NonNull TextView shareText, @NonNull ExpandableTextView descriptionText, @NonNull LinearLayout guestUserInfoPanel, @NonNull View loginBtn, @NonNull View dividerTop, @NonNull LinearLayout tokenWrap, @NonNull TextView getToken, @NonNull ImageView tokenImg, @NonNull View tokenRedDot, @NonNull LinearLayout idCardItem, @NonNull LinearLayout idRoleCreator, @NonNull View createRoleStatusRedDot, @NonNull LinearLayout roleListWrap, @NonNull LinearLayout privateRoleContainer, @NonNull FrameLayout bannerContainer, @NonNull FrameLayout bannerWrap, @NonNull Banner bannerView, @NonNull DiscoverBannerIndicator bannerIndicator, @NonNull LinearLayout youthModeContainer, @NonNull View youthModeClose, @NonNull RelativeLayout topBar, @NonNull View setting, @NonNull View faq) {
    this.rootView = rootView;
    this.normal = normal;
    this.subPanelTop = subPanelTop;
    this.loginUserInfoPanel = loginUserInfoPanel;
    this.avatarView = avatarView;
    this.tagText = tagText;
    this.gender = gender;
    this.inReview = inReview;
    this.modify = modify;
    this.authorWrap = authorWrap;
    this.commentText = commentText;
    this.likeText = likeText;
    this.shareText = shareText;
    this.descriptionText = descriptionText;
    this.guestUserInfoPanel = guestUserInfoPanel;
    this.loginBtn = loginBtn;
    this.dividerTop = dividerTop;
    this.tokenWrap = tokenWrap;
    this.getToken = getToken;
    this.tokenImg = tokenImg;
    this.tokenRedDot = tokenRedDot;
    this.idCardItem = idCardItem;
    this.idRoleCreator = idRoleCreator;
    this.createRoleStatusRedDot = createRoleStatusRedDot;
    this.roleListWrap = roleListWrap;
    this.privateRoleContainer = privateRoleContainer;
    this.bannerContainer = bannerContainer;
    this.bannerWrap = bannerWrap;
    this.bannerView = bannerView;
    this.bannerIndicator = bannerIndicator;
    this.youthModeContainer = youthModeContainer;
    this.youthModeClose = youthModeClose;
    this.topBar = topBar;
    this.setting = setting;
    this.faq = faq;
  }

  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout root, not normal or any other child.
    return rootView;
  }

  @NonNull
  public static FragmentTabMeV2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach leave the root detached, without layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabMeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the layout root rather than parent; parent, when
    // given, only supplies layout params for it.
    View root = inflater.inflate(R.layout.fragment_tab_me_v2, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding comes after attaching, so a missing ID throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentTabMeV2Binding bind(@NonNull View rootView) {
    // Reassigned before each lookup; after a break it still holds the ID that failed, which the
    // error path below names.
    int id;
    // A break leaves this block and skips the constructor; the return inside runs only when all
    // thirty-four lookups succeed.
    missingId: {
      // Lookups follow field order, so when several IDs are absent the first in this list is the
      // one reported; e.g. missing both login_btn and faq reports login_btn.
      id = R.id.normal;
      LinearLayout normal = (LinearLayout) ViewFinder.findView(rootView, id);
      if (normal == null) {
        break missingId;
      }

      id = R.id.sub_panel_top;
      View subPanelTop = ViewFinder.findView(rootView, id);
      if (subPanelTop == null) {
        break missingId;
      }

      id = R.id.login_user_info_panel;
      LinearLayout loginUserInfoPanel = (LinearLayout) ViewFinder.findView(rootView, id);
      if (loginUserInfoPanel == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      AvatarView avatarView = (AvatarView) ViewFinder.findView(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.tag_text;
      TextView tagText = (TextView) ViewFinder.findView(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.gender;
      View gender = ViewFinder.findView(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.in_review;
      View inReview = ViewFinder.findView(rootView, id);
      if (inReview == null) {
        break missingId;
      }

      id = R.id.modify;
      View modify = ViewFinder.findView(rootView, id);
      if (modify == null) {
        break missingId;
      }

      id = R.id.author_wrap;
      LinearLayout authorWrap = (LinearLayout) ViewFinder.findView(rootView, id);
      if (authorWrap == null) {
        break missingId;
      }

      id = R.id.comment_text;
      TextView commentText = (TextView) ViewFinder.findView(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.like_text;
      TextView likeText = (TextView) ViewFinder.findView(rootView, id);
      if (likeText == null) {
        break missingId;
      }

      id = R.id.share_text;
      TextView shareText = (TextView) ViewFinder.findView(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.description_text;
      ExpandableTextView descriptionText = (ExpandableTextView) ViewFinder.findView(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.guest_user_info_panel;
      LinearLayout guestUserInfoPanel = (LinearLayout) ViewFinder.findView(rootView, id);
      if (guestUserInfoPanel == null) {
        break missingId;
      }

      id = R.id.login_btn;
      View loginBtn = ViewFinder.findView(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.divider_top;
      View dividerTop = ViewFinder.findView(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.token_wrap;
      LinearLayout tokenWrap = (LinearLayout) ViewFinder.findView(rootView, id);
      if (tokenWrap == null) {
        break missingId;
      }

      id = R.id.get_token;
      TextView getToken = (TextView) ViewFinder.findView(rootView, id);
      if (getToken == null) {
        break missingId;
      }

      id = R.id.token_img;
      ImageView tokenImg = (ImageView) ViewFinder.findView(rootView, id);
      if (tokenImg == null) {
        break missingId;
      }

      id = R.id.token_red_dot;
      View tokenRedDot = ViewFinder.findView(rootView, id);
      if (tokenRedDot == null) {
        break missingId;
      }

      id = R.id.id_card_item;
      LinearLayout idCardItem = (LinearLayout) ViewFinder.findView(rootView, id);
      if (idCardItem == null) {
        break missingId;
      }

      id = R.id.id_role_creator;
      LinearLayout idRoleCreator = (LinearLayout) ViewFinder.findView(rootView, id);
      if (idRoleCreator == null) {
        break missingId;
      }

      id = R.id.create_role_status_red_dot;
      View createRoleStatusRedDot = ViewFinder.findView(rootView, id);
      if (createRoleStatusRedDot == null) {
        break missingId;
      }

      id = R.id.role_list_wrap;
      LinearLayout roleListWrap = (LinearLayout) ViewFinder.findView(rootView, id);
      if (roleListWrap == null) {
        break missingId;
      }

      id = R.id.private_role_container;
      LinearLayout privateRoleContainer = (LinearLayout) ViewFinder.findView(rootView, id);
      if (privateRoleContainer == null) {
        break missingId;
      }

      id = R.id.banner_container;
      FrameLayout bannerContainer = (FrameLayout) ViewFinder.findView(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.banner_wrap;
      FrameLayout bannerWrap = (FrameLayout) ViewFinder.findView(rootView, id);
      if (bannerWrap == null) {
        break missingId;
      }

      id = R.id.banner_view;
      Banner bannerView = (Banner) ViewFinder.findView(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.banner_indicator;
      DiscoverBannerIndicator bannerIndicator = (DiscoverBannerIndicator) ViewFinder.findView(rootView, id);
      if (bannerIndicator == null) {
        break missingId;
      }

      id = R.id.youth_mode_container;
      LinearLayout youthModeContainer = (LinearLayout) ViewFinder.findView(rootView, id);
      if (youthModeContainer == null) {
        break missingId;
      }

      id = R.id.youth_mode_close;
      View youthModeClose = ViewFinder.findView(rootView, id);
      if (youthModeClose == null) {
        break missingId;
      }

      // The lookup casts to RelativeLayout to match the field; if the layout changes top_bar's
      // class, this fails with ClassCastException rather than a missing-ID error.
      id = R.id.top_bar;
      RelativeLayout topBar = (RelativeLayout) ViewFinder.findView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.setting;
      View setting = ViewFinder.findView(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.faq;
      View faq = ViewFinder.findView(rootView, id);
      if (faq == null) {
        break missingId;
      }

      // Arguments line up with the constructor's parameter list; the root cast throws
      // ClassCastException if the layout root is not a FrameLayout.
      return new FragmentTabMeV2Binding((FrameLayout) rootView, normal, subPanelTop, loginUserInfoPanel, avatarView, tagText, gender, inReview, modify, authorWrap, commentText, likeText, shareText, descriptionText, guestUserInfoPanel, loginBtn, dividerTop, tokenWrap, getToken, tokenImg, tokenRedDot, idCardItem, idRoleCreator, createRoleStatusRedDot, roleListWrap, privateRoleContainer, bannerContainer, bannerWrap, bannerView, bannerIndicator, youthModeContainer, youthModeClose, topBar, setting, faq);
    }
    // Resolves the numeric ID to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown unchecked from bind and from either inflate overload that calls it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
