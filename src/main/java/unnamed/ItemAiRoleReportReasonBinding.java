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
 * Holds typed references to the views of R.layout.item_ai_role_report_reason that have an ID.
 */
public final class ItemAiRoleReportReasonBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView reason;

  @NonNull
  public final ImageView selectIcon;

  public ItemAiRoleReportReasonBinding(@NonNull FrameLayout rootView, @NonNull TextView reason, @NonNull ImageView selectIcon) {
    this.rootView = rootView;
    this.reason = reason;
    this.selectIcon = selectIcon;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiRoleReportReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiRoleReportReasonBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ItemAiRoleReportReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ai_role_report_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiRoleReportReasonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.reason;
      TextView reason = (TextView) ViewFinder.findView(rootView, id);
      if (reason == null) {
        break missingId;
      }

      id = R.id.select_icon;
      ImageView selectIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      return new ItemAiRoleReportReasonBinding((FrameLayout) rootView, reason, selectIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
