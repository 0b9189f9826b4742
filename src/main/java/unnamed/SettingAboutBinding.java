/*
 * Wraps the setting_about layout: a LinearLayout root with a logo image, a version text and two
 * licence text views. Every inflate overload ends in the three-argument one, which inflates the
 * tree and hands it to bind. bind fetches each id through ViewFinder.findView and either builds
 * the binding through its private constructor or throws, naming the first id that came back null.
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
 * Holds typed references to the views of R.layout.setting_about that the code uses.
 */
public final class SettingAboutBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView aboutLogo;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView licenceOneButton;

  @NonNull
  public final TextView licenceTwoButton;

  private SettingAboutBinding(@NonNull LinearLayout rootView, @NonNull ImageView aboutLogo, @NonNull TextView versionText, @NonNull TextView licenceOneButton, @NonNull TextView licenceTwoButton) {
    this.rootView = rootView;
    this.aboutLogo = aboutLogo;
    this.versionText = versionText;
    this.licenceOneButton = licenceOneButton;
    this.licenceTwoButton = licenceTwoButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingAboutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static SettingAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root itself rather than
    // parent; the attaching is done by hand below.
    View root = inflater.inflate(R.layout.setting_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingAboutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it names the view that was null; the
    // lookups run in the order logo, version, licence one, licence two.
    missingId: {
      id = R.id.about_logo;
      ImageView aboutLogo = (ImageView) ViewFinder.findView(rootView, id);
      if (aboutLogo == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = (TextView) ViewFinder.findView(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.licence_one_button;
      TextView licenceOneButton = (TextView) ViewFinder.findView(rootView, id);
      if (licenceOneButton == null) {
        break missingId;
      }

      id = R.id.licence_two_button;
      TextView licenceTwoButton = (TextView) ViewFinder.findView(rootView, id);
      if (licenceTwoButton == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException instead of the
      // missing-id error.
      return new SettingAboutBinding((LinearLayout) rootView, aboutLogo, versionText, licenceOneButton, licenceTwoButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
