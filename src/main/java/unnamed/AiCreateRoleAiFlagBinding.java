/*
 * Binds the ai_create_role_ai_flag layout, whose root is a LinearLayout holding a desc TextView
 * and a switch_ai_flag ImageView. inflate hands the new root to bind. bind looks up desc, then
 * switch_ai_flag, and throws a NullPointerException naming whichever is absent first.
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
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.ai_create_role_ai_flag that have an ID.
 */
public final class AiCreateRoleAiFlagBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView switchAiFlag;

  public AiCreateRoleAiFlagBinding(@NonNull LinearLayout rootView, @NonNull TextView desc, @NonNull ImageView switchAiFlag) {
    this.rootView = rootView;
    this.desc = desc;
    this.switchAiFlag = switchAiFlag;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiCreateRoleAiFlagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiCreateRoleAiFlagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only parent's layout params are used during inflation. Attaching is left to the addView
    // call, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ai_create_role_ai_flag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiCreateRoleAiFlagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.desc;
      TextView desc = (TextView) ViewFinder.findView(rootView, id);
      if (desc == null) {
        break missingId;
      }

      // switch_ai_flag is looked up only after desc has been found. If desc is missing, this
      // lookup never runs.
      id = R.id.switch_ai_flag;
      ImageView switchAiFlag = (ImageView) ViewFinder.findView(rootView, id);
      if (switchAiFlag == null) {
        break missingId;
      }

      // Unlike most bindings here, the root is cast to LinearLayout, so a FrameLayout root would
      // throw a ClassCastException at this point.
      return new AiCreateRoleAiFlagBinding((LinearLayout) rootView, desc, switchAiFlag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
