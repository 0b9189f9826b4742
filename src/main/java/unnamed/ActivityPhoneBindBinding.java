/*
 * Wraps the activity_phone_bind layout in one typed object holding ten views under a LinearLayout
 * root: TextViews, an EditText, two ImageViews and two nested LinearLayouts. Both inflate
 * overloads pass to the three-argument form, which inflates the layout and hands its root to bind.
 * bind looks up the ten views in a fixed order and is the only place an instance is created. An
 * instance therefore exists only when every view was found; otherwise bind throws
 * NullPointerException naming the first missing id. The layout and all ids resolve through the R
 * class imported above.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.mobile.auth.R;

/**
 * Typed references to the views with an id in R.layout.activity_phone_bind.
 */
public final class ActivityPhoneBindBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subTitleText;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final ImageView phoneInputClear;

  @NonNull
  public final LinearLayout currentStepGroup;

  @NonNull
  public final TextView currentActionButton;

  @NonNull
  public final LinearLayout newStepGroup;

  @NonNull
  public final TextView newActionButton;

  @NonNull
  public final TextView feedbackText;

  /**
   * Private, so bind is the only way to create an instance, and every instance has passed all ten
   * lookups.
   */
  private ActivityPhoneBindBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull TextView titleText, @NonNull TextView subTitleText, @NonNull EditText phoneInput, @NonNull ImageView phoneInputClear, @NonNull LinearLayout currentStepGroup, @NonNull TextView currentActionButton, @NonNull LinearLayout newStepGroup, @NonNull TextView newActionButton, @NonNull TextView feedbackText) {
    this.rootView = rootView;
    this.back = back;
    this.titleText = titleText;
    this.subTitleText = subTitleText;
    this.phoneInput = phoneInput;
    this.phoneInputClear = phoneInputClear;
    this.currentStepGroup = currentStepGroup;
    this.currentActionButton = currentActionButton;
    this.newStepGroup = newStepGroup;
    this.newActionButton = newActionButton;
    this.feedbackText = feedbackText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root the parent's layout params.
    // Whether it is added is decided on the next lines.
    View root = inflater.inflate(R.layout.activity_phone_bind, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneBindBinding bind(@NonNull View rootView) {
    int id;
    // The order is back, title_text, sub_title_text, phone_input, phone_input_clear,
    // current_step_group, current_action_button, new_step_group, new_action_button, feedback_text.
    // For example, if only new_step_group is absent, seven lookups succeed and the block exits
    // with id equal to R.id.new_step_group.
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewFinder.findView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.sub_title_text;
      TextView subTitleText = (TextView) ViewFinder.findView(rootView, id);
      if (subTitleText == null) {
        break missingId;
      }

      id = R.id.phone_input;
      // A view with this id that is not an EditText fails here with ClassCastException, not with
      // the missing-view exception.
      EditText phoneInput = (EditText) ViewFinder.findView(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.phone_input_clear;
      ImageView phoneInputClear = (ImageView) ViewFinder.findView(rootView, id);
      if (phoneInputClear == null) {
        break missingId;
      }

      id = R.id.current_step_group;
      // Both step groups must be LinearLayouts. Any other view type with these ids throws
      // ClassCastException rather than reaching the null check.
      LinearLayout currentStepGroup = (LinearLayout) ViewFinder.findView(rootView, id);
      if (currentStepGroup == null) {
        break missingId;
      }

      id = R.id.current_action_button;
      TextView currentActionButton = (TextView) ViewFinder.findView(rootView, id);
      if (currentActionButton == null) {
        break missingId;
      }

      id = R.id.new_step_group;
      LinearLayout newStepGroup = (LinearLayout) ViewFinder.findView(rootView, id);
      if (newStepGroup == null) {
        break missingId;
      }

      id = R.id.new_action_button;
      TextView newActionButton = (TextView) ViewFinder.findView(rootView, id);
      if (newActionButton == null) {
        break missingId;
      }

      id = R.id.feedback_text;
      TextView feedbackText = (TextView) ViewFinder.findView(rootView, id);
      if (feedbackText == null) {
        break missingId;
      }

      // All ten lookups returned views. The root cast requires the layout's top element to be a
      // LinearLayout.
      return new ActivityPhoneBindBinding((LinearLayout) rootView, back, titleText, subTitleText, phoneInput, phoneInputClear, currentStepGroup, currentActionButton, newStepGroup, newActionButton, feedbackText);
    }
    // Uses the id left by the failed lookup to put the missing view's resource name in the
    // message; getResourceName throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
