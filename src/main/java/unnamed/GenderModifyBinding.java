/*
 * Binds the gender_modify layout to typed fields. An inflate overload builds the view tree and
 * hands its root to bind. bind looks up the back image, the female and male buttons and the save
 * text by ID, and builds the binding only when all four are found. Otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.gender_modify that have an ID.
 */
public final class GenderModifyBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView femaleBtn;

  @NonNull
  public final TextView maleBtn;

  @NonNull
  public final TextView save;

  /**
   * Stores the views as given; bind is the path that checks each one is present before calling it.
   */
  public GenderModifyBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack, @NonNull TextView femaleBtn, @NonNull TextView maleBtn, @NonNull TextView save) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.femaleBtn = femaleBtn;
    this.maleBtn = maleBtn;
    this.save = save;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenderModifyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, and the
    // root stays detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenderModifyBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static GenderModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it. false makes inflate return the
    // layout's own root rather than parent, so bind gets this layout's root, and addView does the
    // attaching. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.gender_modify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenderModifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewFinder.findView(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.female_btn;
      TextView femaleBtn = (TextView) ViewFinder.findView(rootView, id);
      if (femaleBtn == null) {
        break missingId;
      }

      id = R.id.male_btn;
      TextView maleBtn = (TextView) ViewFinder.findView(rootView, id);
      if (maleBtn == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = (TextView) ViewFinder.findView(rootView, id);
      if (save == null) {
        break missingId;
      }

      return new GenderModifyBinding((FrameLayout) rootView, ivBack, femaleBtn, maleBtn, save);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
