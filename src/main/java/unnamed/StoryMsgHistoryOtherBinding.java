/*
 * Binds a history row for the other side's message: a LinearLayout root with message text, a
 * select view and a speaker label. The inflate overloads both end in bind. bind resolves three IDs
 * in order and throws a NullPointerException naming the first missing one.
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
 * Holds typed references to the views of R.layout.story_msg_history_other that have an ID.
 */
public final class StoryMsgHistoryOtherBinding {

  @NonNull
  public final LinearLayout rootView;

  /**
   * Cast to TextView in bind, as is speaker; a different type under either ID fails the cast.
   */
  @NonNull
  public final TextView messageContent;

  /**
   * A plain View; bind applies no cast.
   */
  @NonNull
  public final View select;

  @NonNull
  public final TextView speaker;

  /**
   * Assigns as given; only the bind path ensures non-null values.
   */
  public StoryMsgHistoryOtherBinding(@NonNull LinearLayout rootView, @NonNull TextView messageContent, @NonNull View select, @NonNull TextView speaker) {
    this.rootView = rootView;
    this.messageContent = messageContent;
    this.select = select;
    this.speaker = speaker;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryMsgHistoryOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryMsgHistoryOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes this return the row root, which is what bind expects.
    View root = inflater.inflate(R.layout.story_msg_history_other, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryMsgHistoryOtherBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it naming the failed one.
    missingId: {
      id = R.id.message_content;
      TextView messageContent = (TextView) ViewFinder.findView(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.select;
      View select = ViewFinder.findView(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.speaker;
      TextView speaker = (TextView) ViewFinder.findView(rootView, id);
      if (speaker == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups succeed.
      return new StoryMsgHistoryOtherBinding((LinearLayout) rootView, messageContent, select, speaker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName supplies the full package:type/entry name shown in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
