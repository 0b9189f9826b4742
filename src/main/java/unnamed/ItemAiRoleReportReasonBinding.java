/*
 * Wraps a report reason row: a LinearLayout root holding a reason TextView and a selection
 * ImageView. Besides the usual inflate pair, a two-argument inflate attaches the row to a required
 * parent. All three inflate forms end in bind, which looks up reason_text and then select_icon.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.msg_feed_back (0x7f0c023e, the layout ContainerDelegateImpl
 * gives AiRoleReportReasonHolder, as it gives MsgFeedBackHolder) that the report reason uses.
 */
public final class ItemAiRoleReportReasonBinding {

  @NonNull
  public final LinearLayout rootView;

  /**
   * Named reason, but bind finds it through R.id.reason_text.
   */
  @NonNull
  public final TextView reason;

  @NonNull
  public final ImageView selectIcon;

  public ItemAiRoleReportReasonBinding(@NonNull LinearLayout rootView, @NonNull TextView reason, @NonNull ImageView selectIcon) {
    this.rootView = rootView;
    this.reason = reason;
    this.selectIcon = selectIcon;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiRoleReportReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiRoleReportReasonBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Passes true, so the new row is added to parent after inflation.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ItemAiRoleReportReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only shapes layout params and the add happens
    // below.
    View root = inflater.inflate(R.layout.msg_feed_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiRoleReportReasonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup. For example, with reason_text found and select_icon absent,
      // the exception names select_icon.
      id = R.id.reason_text;
      TextView reason = (TextView) ViewFinder.findView(rootView, id);
      if (reason == null) {
        break missingId;
      }

      id = R.id.select_icon;
      ImageView selectIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      return new ItemAiRoleReportReasonBinding((LinearLayout) rootView, reason, selectIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
