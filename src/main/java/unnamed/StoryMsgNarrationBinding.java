/*
 * Binds a story narration message, a LinearLayout root holding a Lottie has-next indicator and the
 * narration text. Both inflate methods pass the inflated root to bind. bind resolves the two IDs
 * in order and throws a NullPointerException naming the first one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.airbnb.lottie.LottieAnimationView;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.story_msg_narration that have an ID.
 */
public final class StoryMsgNarrationBinding {

  @NonNull
  public final LinearLayout rootView;

  /**
   * Cast to LottieAnimationView in bind, so R.id.has_next_msg must hold that type or binding
   * throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView hasNextMsg;

  /**
   * Cast to TextView in bind.
   */
  @NonNull
  public final TextView narrationText;

  /**
   * Unchecked assignment; only bind guarantees these references are non-null.
   */
  public StoryMsgNarrationBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView hasNextMsg, @NonNull TextView narrationText) {
    this.rootView = rootView;
    this.hasNextMsg = hasNextMsg;
    this.narrationText = narrationText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryMsgNarrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryMsgNarrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, this returns the message root, as bind requires.
    View root = inflater.inflate(R.layout.story_msg_narration, parent, false);
    // A non-null parent is required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryMsgNarrationBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out past the return, leaving id on the missing ID.
    missingId: {
      id = R.id.has_next_msg;
      LottieAnimationView hasNextMsg = (LottieAnimationView) ViewFinder.findView(rootView, id);
      if (hasNextMsg == null) {
        break missingId;
      }

      id = R.id.narration_text;
      TextView narrationText = (TextView) ViewFinder.findView(rootView, id);
      if (narrationText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed.
      return new StoryMsgNarrationBinding((LinearLayout) rootView, hasNextMsg, narrationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without narration_text yields a message ending in that ID's full
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
