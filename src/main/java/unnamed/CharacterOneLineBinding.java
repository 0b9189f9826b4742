/*
 * Binds a one-line label layout. inflate builds R.layout.character_one_line, and bind finds the
 * background view and the label text under the FrameLayout root. Binding throws a
 * NullPointerException that names the first id not found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.character_one_line that have an ID.
 */
public final class CharacterOneLineBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final TextView labelText;

  public CharacterOneLineBinding(@NonNull FrameLayout rootView, @NonNull View bg, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.bg = bg;
    this.labelText = labelText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CharacterOneLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * This form always attaches to parent, so parent must be non-null.
   */
  @NonNull
  public static CharacterOneLineBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static CharacterOneLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only gives layout params; attaching is done by hand.
    View root = inflater.inflate(R.layout.character_one_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CharacterOneLineBinding bind(@NonNull View rootView) {
    // Keeps the id under lookup so the failure path can report it.
    int id;
    missingId: {
      id = R.id.bg;
      // The background is kept as plain View, so any view type may carry this id.
      View bg = ViewFinder.findView(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = (TextView) ViewFinder.findView(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new CharacterOneLineBinding((FrameLayout) rootView, bg, labelText);
    }
    // getResourceName turns the id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
