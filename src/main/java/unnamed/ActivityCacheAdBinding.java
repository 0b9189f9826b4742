/*
 * Binds the cache-ad screen's fourteen child views under a LinearLayout root: seven typed as plain
 * View and seven as TextView, the latter being two groups of three buttons plus a toggle. inflate
 * hands a freshly built tree to bind, which resolves every child ID in declaration order before
 * calling the constructor. Fields are public and final, so callers read them directly and cannot
 * replace a view after binding. A missing ID anywhere in the sequence stops the walk and raises a
 * NullPointerException naming that ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.activity_cache_ad that have an ID.
 */
public final class ActivityCacheAdBinding {

  @NonNull
  public final LinearLayout rootView;

  /**
   * The six mode and size fields are typed as plain View, so bind needs no cast for them and
   * accepts whatever view class the layout puts under these IDs.
   */
  @NonNull
  public final View modeOffView;

  @NonNull
  public final View modeOneView;

  @NonNull
  public final View modeTwoView;

  @NonNull
  public final View sizeZeroView;

  @NonNull
  public final View sizeOneView;

  @NonNull
  public final View sizeTwoView;

  /**
   * Mode buttons A to C and type buttons B to C below are TextViews; bind casts each, so the
   * layout must declare them as TextView or a subclass.
   */
  @NonNull
  public final TextView modeButtonA;

  @NonNull
  public final TextView modeButtonB;

  @NonNull
  public final TextView modeButtonC;

  @NonNull
  public final TextView typeButtonA;

  @NonNull
  public final TextView typeButtonB;

  @NonNull
  public final TextView typeButtonC;

  @NonNull
  public final TextView toggleButton;

  /**
   * Also a plain View, looked up last, so it is reported missing only when all thirteen earlier
   * lookups succeeded.
   */
  @NonNull
  public final View statusView;

  /**
   * Public, so a caller can build a holder from any views without the lookups in bind; the
   * annotations mark every argument non-null but the body does no checking.
   */
  public ActivityCacheAdBinding(@NonNull LinearLayout rootView, @NonNull View modeOffView, @NonNull View modeOneView, @NonNull View modeTwoView, @NonNull View sizeZeroView, @NonNull View sizeOneView, @NonNull View sizeTwoView, @NonNull TextView modeButtonA, @NonNull TextView modeButtonB, @NonNull TextView modeButtonC, @NonNull TextView typeButtonA, @NonNull TextView typeButtonB, @NonNull TextView typeButtonC, @NonNull TextView toggleButton, @NonNull View statusView) {
    this.rootView = rootView;
    this.modeOffView = modeOffView;
    this.modeOneView = modeOneView;
    this.modeTwoView = modeTwoView;
    this.sizeZeroView = sizeZeroView;
    this.sizeOneView = sizeOneView;
    this.sizeTwoView = sizeTwoView;
    this.modeButtonA = modeButtonA;
    this.modeButtonB = modeButtonB;
    this.modeButtonC = modeButtonC;
    this.typeButtonA = typeButtonA;
    this.typeButtonB = typeButtonB;
    this.typeButtonC = typeButtonC;
    this.toggleButton = toggleButton;
    this.statusView = statusView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCacheAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent because the view is added with parent.addView
   * after inflation rather than by the inflater.
   */
  @NonNull
  public static ActivityCacheAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cache_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCacheAdBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, on break, it names the failed view; for
    // example, with mode_off_view and mode_one_view present but mode_two_view absent, the message
    // names mode_two_view.
    missingId: {
      id = R.id.mode_off_view;
      View modeOffView = ViewFinder.findView(rootView, id);
      if (modeOffView == null) {
        break missingId;
      }

      id = R.id.mode_one_view;
      View modeOneView = ViewFinder.findView(rootView, id);
      if (modeOneView == null) {
        break missingId;
      }

      id = R.id.mode_two_view;
      View modeTwoView = ViewFinder.findView(rootView, id);
      if (modeTwoView == null) {
        break missingId;
      }

      id = R.id.size_zero_view;
      View sizeZeroView = ViewFinder.findView(rootView, id);
      if (sizeZeroView == null) {
        break missingId;
      }

      id = R.id.size_one_view;
      View sizeOneView = ViewFinder.findView(rootView, id);
      if (sizeOneView == null) {
        break missingId;
      }

      id = R.id.size_two_view;
      View sizeTwoView = ViewFinder.findView(rootView, id);
      if (sizeTwoView == null) {
        break missingId;
      }

      // From here the lookups cast to TextView, so a wrong view type now ends in
      // ClassCastException instead of the missing-ID path.
      id = R.id.mode_button_a;
      TextView modeButtonA = (TextView) ViewFinder.findView(rootView, id);
      if (modeButtonA == null) {
        break missingId;
      }

      id = R.id.mode_button_b;
      TextView modeButtonB = (TextView) ViewFinder.findView(rootView, id);
      if (modeButtonB == null) {
        break missingId;
      }

      id = R.id.mode_button_c;
      TextView modeButtonC = (TextView) ViewFinder.findView(rootView, id);
      if (modeButtonC == null) {
        break missingId;
      }

      id = R.id.type_button_a;
      TextView typeButtonA = (TextView) ViewFinder.findView(rootView, id);
      if (typeButtonA == null) {
        break missingId;
      }

      id = R.id.type_button_b;
      TextView typeButtonB = (TextView) ViewFinder.findView(rootView, id);
      if (typeButtonB == null) {
        break missingId;
      }

      id = R.id.type_button_c;
      TextView typeButtonC = (TextView) ViewFinder.findView(rootView, id);
      if (typeButtonC == null) {
        break missingId;
      }

      id = R.id.toggle_button;
      TextView toggleButton = (TextView) ViewFinder.findView(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.status_view;
      View statusView = ViewFinder.findView(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // The root cast comes last, after all fourteen lookups; a non-LinearLayout root fails only
      // at this point.
      return new ActivityCacheAdBinding((LinearLayout) rootView, modeOffView, modeOneView, modeTwoView, sizeZeroView, sizeOneView, sizeTwoView, modeButtonA, modeButtonB, modeButtonC, typeButtonA, typeButtonB, typeButtonC, toggleButton, statusView);
    }
    // getResourceName maps the stored numeric ID back to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
