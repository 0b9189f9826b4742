/*
 * Wraps the activity_user_bind_phone layout, giving typed access to seven views, including a phone
 * number input and an SMS input of custom view types. inflate creates the tree from the layout,
 * and bind looks each id up in order, casting to the field's type. Instances come only from bind
 * via the private constructor, so all fields are non-null. A missing id ends in a
 * NullPointerException naming it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.ui.widget.login.EditPhoneNumberView;
import com.garnenix.us.maga.ui.widget.login.EditSMSView;
import com.mobile.auth.R;

/**
 * Typed references to the views with an id in R.layout.activity_user_bind_phone.
 */
public final class ActivityUserBindPhoneBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView skipButton;

  /**
   * phoneEdit and smsEdit are custom widget classes; bind's casts require the layout to use them
   * under phone_edit and sms_edit.
   */
  @NonNull
  public final EditPhoneNumberView phoneEdit;

  @NonNull
  public final EditSMSView smsEdit;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView bindButton;

  @NonNull
  public final TextView feedbackButton;

  private ActivityUserBindPhoneBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView skipButton, @NonNull EditPhoneNumberView phoneEdit, @NonNull EditSMSView smsEdit, @NonNull TextView errorText, @NonNull TextView bindButton, @NonNull TextView feedbackButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.skipButton = skipButton;
    this.phoneEdit = phoneEdit;
    this.smsEdit = smsEdit;
    this.errorText = errorText;
    this.bindButton = bindButton;
    this.feedbackButton = feedbackButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching. There is no two-argument variant in this
    // class.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root; attaching with a null parent
    // would fail at addView.
    View root = inflater.inflate(R.layout.activity_user_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserBindPhoneBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out with id set to that lookup, so later ids are not tried.
    // With skip_button and bind_button both missing, only skip_button is named.
    missingId: {
      id = R.id.title_text;
      TextView titleText = (TextView) ViewFinder.findView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.skip_button;
      TextView skipButton = (TextView) ViewFinder.findView(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.phone_edit;
      EditPhoneNumberView phoneEdit = (EditPhoneNumberView) ViewFinder.findView(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.sms_edit;
      EditSMSView smsEdit = (EditSMSView) ViewFinder.findView(rootView, id);
      if (smsEdit == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = (TextView) ViewFinder.findView(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.bind_button;
      TextView bindButton = (TextView) ViewFinder.findView(rootView, id);
      if (bindButton == null) {
        break missingId;
      }

      id = R.id.feedback_button;
      TextView feedbackButton = (TextView) ViewFinder.findView(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      // All seven views were found; the root itself must be a LinearLayout for this cast.
      return new ActivityUserBindPhoneBinding((LinearLayout) rootView, titleText, skipButton, phoneEdit, smsEdit, errorText, bindButton, feedbackButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
