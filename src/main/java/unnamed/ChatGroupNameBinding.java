/*
 * Binds the group-name layout: inflate builds its view tree and passes it to bind, which looks up
 * the back button, save label, name input and counter by ID and stores them as final fields, or
 * throws naming the first one it cannot find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.chat_group_name that have an ID.
 */
public final class ChatGroupNameBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView save;

  @NonNull
  public final EditText nickNameInput;

  @NonNull
  public final TextView counter;

  public ChatGroupNameBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull TextView save, @NonNull EditText nickNameInput, @NonNull TextView counter) {
    this.rootView = rootView;
    this.back = back;
    this.save = save;
    this.nickNameInput = nickNameInput;
    this.counter = counter;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatGroupNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root gets no parent-based layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatGroupNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; addView below does, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.chat_group_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatGroupNameBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor, while id still holds
    // the ID just sought.
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = (TextView) ViewFinder.findView(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.nick_name_input;
      EditText nickNameInput = (EditText) ViewFinder.findView(rootView, id);
      if (nickNameInput == null) {
        break missingId;
      }

      id = R.id.counter;
      TextView counter = (TextView) ViewFinder.findView(rootView, id);
      if (counter == null) {
        break missingId;
      }

      return new ChatGroupNameBinding((LinearLayout) rootView, back, save, nickNameInput, counter);
    }
    // For a missing save view this gives a name like package:id/save and the message "Missing
    // required view with ID: package:id/save".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
