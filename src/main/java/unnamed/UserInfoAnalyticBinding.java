/*
 * Binds the user_info_analytic layout. Its FrameLayout root holds a gender section with a label
 * and an image for each choice, an age section of option texts, a title, a subtitle and a skip
 * text. inflate creates the tree, and bind looks up all fifteen children by ID, stopping at the
 * first one that is absent. The holder is built only when every lookup succeeds, and callers then
 * read its public final fields directly instead of searching the tree.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.user_info_analytic that have an ID.
 */
public final class UserInfoAnalyticBinding {

  /**
   * This is whatever view was passed to bind, cast to FrameLayout there.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout ageLayout;

  @NonNull
  public final TextView ageOption1;

  @NonNull
  public final TextView ageOption4;

  @NonNull
  public final TextView ageOption5;

  @NonNull
  public final TextView ageOption6;

  @NonNull
  public final TextView ageOption7;

  @NonNull
  public final TextView ageOption8;

  @NonNull
  public final ImageView femaleButton;

  @NonNull
  public final TextView femaleLabel;

  @NonNull
  public final LinearLayout genderLayout;

  @NonNull
  public final ImageView maleButton;

  @NonNull
  public final TextView maleLabel;

  @NonNull
  public final TextView skipButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * The constructor is public, so a holder can be built from views obtained elsewhere. It stores
   * the references as given and runs no checks.
   */
  public UserInfoAnalyticBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout ageLayout, @NonNull TextView ageOption1, @NonNull TextView ageOption4, @NonNull TextView ageOption5, @NonNull TextView ageOption6, @NonNull TextView ageOption7, @NonNull TextView ageOption8, @NonNull ImageView femaleButton, @NonNull TextView femaleLabel, @NonNull LinearLayout genderLayout, @NonNull ImageView maleButton, @NonNull TextView maleLabel, @NonNull TextView skipButton, @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.ageLayout = ageLayout;
    this.ageOption1 = ageOption1;
    this.ageOption4 = ageOption4;
    this.ageOption5 = ageOption5;
    this.ageOption6 = ageOption6;
    this.ageOption7 = ageOption7;
    this.ageOption8 = ageOption8;
    this.femaleButton = femaleButton;
    this.femaleLabel = femaleLabel;
    this.genderLayout = genderLayout;
    this.maleButton = maleButton;
    this.maleLabel = maleLabel;
    this.skipButton = skipButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoAnalyticBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the parent but attach is false, so the root takes the parent's layout params
   * without being added. addView then attaches it only when attachToParent is true, and in that
   * case parent must be non-null.
   */
  @NonNull
  public static UserInfoAnalyticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_info_analytic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoAnalyticBinding bind(@NonNull View rootView) {
    // id always holds the ID of the latest lookup, so after a break it names the view that was
    // missing. Lookups run in this fixed order and stop at the first failure: if age_option4 and
    // skip_button are both absent, the message names only age_option4.
    int id;
    missingId: {
      id = R.id.age_layout;
      // Each found view is cast to its field type. A view of another class under the same ID
      // throws ClassCastException here, not the missing-ID error.
      LinearLayout ageLayout = (LinearLayout) ViewFinder.findView(rootView, id);
      if (ageLayout == null) {
        break missingId;
      }

      id = R.id.age_option1;
      TextView ageOption1 = (TextView) ViewFinder.findView(rootView, id);
      if (ageOption1 == null) {
        break missingId;
      }

      id = R.id.age_option4;
      TextView ageOption4 = (TextView) ViewFinder.findView(rootView, id);
      if (ageOption4 == null) {
        break missingId;
      }

      id = R.id.age_option5;
      TextView ageOption5 = (TextView) ViewFinder.findView(rootView, id);
      if (ageOption5 == null) {
        break missingId;
      }

      id = R.id.age_option6;
      TextView ageOption6 = (TextView) ViewFinder.findView(rootView, id);
      if (ageOption6 == null) {
        break missingId;
      }

      id = R.id.age_option7;
      TextView ageOption7 = (TextView) ViewFinder.findView(rootView, id);
      if (ageOption7 == null) {
        break missingId;
      }

      id = R.id.age_option8;
      TextView ageOption8 = (TextView) ViewFinder.findView(rootView, id);
      if (ageOption8 == null) {
        break missingId;
      }

      id = R.id.female_button;
      ImageView femaleButton = (ImageView) ViewFinder.findView(rootView, id);
      if (femaleButton == null) {
        break missingId;
      }

      id = R.id.female_label;
      TextView femaleLabel = (TextView) ViewFinder.findView(rootView, id);
      if (femaleLabel == null) {
        break missingId;
      }

      id = R.id.gender_layout;
      LinearLayout genderLayout = (LinearLayout) ViewFinder.findView(rootView, id);
      if (genderLayout == null) {
        break missingId;
      }

      id = R.id.male_button;
      ImageView maleButton = (ImageView) ViewFinder.findView(rootView, id);
      if (maleButton == null) {
        break missingId;
      }

      id = R.id.male_label;
      TextView maleLabel = (TextView) ViewFinder.findView(rootView, id);
      if (maleLabel == null) {
        break missingId;
      }

      id = R.id.skip_button;
      TextView skipButton = (TextView) ViewFinder.findView(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = (TextView) ViewFinder.findView(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewFinder.findView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // This line is reached only when all fifteen lookups found a view.
      return new UserInfoAnalyticBinding((FrameLayout) rootView, ageLayout, ageOption1, ageOption4, ageOption5, ageOption6, ageOption7, ageOption8, femaleButton, femaleLabel, genderLayout, maleButton, maleLabel, skipButton, subtitleText, titleText);
    }
    // getResourceName turns the int ID into its package:type/name string, for example one ending
    // in id/title_text. That string becomes the end of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
