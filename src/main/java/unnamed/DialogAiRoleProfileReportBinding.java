/*
 * Wraps the dialog_ai_role_profile_report views, the cancel and report texts, in typed final
 * fields over a FrameLayout root. There are three inflate forms: one without a parent, one with a
 * parent it always attaches to, and one with an explicit attach flag. All three end in bind, which
 * throws naming the first ID not found.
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
 * Holds typed references to the views of R.layout.dialog_ai_role_profile_report that have an ID.
 */
public final class DialogAiRoleProfileReportBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView report;

  public DialogAiRoleProfileReportBinding(@NonNull FrameLayout rootView, @NonNull TextView cancel, @NonNull TextView report) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.report = report;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAiRoleProfileReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAiRoleProfileReportBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // This form always attaches, so the returned root is already a child of parent.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static DialogAiRoleProfileReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it supply layout params, while attaching is left to the next step.
    View root = inflater.inflate(R.layout.dialog_ai_role_profile_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAiRoleProfileReportBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw with id still holding the ID that failed. For example, the
    // message names report when only cancel exists.
    missingId: {
      id = R.id.cancel;
      TextView cancel = (TextView) ViewFinder.findView(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.report;
      TextView report = (TextView) ViewFinder.findView(rootView, id);
      if (report == null) {
        break missingId;
      }

      return new DialogAiRoleProfileReportBinding((FrameLayout) rootView, cancel, report);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
