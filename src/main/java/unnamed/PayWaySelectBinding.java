/*
 * Binds the pay way sheet layout, whose root is a FrameLayout, to typed fields for its mask, close
 * button, the two pay way items with their check marks, and the pay button. inflate creates the
 * view tree and passes its root to bind. bind looks each id up in a fixed order and returns a
 * binding only when all seven are found; otherwise it throws a NullPointerException carrying the
 * resource name of the first id it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.pay_way_select that the code reads.
 */
public final class PayWaySelectBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View maskView;

  @NonNull
  public final TextView closeView;

  @NonNull
  public final LinearLayout aliItem;

  @NonNull
  public final View aliCheck;

  @NonNull
  public final LinearLayout wxItem;

  @NonNull
  public final View wxCheck;

  @NonNull
  public final TextView pay;

  public PayWaySelectBinding(@NonNull FrameLayout rootView, @NonNull View maskView, @NonNull TextView closeView, @NonNull LinearLayout aliItem, @NonNull View aliCheck, @NonNull LinearLayout wxItem, @NonNull View wxCheck, @NonNull TextView pay) {
    this.rootView = rootView;
    this.maskView = maskView;
    this.closeView = closeView;
    this.aliItem = aliItem;
    this.aliCheck = aliCheck;
    this.wxItem = wxItem;
    this.wxCheck = wxCheck;
    this.pay = pay;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayWaySelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayWaySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps its layout parameters; the view is
    // added afterwards only when asked, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.pay_way_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayWaySelectBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so breaking out of this block leaves id
    // pointing at the missing view; if mask_view is found but close_view is not, the error names
    // close_view.
    missingId: {
      id = R.id.mask_view;
      View maskView = ViewFinder.findView(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.close_view;
      TextView closeView = (TextView) ViewFinder.findView(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.ali_item;
      LinearLayout aliItem = (LinearLayout) ViewFinder.findView(rootView, id);
      if (aliItem == null) {
        break missingId;
      }

      id = R.id.ali_check;
      View aliCheck = ViewFinder.findView(rootView, id);
      if (aliCheck == null) {
        break missingId;
      }

      id = R.id.wx_item;
      LinearLayout wxItem = (LinearLayout) ViewFinder.findView(rootView, id);
      if (wxItem == null) {
        break missingId;
      }

      id = R.id.wx_check;
      View wxCheck = ViewFinder.findView(rootView, id);
      if (wxCheck == null) {
        break missingId;
      }

      id = R.id.pay;
      TextView pay = (TextView) ViewFinder.findView(rootView, id);
      if (pay == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a FrameLayout fails here with a
      // ClassCastException rather than the missing-view error.
      return new PayWaySelectBinding((FrameLayout) rootView, maskView, closeView, aliItem, aliCheck, wxItem, wxCheck, pay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
