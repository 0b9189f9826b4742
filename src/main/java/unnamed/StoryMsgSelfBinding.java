/*
 * Wraps one inflated story_msg_self row. inflate builds the view tree and passes its root to bind,
 * which looks up four child views by ID: the content layout, a LottieAnimationView, the message
 * text and the send-failed view. bind stores them, with the root, in final fields so callers reach
 * them without further lookups. A missing child stops binding with a NullPointerException that
 * names the first absent ID.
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
 * Holds typed references to the views of R.layout.story_msg_self that have an ID.
 */
public final class StoryMsgSelfBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Typed as LottieAnimationView, so bind casts the found view to that class; a view of another
   * class under has_next_msg ends in a ClassCastException.
   */
  @NonNull
  public final LottieAnimationView hasNextMsg;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final View sendFailed;

  public StoryMsgSelfBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout, @NonNull LottieAnimationView hasNextMsg, @NonNull TextView messageContent, @NonNull View sendFailed) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.hasNextMsg = hasNextMsg;
    this.messageContent = messageContent;
    this.sendFailed = sendFailed;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryMsgSelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryMsgSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params for root. Attaching
    // is done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.story_msg_self, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryMsgSelfBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the ID that was being sought.
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = (LinearLayout) ViewFinder.findView(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.has_next_msg;
      LottieAnimationView hasNextMsg = (LottieAnimationView) ViewFinder.findView(rootView, id);
      if (hasNextMsg == null) {
        break missingId;
      }

      id = R.id.message_content;
      TextView messageContent = (TextView) ViewFinder.findView(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.send_failed;
      View sendFailed = ViewFinder.findView(rootView, id);
      if (sendFailed == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; casting rootView assumes the
      // layout's root is a LinearLayout.
      return new StoryMsgSelfBinding((LinearLayout) rootView, contentLayout, hasNextMsg, messageContent, sendFailed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
