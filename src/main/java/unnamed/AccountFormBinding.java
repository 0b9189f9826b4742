/*
 * Keeps typed references to the views of the account_form layout so callers can reach them without
 * repeated lookups. Both inflate methods build the view tree and pass its root to bind. bind
 * searches that tree for each required ID in a fixed order, casts most hits to their expected
 * widget types and hands them all to the constructor. The first ID that yields no view ends the
 * search with a NullPointerException naming that resource, so a binding exists only when every
 * view was found. The object holds nothing but final references.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mobile.auth.R;

public final class AccountFormBinding {

  /**
   * Top-level view of the layout. bind casts whatever root it receives to RelativeLayout, and
   * getRoot hands back this same instance rather than rootLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EditText albumCommentContent;

  @NonNull
  public final TextView albumFollowFans;

  @NonNull
  public final TextView albumFollowFansNum;

  @NonNull
  public final EditText albumLabel;

  @NonNull
  public final TextView albumLikeFollow;

  @NonNull
  public final ImageView appbar;

  @NonNull
  public final LinearLayout bulletLists;

  /**
   * Declared as plain View because bind stores the lookup result without a cast, so any widget
   * class may carry this ID. commentReplyContentDiv and devFormLimitDiv are handled the same way.
   */
  @NonNull
  public final View bullet10;

  @NonNull
  public final TextView bullet1Tips1;

  @NonNull
  public final TextView bullet1Tips2;

  @NonNull
  public final TextView bullet2Tips;

  @NonNull
  public final TextView bullet3Tips1;

  @NonNull
  public final TextView bullet3Tips2;

  @NonNull
  public final TextView bullet3TipsB;

  @NonNull
  public final RelativeLayout clause1;

  @NonNull
  public final TextView commentContentLimit;

  @NonNull
  public final TextView commentContentLimitNum;

  @NonNull
  public final EditText commentReply16version;

  @NonNull
  public final LinearLayout commentReplyContent;

  @NonNull
  public final RelativeLayout commentReplyContent16version;

  @NonNull
  public final View commentReplyContentDiv;

  @NonNull
  public final TextView commentReplyWatchContent;

  @NonNull
  public final TextView commentReplyWatchContent16version;

  @NonNull
  public final EditText content;

  @NonNull
  public final RelativeLayout contentLimit;

  @NonNull
  public final TextView contentLimitNum;

  @NonNull
  public final TextView devFormContent;

  @NonNull
  public final RelativeLayout devFormLimit;

  @NonNull
  public final View devFormLimitDiv;

  @NonNull
  public final TextView devFormLimitNum;

  @NonNull
  public final TextView devFormRightsMainClause;

  @NonNull
  public final ScrollView formContent;

  /**
   * Comes from the view with ID title, so renaming either the field or the ID must keep this
   * pairing intact in bind.
   */
  @NonNull
  public final TextView formTitle;

  /**
   * Comes from the view with ID root. Since it is cast to ConstraintLayout while rootView is cast
   * to RelativeLayout, it is always a different object from rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Only stores references and performs no checks beyond the annotations. Its parameter order is
   * not the field order: devFormLimit and devFormLimitDiv come before devFormContent here. Many
   * neighbouring parameters share a type, so a swapped argument in bind would still compile.
   */
  public AccountFormBinding(@NonNull RelativeLayout rootView, @NonNull EditText albumCommentContent,
      @NonNull TextView albumFollowFans, @NonNull TextView albumFollowFansNum,
      @NonNull EditText albumLabel, @NonNull TextView albumLikeFollow, @NonNull ImageView appbar,
      @NonNull LinearLayout bulletLists, @NonNull View bullet10, @NonNull TextView bullet1Tips1,
      @NonNull TextView bullet1Tips2, @NonNull TextView bullet2Tips, @NonNull TextView bullet3Tips1,
      @NonNull TextView bullet3Tips2, @NonNull TextView bullet3TipsB,
      @NonNull RelativeLayout clause1, @NonNull TextView commentContentLimit,
      @NonNull TextView commentContentLimitNum, @NonNull EditText commentReply16version,
      @NonNull LinearLayout commentReplyContent,
      @NonNull RelativeLayout commentReplyContent16version, @NonNull View commentReplyContentDiv,
      @NonNull TextView commentReplyWatchContent,
      @NonNull TextView commentReplyWatchContent16version, @NonNull EditText content,
      @NonNull RelativeLayout contentLimit, @NonNull TextView contentLimitNum,
      @NonNull RelativeLayout devFormLimit, @NonNull View devFormLimitDiv,
      @NonNull TextView devFormContent, @NonNull TextView devFormLimitNum,
      @NonNull TextView devFormRightsMainClause, @NonNull ScrollView formContent,
      @NonNull TextView formTitle, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.albumCommentContent = albumCommentContent;
    this.albumFollowFans = albumFollowFans;
    this.albumFollowFansNum = albumFollowFansNum;
    this.albumLabel = albumLabel;
    this.albumLikeFollow = albumLikeFollow;
    this.appbar = appbar;
    this.bulletLists = bulletLists;
    this.bullet10 = bullet10;
    this.bullet1Tips1 = bullet1Tips1;
    this.bullet1Tips2 = bullet1Tips2;
    this.bullet2Tips = bullet2Tips;
    this.bullet3Tips1 = bullet3Tips1;
    this.bullet3Tips2 = bullet3Tips2;
    this.bullet3TipsB = bullet3TipsB;
    this.clause1 = clause1;
    this.commentContentLimit = commentContentLimit;
    this.commentContentLimitNum = commentContentLimitNum;
    this.commentReply16version = commentReply16version;
    this.commentReplyContent = commentReplyContent;
    this.commentReplyContent16version = commentReplyContent16version;
    this.commentReplyContentDiv = commentReplyContentDiv;
    this.commentReplyWatchContent = commentReplyWatchContent;
    this.commentReplyWatchContent16version = commentReplyWatchContent16version;
    this.content = content;
    this.contentLimit = contentLimit;
    this.contentLimitNum = contentLimitNum;
    this.devFormContent = devFormContent;
    this.devFormLimit = devFormLimit;
    this.devFormLimitDiv = devFormLimitDiv;
    this.devFormLimitNum = devFormLimitNum;
    this.devFormRightsMainClause = devFormRightsMainClause;
    this.formContent = formContent;
    this.formTitle = formTitle;
    this.rootLayout = rootLayout;
  }

  /**
   * Returns the top-level view that was given to bind; no lookup happens here.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing. Without a parent the inflater has no container
   * to build LayoutParams for the root from, so whoever adds the root later supplies them.
   */
  @NonNull
  public static AccountFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so the inflater returns the layout's own root instead
   * of parent, while a non-null parent still lets it build matching LayoutParams for that root.
   * Attaching is then done by hand with addView, which throws a NullPointerException if
   * attachToParent is true while parent is null.
   */
  @NonNull
  public static AccountFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach. If a required view is missing, the exception is
    // raised even though the root is already a child of parent.
    return bind(root);
  }

  /**
   * Works on any inflated tree, not only one made by inflate. Lookups run in the order of the
   * constructor's parameters. A view found under an ID but of another class throws
   * ClassCastException at its cast instead of the missing-view error. The cast of rootView to
   * RelativeLayout happens only after every lookup has succeeded.
   */
  @NonNull
  public static AccountFormBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. The break leaves it unchanged, so after a failed
    // lookup it still identifies the view that could not be found.
    int id;
    // Labeled block acting as a shared failure exit: each null lookup breaks out to the error code
    // after it, and only a full set of views reaches the return inside.
    missingId: {
      id = R.id.album_comment_content;
      EditText albumCommentContent = (EditText) ViewFinder.findView(rootView, id);
      if (albumCommentContent == null) {
        break missingId;
      }

      id = R.id.album_follow_fans;
      TextView albumFollowFans = (TextView) ViewFinder.findView(rootView, id);
      if (albumFollowFans == null) {
        break missingId;
      }

      id = R.id.album_follow_fans_num;
      TextView albumFollowFansNum = (TextView) ViewFinder.findView(rootView, id);
      if (albumFollowFansNum == null) {
        break missingId;
      }

      id = R.id.album_label;
      EditText albumLabel = (EditText) ViewFinder.findView(rootView, id);
      if (albumLabel == null) {
        break missingId;
      }

      id = R.id.album_like_follow;
      TextView albumLikeFollow = (TextView) ViewFinder.findView(rootView, id);
      if (albumLikeFollow == null) {
        break missingId;
      }

      id = R.id.appbar;
      ImageView appbar = (ImageView) ViewFinder.findView(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bullet_lists;
      LinearLayout bulletLists = (LinearLayout) ViewFinder.findView(rootView, id);
      if (bulletLists == null) {
        break missingId;
      }

      id = R.id.bullet10;
      View bullet10 = ViewFinder.findView(rootView, id);
      if (bullet10 == null) {
        break missingId;
      }

      id = R.id.bullet1_tips1;
      TextView bullet1Tips1 = (TextView) ViewFinder.findView(rootView, id);
      if (bullet1Tips1 == null) {
        break missingId;
      }

      id = R.id.bullet1_tips2;
      TextView bullet1Tips2 = (TextView) ViewFinder.findView(rootView, id);
      if (bullet1Tips2 == null) {
        break missingId;
      }

      id = R.id.bullet2_tips;
      TextView bullet2Tips = (TextView) ViewFinder.findView(rootView, id);
      if (bullet2Tips == null) {
        break missingId;
      }

      id = R.id.bullet3_tips1;
      TextView bullet3Tips1 = (TextView) ViewFinder.findView(rootView, id);
      if (bullet3Tips1 == null) {
        break missingId;
      }

      id = R.id.bullet3_tips2;
      TextView bullet3Tips2 = (TextView) ViewFinder.findView(rootView, id);
      if (bullet3Tips2 == null) {
        break missingId;
      }

      id = R.id.bullet3_tipsB;
      TextView bullet3TipsB = (TextView) ViewFinder.findView(rootView, id);
      if (bullet3TipsB == null) {
        break missingId;
      }

      id = R.id.clause1;
      RelativeLayout clause1 = (RelativeLayout) ViewFinder.findView(rootView, id);
      if (clause1 == null) {
        break missingId;
      }

      id = R.id.comment_content_limit;
      TextView commentContentLimit = (TextView) ViewFinder.findView(rootView, id);
      if (commentContentLimit == null) {
        break missingId;
      }

      id = R.id.comment_content_limit_num;
      TextView commentContentLimitNum = (TextView) ViewFinder.findView(rootView, id);
      if (commentContentLimitNum == null) {
        break missingId;
      }

      id = R.id.comment_reply_16version;
      EditText commentReply16version = (EditText) ViewFinder.findView(rootView, id);
      if (commentReply16version == null) {
        break missingId;
      }

      id = R.id.comment_reply_content;
      LinearLayout commentReplyContent = (LinearLayout) ViewFinder.findView(rootView, id);
      if (commentReplyContent == null) {
        break missingId;
      }

      id = R.id.comment_reply_content_16version;
      RelativeLayout commentReplyContent16version = (RelativeLayout) ViewFinder.findView(rootView, id);
      if (commentReplyContent16version == null) {
        break missingId;
      }

      id = R.id.comment_reply_content_div;
      View commentReplyContentDiv = ViewFinder.findView(rootView, id);
      if (commentReplyContentDiv == null) {
        break missingId;
      }

      id = R.id.comment_reply_watch_content;
      TextView commentReplyWatchContent = (TextView) ViewFinder.findView(rootView, id);
      if (commentReplyWatchContent == null) {
        break missingId;
      }

      id = R.id.comment_reply_watch_content_16version;
      TextView commentReplyWatchContent16version = (TextView) ViewFinder.findView(rootView, id);
      if (commentReplyWatchContent16version == null) {
        break missingId;
      }

      id = R.id.content;
      EditText content = (EditText) ViewFinder.findView(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_limit;
      RelativeLayout contentLimit = (RelativeLayout) ViewFinder.findView(rootView, id);
      if (contentLimit == null) {
        break missingId;
      }

      id = R.id.content_limit_num;
      TextView contentLimitNum = (TextView) ViewFinder.findView(rootView, id);
      if (contentLimitNum == null) {
        break missingId;
      }

      id = R.id.dev_form_limit;
      RelativeLayout devFormLimit = (RelativeLayout) ViewFinder.findView(rootView, id);
      if (devFormLimit == null) {
        break missingId;
      }

      id = R.id.dev_form_limit_div;
      View devFormLimitDiv = ViewFinder.findView(rootView, id);
      if (devFormLimitDiv == null) {
        break missingId;
      }

      id = R.id.dev_form_content;
      TextView devFormContent = (TextView) ViewFinder.findView(rootView, id);
      if (devFormContent == null) {
        break missingId;
      }

      id = R.id.dev_form_limit_num;
      TextView devFormLimitNum = (TextView) ViewFinder.findView(rootView, id);
      if (devFormLimitNum == null) {
        break missingId;
      }

      id = R.id.dev_form_rights_main_clause;
      TextView devFormRightsMainClause = (TextView) ViewFinder.findView(rootView, id);
      if (devFormRightsMainClause == null) {
        break missingId;
      }

      id = R.id.formContent;
      ScrollView formContent = (ScrollView) ViewFinder.findView(rootView, id);
      if (formContent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView formTitle = (TextView) ViewFinder.findView(rootView, id);
      if (formTitle == null) {
        break missingId;
      }

      id = R.id.root;
      ConstraintLayout rootLayout = (ConstraintLayout) ViewFinder.findView(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which also matches the lookup order
      // above. Adding or removing a view means updating the field, the constructor and this call
      // together.
      return new AccountFormBinding((RelativeLayout) rootView, albumCommentContent,
          albumFollowFans, albumFollowFansNum, albumLabel, albumLikeFollow, appbar, bulletLists,
          bullet10, bullet1Tips1, bullet1Tips2, bullet2Tips, bullet3Tips1, bullet3Tips2,
          bullet3TipsB, clause1, commentContentLimit, commentContentLimitNum, commentReply16version,
          commentReplyContent, commentReplyContent16version, commentReplyContentDiv,
          commentReplyWatchContent, commentReplyWatchContent16version, content, contentLimit,
          contentLimitNum, devFormLimit, devFormLimitDiv, devFormContent, devFormLimitNum,
          devFormRightsMainClause, formContent, formTitle, rootLayout);
    }
    // Turns the numeric ID into its full resource name, in the form package:id/album_label, so the
    // message names the missing view. For an ID the resources do not know, getResourceName throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
