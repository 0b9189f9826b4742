/*
 * Binds the views of the view_edit_sms layout, whose ids come from the R class of com.mobile.auth
 * rather than the app's own. Both inflate overloads end in bind, which finds et_code, tv_send and
 * common_progress in that order, casts the root to LinearLayout and keeps them in final fields. A
 * missing id ends in a NullPointerException naming it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.ui.widget.CommonProgressLayout;
import com.mobile.auth.R;

/**
 * Typed references to the views with an id in R.layout.view_edit_sms.
 */
public final class SmsBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final CommonProgressLayout commonProgress;

  /**
   * Private, so a binding is built only through bind, and its views have always passed the
   * lookups.
   */
  private SmsBinding(@NonNull LinearLayout rootView, @NonNull EditText etCode, @NonNull TextView tvSend, @NonNull CommonProgressLayout commonProgress) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.tvSend = tvSend;
    this.commonProgress = commonProgress;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the call returns it and not the parent. Attaching follows
    // when asked for.
    View root = inflater.inflate(R.layout.view_edit_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_code;
      EditText etCode = (EditText) ViewFinder.findView(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = (TextView) ViewFinder.findView(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.common_progress;
      // The lookup result is cast to CommonProgressLayout, so a view of another class under this
      // id fails with ClassCastException.
      CommonProgressLayout commonProgress = (CommonProgressLayout) ViewFinder.findView(rootView, id);
      if (commonProgress == null) {
        break missingId;
      }

      return new SmsBinding((LinearLayout) rootView, etCode, tvSend, commonProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
