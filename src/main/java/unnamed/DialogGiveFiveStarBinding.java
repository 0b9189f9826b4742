/*
 * Binds the dialog_give_five_star layout: an image, a content text and three text controls
 * (ignore, negative and positive) under a LinearLayout root. inflate creates the views and
 * forwards the root to bind. bind finds each ID through ViewFinder in field order and throws a
 * NullPointerException naming the first one not present. A caller gets either a fully filled
 * binding or an exception, never a partial one.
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
 * Holds typed references to the views of R.layout.dialog_give_five_star that the code reads.
 */
public final class DialogGiveFiveStarBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView dialogImage;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final TextView ignore;

  @NonNull
  public final TextView dialogNegative;

  @NonNull
  public final TextView dialogPositive;

  public DialogGiveFiveStarBinding(@NonNull LinearLayout rootView, @NonNull ImageView dialogImage, @NonNull TextView dialogContent, @NonNull TextView ignore, @NonNull TextView dialogNegative, @NonNull TextView dialogPositive) {
    this.rootView = rootView;
    this.dialogImage = dialogImage;
    this.dialogContent = dialogContent;
    this.ignore = ignore;
    this.dialogNegative = dialogNegative;
    this.dialogPositive = dialogPositive;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiveFiveStarBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation, with no parent and no attach.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false; when it is true, parent is
   * dereferenced.
   */
  @NonNull
  public static DialogGiveFiveStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so bind gets the layout root; the root is then added by hand if
    // requested.
    View root = inflater.inflate(R.layout.dialog_give_five_star, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiveFiveStarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order dialog_image, dialog_content, ignore, dialog_negative,
    // dialog_positive, and id is updated before each one, so the exception names the earliest
    // missing view in that order.
    missingId: {
      id = R.id.dialog_image;
      ImageView dialogImage = (ImageView) ViewFinder.findView(rootView, id);
      if (dialogImage == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      TextView dialogContent = (TextView) ViewFinder.findView(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.ignore;
      // Each result is cast, so a view of the wrong class under an ID throws ClassCastException
      // rather than the missing-view error.
      TextView ignore = (TextView) ViewFinder.findView(rootView, id);
      if (ignore == null) {
        break missingId;
      }

      id = R.id.dialog_negative;
      TextView dialogNegative = (TextView) ViewFinder.findView(rootView, id);
      if (dialogNegative == null) {
        break missingId;
      }

      id = R.id.dialog_positive;
      TextView dialogPositive = (TextView) ViewFinder.findView(rootView, id);
      if (dialogPositive == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a different root class fails here with
      // ClassCastException.
      return new DialogGiveFiveStarBinding((LinearLayout) rootView, dialogImage, dialogContent, ignore, dialogNegative, dialogPositive);
    }
    // For example, if only ignore is absent, id holds R.id.ignore and its resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
