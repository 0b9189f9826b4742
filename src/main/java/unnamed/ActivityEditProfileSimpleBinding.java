/*
 * Inflates or wraps the simpler edit-profile layout and returns its FrameLayout root together with
 * one EditText and thirteen TextViews. The inflate overloads all end in the three-argument form,
 * which inflates without attaching, adds the root to the parent on request, and hands the tree to
 * bind. bind looks up each child by ID in declaration order and throws at the first one it cannot
 * find. The binding is therefore built only from a complete set of views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.activity_edit_profile_simple that have an ID.
 */
public final class ActivityEditProfileSimpleBinding {

  /**
   * The same object bind received, cast to FrameLayout; getRoot returns it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView titleBar;

  @NonNull
  public final EditText editName;

  @NonNull
  public final TextView maleButton;

  @NonNull
  public final TextView femaleButton;

  /**
   * age1 through age6 are six separate fields with no array or list behind them, so code that
   * treats them as a group has to name each one.
   */
  @NonNull
  public final TextView age1;

  @NonNull
  public final TextView age2;

  @NonNull
  public final TextView age3;

  @NonNull
  public final TextView age4;

  @NonNull
  public final TextView age5;

  @NonNull
  public final TextView age6;

  @NonNull
  public final TextView warningText;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextView skipButton;

  /**
   * Assigns the references unchecked. Because this constructor is public, anyone calling it
   * directly must supply non-null views, as bind does.
   */
  public ActivityEditProfileSimpleBinding(@NonNull FrameLayout rootView, @NonNull TextView titleBar, @NonNull EditText editName, @NonNull TextView maleButton, @NonNull TextView femaleButton, @NonNull TextView age1, @NonNull TextView age2, @NonNull TextView age3, @NonNull TextView age4, @NonNull TextView age5, @NonNull TextView age6, @NonNull TextView warningText, @NonNull TextView backButton, @NonNull TextView nextButton, @NonNull TextView skipButton) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.editName = editName;
    this.maleButton = maleButton;
    this.femaleButton = femaleButton;
    this.age1 = age1;
    this.age2 = age2;
    this.age3 = age3;
    this.age4 = age4;
    this.age5 = age5;
    this.age6 = age6;
    this.warningText = warningText;
    this.backButton = backButton;
    this.nextButton = nextButton;
    this.skipButton = skipButton;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileSimpleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Delegates with attachToParent true, which appends the root to parent.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ActivityEditProfileSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching, if requested, happens in the next step through
    // addView.
    View root = inflater.inflate(R.layout.activity_edit_profile_simple, parent, false);
    // This is the only place parent is dereferenced, so a null parent fails only when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileSimpleBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup so the error path can report which view was absent.
    int id;
    // Breaking out of this block means a lookup returned null; reaching its end returns a fully
    // built binding instead.
    missingId: {
      id = R.id.title_bar;
      TextView titleBar = (TextView) ViewFinder.findView(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.edit_name;
      // The cast is to EditText, not TextView, so a plain TextView declared at edit_name would
      // throw ClassCastException rather than break out.
      EditText editName = (EditText) ViewFinder.findView(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.male_button;
      TextView maleButton = (TextView) ViewFinder.findView(rootView, id);
      if (maleButton == null) {
        break missingId;
      }

      id = R.id.female_button;
      TextView femaleButton = (TextView) ViewFinder.findView(rootView, id);
      if (femaleButton == null) {
        break missingId;
      }

      // Example: if the first four lookups succeed and age1 returns null, id is R.id.age1 at the
      // break and the exception names age1; age2 to age6 are never looked up.
      id = R.id.age1;
      TextView age1 = (TextView) ViewFinder.findView(rootView, id);
      if (age1 == null) {
        break missingId;
      }

      id = R.id.age2;
      TextView age2 = (TextView) ViewFinder.findView(rootView, id);
      if (age2 == null) {
        break missingId;
      }

      id = R.id.age3;
      TextView age3 = (TextView) ViewFinder.findView(rootView, id);
      if (age3 == null) {
        break missingId;
      }

      id = R.id.age4;
      TextView age4 = (TextView) ViewFinder.findView(rootView, id);
      if (age4 == null) {
        break missingId;
      }

      id = R.id.age5;
      TextView age5 = (TextView) ViewFinder.findView(rootView, id);
      if (age5 == null) {
        break missingId;
      }

      id = R.id.age6;
      TextView age6 = (TextView) ViewFinder.findView(rootView, id);
      if (age6 == null) {
        break missingId;
      }

      id = R.id.warning_text;
      TextView warningText = (TextView) ViewFinder.findView(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      id = R.id.back_button;
      TextView backButton = (TextView) ViewFinder.findView(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.next_button;
      TextView nextButton = (TextView) ViewFinder.findView(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.skip_button;
      TextView skipButton = (TextView) ViewFinder.findView(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here, after all children were found, so a different root
      // type throws ClassCastException at this point.
      return new ActivityEditProfileSimpleBinding((FrameLayout) rootView, titleBar, editName, maleButton, femaleButton, age1, age2, age3, age4, age5, age6, warningText, backButton, nextButton, skipButton);
    }
    // Converts the ID left in id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
