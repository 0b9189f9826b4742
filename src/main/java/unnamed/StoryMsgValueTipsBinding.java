/*
 * Binds R.layout.story_msg_value_tips. inflate creates the tree, and bind checks that the
 * tips_text child exists and keeps it together with the root LinearLayout, so callers set the tip
 * text through tipsText.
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
 * Holds typed references to the views of R.layout.story_msg_value_tips that have an ID.
 */
public final class StoryMsgValueTipsBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tipsText;

  public StoryMsgValueTipsBinding(@NonNull LinearLayout rootView, @NonNull TextView tipsText) {
    this.rootView = rootView;
    this.tipsText = tipsText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryMsgValueTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryMsgValueTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only lends its layout params; the view joins parent solely through the
    // addView call that follows.
    View root = inflater.inflate(R.layout.story_msg_value_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryMsgValueTipsBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup runs here, so a failure always reports tips_text, in the full
    // package:type/entry form that getResourceName returns.
    missingId: {
      id = R.id.tips_text;
      TextView tipsText = (TextView) ViewFinder.findView(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      // rootView is cast, not checked, so a root of another class throws a ClassCastException
      // here.
      return new StoryMsgValueTipsBinding((LinearLayout) rootView, tipsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
