/*
 * Holds typed references to fifteen views of the chat_msg_report_pop layout, with IDs and the
 * layout taken from the com.mobile.auth R class. Among them are the like, dislike, collect, copy,
 * modify, report and back-trace views, their icons, two rows and two arrows. inflate builds the
 * layout and passes its root to bind. bind fetches each view through ViewFinder.findView in a
 * fixed order, casts it to the field's type and throws on the first null. The root is exposed
 * twice, through getRoot and through root.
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
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.chat_msg_report_pop that have an ID.
 */
public final class ChatMsgReportBinding {

  /**
   * The root is never looked up by ID; bind casts its argument directly, and both accessors below
   * return this same object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View backTraceView;

  @NonNull
  public final ImageView bottomArrow;

  @NonNull
  public final ImageView collectIcon;

  @NonNull
  public final TextView collectText;

  @NonNull
  public final View collectView;

  @NonNull
  public final View copyView;

  @NonNull
  public final ImageView dislikeIcon;

  @NonNull
  public final View dislikeView;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final View likeView;

  @NonNull
  public final View modifyView;

  @NonNull
  public final View reportView;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final ImageView topArrow;

  /**
   * Arguments are assigned as given; the annotations do not check them at run time, so only bind
   * guarantees non-null fields.
   */
  public ChatMsgReportBinding(@NonNull LinearLayout rootView, @NonNull View backTraceView, @NonNull ImageView bottomArrow, @NonNull ImageView collectIcon, @NonNull TextView collectText, @NonNull View collectView, @NonNull View copyView, @NonNull ImageView dislikeIcon, @NonNull View dislikeView, @NonNull LinearLayout firstRow, @NonNull ImageView likeIcon, @NonNull View likeView, @NonNull View modifyView, @NonNull View reportView, @NonNull LinearLayout secondRow, @NonNull ImageView topArrow) {
    this.rootView = rootView;
    this.backTraceView = backTraceView;
    this.bottomArrow = bottomArrow;
    this.collectIcon = collectIcon;
    this.collectText = collectText;
    this.collectView = collectView;
    this.copyView = copyView;
    this.dislikeIcon = dislikeIcon;
    this.dislikeView = dislikeView;
    this.firstRow = firstRow;
    this.likeIcon = likeIcon;
    this.likeView = likeView;
    this.modifyView = modifyView;
    this.reportView = reportView;
    this.secondRow = secondRow;
    this.topArrow = topArrow;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** The popup calls the root as a method. */
  @NonNull
  public LinearLayout root() {
    // Returns the same object as getRoot.
    return rootView;
  }

  @NonNull
  public static ChatMsgReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMsgReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater uses the parent only for layout params; a true flag needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.chat_msg_report_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view under rootView; the first one missing ends in a NullPointerException
   * naming its ID.
   */
  @NonNull
  public static ChatMsgReportBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so the error path after the block can name the view that
    // was missing.
    int id;
    missingId: {
      id = R.id.back_trace_view;
      // backTraceView needs no cast because the field is a plain View; the typed lookups below
      // cast explicitly.
      View backTraceView = ViewFinder.findView(rootView, id);
      if (backTraceView == null) {
        break missingId;
      }

      id = R.id.bottom_arrow;
      // A null result passes the cast and reaches the null check, but a non-null view of another
      // class throws ClassCastException here before any check.
      ImageView bottomArrow = (ImageView) ViewFinder.findView(rootView, id);
      if (bottomArrow == null) {
        break missingId;
      }

      id = R.id.collect_icon;
      ImageView collectIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (collectIcon == null) {
        break missingId;
      }

      id = R.id.collect_text;
      TextView collectText = (TextView) ViewFinder.findView(rootView, id);
      if (collectText == null) {
        break missingId;
      }

      id = R.id.collect_view;
      View collectView = ViewFinder.findView(rootView, id);
      if (collectView == null) {
        break missingId;
      }

      id = R.id.copy_view;
      View copyView = ViewFinder.findView(rootView, id);
      if (copyView == null) {
        break missingId;
      }

      id = R.id.dislike_icon;
      ImageView dislikeIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (dislikeIcon == null) {
        break missingId;
      }

      id = R.id.dislike_view;
      View dislikeView = ViewFinder.findView(rootView, id);
      if (dislikeView == null) {
        break missingId;
      }

      id = R.id.first_row;
      // firstRow and secondRow must be LinearLayouts, not just any view group, or the cast fails.
      LinearLayout firstRow = (LinearLayout) ViewFinder.findView(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.like_icon;
      ImageView likeIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      id = R.id.like_view;
      View likeView = ViewFinder.findView(rootView, id);
      if (likeView == null) {
        break missingId;
      }

      id = R.id.modify_view;
      View modifyView = ViewFinder.findView(rootView, id);
      if (modifyView == null) {
        break missingId;
      }

      id = R.id.report_view;
      View reportView = ViewFinder.findView(rootView, id);
      if (reportView == null) {
        break missingId;
      }

      id = R.id.second_row;
      LinearLayout secondRow = (LinearLayout) ViewFinder.findView(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.top_arrow;
      ImageView topArrow = (ImageView) ViewFinder.findView(rootView, id);
      if (topArrow == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which matches the field order;
      // swapping two same-typed views would compile but bind the wrong ones.
      return new ChatMsgReportBinding((LinearLayout) rootView, backTraceView, bottomArrow, collectIcon, collectText, collectView, copyView, dislikeIcon, dislikeView, firstRow, likeIcon, likeView, modifyView, reportView, secondRow, topArrow);
    }
    // Only a break reaches this point, so id holds the first ID in the lookup order that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
