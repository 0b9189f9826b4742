/*
 * Binds the dialog_sign_modify layout into a counter text, a sign input EditText, a back icon and
 * a save text under a FrameLayout root. inflate builds the tree and passes its root to bind, which
 * looks each ID up with ViewFinder in field order and throws a NullPointerException naming the
 * first one not found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.dialog_sign_modify that have an ID.
 */
public final class DialogSignModifyBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView counter;

  /**
   * Cast to EditText in bind, so the view under sign_input must be an EditText or a subclass.
   */
  @NonNull
  public final EditText signInput;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView save;

  public DialogSignModifyBinding(@NonNull FrameLayout rootView, @NonNull TextView counter, @NonNull EditText signInput, @NonNull ImageView ivBack, @NonNull TextView save) {
    this.rootView = rootView;
    this.counter = counter;
    this.signInput = signInput;
    this.ivBack = ivBack;
    this.save = save;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignModifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSignModifyBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Always attaches, so parent must be non-null.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static DialogSignModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind receives this layout's root and not parent; addView
    // below attaches it when requested.
    View root = inflater.inflate(R.layout.dialog_sign_modify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSignModifyBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its search, so a break leaves id at the view not found, for
    // example R.id.iv_back if counter and sign_input resolved but iv_back did not.
    missingId: {
      id = R.id.counter;
      TextView counter = (TextView) ViewFinder.findView(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.sign_input;
      EditText signInput = (EditText) ViewFinder.findView(rootView, id);
      if (signInput == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewFinder.findView(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = (TextView) ViewFinder.findView(rootView, id);
      if (save == null) {
        break missingId;
      }

      // All four views were found; the root must be a FrameLayout or this cast throws
      // ClassCastException.
      return new DialogSignModifyBinding((FrameLayout) rootView, counter, signInput, ivBack, save);
    }
    // The failing ID is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
