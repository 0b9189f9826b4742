/*
 * Gives typed access to the privacy_roll_back_title layout's LinearLayout root and its five
 * children with IDs: an image and four text views. The three inflate overloads differ only in the
 * parent and whether to attach. All of them end in bind, which finds each child and builds the
 * binding only when all exist.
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
 * Holds typed references to the views of R.layout.privacy_roll_back_title that the code uses.
 */
public final class PrivacyRollBackTitleBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageTitle;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView privacyProtocol;

  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final TextView negativeButton;

  /**
   * Private, so a binding only comes from inflate or bind, which check every view first.
   */
  private PrivacyRollBackTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageTitle, @NonNull TextView messageText, @NonNull TextView privacyProtocol, @NonNull TextView positiveButton, @NonNull TextView negativeButton) {
    this.rootView = rootView;
    this.imageTitle = imageTitle;
    this.messageText = messageText;
    this.privacyProtocol = privacyProtocol;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyRollBackTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always attaches to parent, so parent must be non-null.
   */
  @NonNull
  public static PrivacyRollBackTitleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static PrivacyRollBackTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching to it is done by addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.privacy_roll_back_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds the five children in field order. The first one absent ends in a NullPointerException
   * naming its resource, and a view of the wrong class fails its cast with ClassCastException.
   */
  @NonNull
  public static PrivacyRollBackTitleBinding bind(@NonNull View rootView) {
    int id;
    // Every null lookup breaks here to the code after the block, so id then holds the missing
    // view's ID; only a full set reaches the return.
    missingId: {
      id = R.id.image_title;
      ImageView imageTitle = (ImageView) ViewFinder.findView(rootView, id);
      if (imageTitle == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = (TextView) ViewFinder.findView(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.privacy_protocol;
      TextView privacyProtocol = (TextView) ViewFinder.findView(rootView, id);
      if (privacyProtocol == null) {
        break missingId;
      }

      id = R.id.positive_button;
      TextView positiveButton = (TextView) ViewFinder.findView(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.negative_button;
      TextView negativeButton = (TextView) ViewFinder.findView(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      return new PrivacyRollBackTitleBinding((LinearLayout) rootView, imageTitle, messageText, privacyProtocol, positiveButton, negativeButton);
    }
    // getResourceName gives the full name in package:id/entry form, e.g. ending in
    // id/message_text, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
