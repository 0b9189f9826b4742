/*
 * Inflates or wraps the feedui_dialog_share_list layout and holds typed references to its root
 * LinearLayout, a horizontal scroll view and ten ShareDownloadProgressView items numbered 0 to 9.
 * Both inflate overloads end in bind, which looks up each view in a fixed order and casts it. It
 * then either builds the binding or throws, naming the first missing ID. The fields are final and
 * set only by the constructor, so a binding keeps the same views for its lifetime.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.share.ShareDownloadProgressView;

/**
 * Holds typed references to the views of R.layout.feedui_dialog_share_list that have an ID.
 */
public final class FeeduiDialogShareListBinding {

  /**
   * The view passed to bind, cast to LinearLayout there; a layout whose root is of any other type
   * fails in bind with a ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Looked up first in bind, so when this view and an item are both missing, the error names this
   * view.
   */
  @NonNull
  public final HorizontalScrollView shareItemScrollView;

  /**
   * The ten items are separate fields rather than an array, so code that walks them must name each
   * of shareTypeItem0 to shareTypeItem9.
   */
  @NonNull
  public final ShareDownloadProgressView shareTypeItem0;

  @NonNull
  public final ShareDownloadProgressView shareTypeItem1;

  @NonNull
  public final ShareDownloadProgressView shareTypeItem2;

  @NonNull
  public final ShareDownloadProgressView shareTypeItem3;

  @NonNull
  public final ShareDownloadProgressView shareTypeItem4;

  @NonNull
  public final ShareDownloadProgressView shareTypeItem5;

  @NonNull
  public final ShareDownloadProgressView shareTypeItem6;

  @NonNull
  public final ShareDownloadProgressView shareTypeItem7;

  @NonNull
  public final ShareDownloadProgressView shareTypeItem8;

  @NonNull
  public final ShareDownloadProgressView shareTypeItem9;

  public FeeduiDialogShareListBinding(@NonNull LinearLayout rootView, @NonNull HorizontalScrollView shareItemScrollView, @NonNull ShareDownloadProgressView shareTypeItem0, @NonNull ShareDownloadProgressView shareTypeItem1, @NonNull ShareDownloadProgressView shareTypeItem2, @NonNull ShareDownloadProgressView shareTypeItem3, @NonNull ShareDownloadProgressView shareTypeItem4, @NonNull ShareDownloadProgressView shareTypeItem5, @NonNull ShareDownloadProgressView shareTypeItem6, @NonNull ShareDownloadProgressView shareTypeItem7, @NonNull ShareDownloadProgressView shareTypeItem8, @NonNull ShareDownloadProgressView shareTypeItem9) {
    this.rootView = rootView;
    this.shareItemScrollView = shareItemScrollView;
    this.shareTypeItem0 = shareTypeItem0;
    this.shareTypeItem1 = shareTypeItem1;
    this.shareTypeItem2 = shareTypeItem2;
    this.shareTypeItem3 = shareTypeItem3;
    this.shareTypeItem4 = shareTypeItem4;
    this.shareTypeItem5 = shareTypeItem5;
    this.shareTypeItem6 = shareTypeItem6;
    this.shareTypeItem7 = shareTypeItem7;
    this.shareTypeItem8 = shareTypeItem8;
    this.shareTypeItem9 = shareTypeItem9;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeeduiDialogShareListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeeduiDialogShareListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for its layout params, with attachToRoot false, because inflate would
    // otherwise return parent itself instead of the layout root that bind must receive. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.feedui_dialog_share_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeeduiDialogShareListBinding bind(@NonNull View rootView) {
    // Each step stores the ID it is about to look up, so when a lookup yields null and breaks out
    // of the block, id still holds that ID for the error message.
    int id;
    missingId: {
      id = R.id.share_item_scroll_view;
      HorizontalScrollView shareItemScrollView = (HorizontalScrollView) ViewFinder.findView(rootView, id);
      if (shareItemScrollView == null) {
        break missingId;
      }

      // Items are looked up in order from 0 to 9, and lookup stops at the first null, so later
      // items are never searched. For example, if share_type_item3 is absent, items 0 to 2 are
      // found and the error names share_type_item3.
      id = R.id.share_type_item0;
      // The cast needs the found view to be a ShareDownloadProgressView or a subclass; a view of
      // another type under this ID throws ClassCastException instead of the missing-view error.
      ShareDownloadProgressView shareTypeItem0 = (ShareDownloadProgressView) ViewFinder.findView(rootView, id);
      if (shareTypeItem0 == null) {
        break missingId;
      }

      id = R.id.share_type_item1;
      ShareDownloadProgressView shareTypeItem1 = (ShareDownloadProgressView) ViewFinder.findView(rootView, id);
      if (shareTypeItem1 == null) {
        break missingId;
      }

      id = R.id.share_type_item2;
      ShareDownloadProgressView shareTypeItem2 = (ShareDownloadProgressView) ViewFinder.findView(rootView, id);
      if (shareTypeItem2 == null) {
        break missingId;
      }

      id = R.id.share_type_item3;
      ShareDownloadProgressView shareTypeItem3 = (ShareDownloadProgressView) ViewFinder.findView(rootView, id);
      if (shareTypeItem3 == null) {
        break missingId;
      }

      id = R.id.share_type_item4;
      ShareDownloadProgressView shareTypeItem4 = (ShareDownloadProgressView) ViewFinder.findView(rootView, id);
      if (shareTypeItem4 == null) {
        break missingId;
      }

      id = R.id.share_type_item5;
      ShareDownloadProgressView shareTypeItem5 = (ShareDownloadProgressView) ViewFinder.findView(rootView, id);
      if (shareTypeItem5 == null) {
        break missingId;
      }

      id = R.id.share_type_item6;
      ShareDownloadProgressView shareTypeItem6 = (ShareDownloadProgressView) ViewFinder.findView(rootView, id);
      if (shareTypeItem6 == null) {
        break missingId;
      }

      id = R.id.share_type_item7;
      ShareDownloadProgressView shareTypeItem7 = (ShareDownloadProgressView) ViewFinder.findView(rootView, id);
      if (shareTypeItem7 == null) {
        break missingId;
      }

      id = R.id.share_type_item8;
      ShareDownloadProgressView shareTypeItem8 = (ShareDownloadProgressView) ViewFinder.findView(rootView, id);
      if (shareTypeItem8 == null) {
        break missingId;
      }

      id = R.id.share_type_item9;
      ShareDownloadProgressView shareTypeItem9 = (ShareDownloadProgressView) ViewFinder.findView(rootView, id);
      if (shareTypeItem9 == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the root is cast here, after the lookups.
      return new FeeduiDialogShareListBinding((LinearLayout) rootView, shareItemScrollView, shareTypeItem0, shareTypeItem1, shareTypeItem2, shareTypeItem3, shareTypeItem4, shareTypeItem5, shareTypeItem6, shareTypeItem7, shareTypeItem8, shareTypeItem9);
    }
    // getResourceName gives the full name in the form package:id/entry, for example
    // <package>:id/share_type_item3, and throws Resources.NotFoundException for an ID that has no
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
