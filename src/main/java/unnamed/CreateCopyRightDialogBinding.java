/*
 * Wraps the create_copy_right_dialog views in typed final fields and refuses to build when any of
 * them is missing. inflate creates the layout, adds it to parent if asked, and hands the root to
 * bind. bind looks up each child through ViewFinder in a fixed order. It either returns a complete
 * binding or throws naming the first absent ID. getRoot returns the LinearLayout root.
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
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.create_copy_right_dialog that have an ID.
 */
public final class CreateCopyRightDialogBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageTitle;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView link;

  @NonNull
  public final LinearLayout confirmPanel;

  @NonNull
  public final TextView detailButton;

  @NonNull
  public final LinearLayout optPanel;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView optionButton;

  public CreateCopyRightDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageTitle, @NonNull TextView messageText, @NonNull TextView link, @NonNull LinearLayout confirmPanel, @NonNull TextView detailButton, @NonNull LinearLayout optPanel, @NonNull TextView negativeButton, @NonNull TextView optionButton) {
    this.rootView = rootView;
    this.imageTitle = imageTitle;
    this.messageText = messageText;
    this.link = link;
    this.confirmPanel = confirmPanel;
    this.detailButton = detailButton;
    this.optPanel = optPanel;
    this.negativeButton = negativeButton;
    this.optionButton = optionButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateCopyRightDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateCopyRightDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below. attachToParent true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.create_copy_right_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateCopyRightDialogBinding bind(@NonNull View rootView) {
    // id holds the last ID tried, so after a break it names the view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below. Only a full set of
    // eight views reaches the return.
    missingId: {
      id = R.id.image_title;
      // A view found with a different widget type fails this cast with ClassCastException rather
      // than the missing-ID error.
      ImageView imageTitle = (ImageView) ViewFinder.findView(rootView, id);
      if (imageTitle == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = (TextView) ViewFinder.findView(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.link;
      TextView link = (TextView) ViewFinder.findView(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.confirm_panel;
      LinearLayout confirmPanel = (LinearLayout) ViewFinder.findView(rootView, id);
      if (confirmPanel == null) {
        break missingId;
      }

      id = R.id.detail_button;
      TextView detailButton = (TextView) ViewFinder.findView(rootView, id);
      if (detailButton == null) {
        break missingId;
      }

      id = R.id.opt_panel;
      LinearLayout optPanel = (LinearLayout) ViewFinder.findView(rootView, id);
      if (optPanel == null) {
        break missingId;
      }

      id = R.id.negative_button;
      TextView negativeButton = (TextView) ViewFinder.findView(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.option_button;
      TextView optionButton = (TextView) ViewFinder.findView(rootView, id);
      if (optionButton == null) {
        break missingId;
      }

      // The root itself is not looked up; it must be a LinearLayout or the cast throws
      // ClassCastException.
      return new CreateCopyRightDialogBinding((LinearLayout) rootView, imageTitle, messageText, link, confirmPanel, detailButton, optPanel, negativeButton, optionButton);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message. For
    // example, a missing link view is reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
