/*
 * Collects the nine views of the ai_create_role_desc_input layout: a LinearLayout root, a
 * description row with three text views and a question-mark image, and an input area made of a
 * FrameLayout, an EditText and a counter TextView. inflate and bind are the two entry points, and
 * inflate always calls bind. bind walks the eight child IDs in field order and throws a
 * NullPointerException at the first one that cannot be found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.ai_create_role_desc_input that have an ID.
 */
public final class AiCreateRoleDescInputBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout descWrap;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView desc2;

  @NonNull
  public final ImageView descAsk;

  @NonNull
  public final TextView descUnder;

  @NonNull
  public final FrameLayout editContainer;

  @NonNull
  public final EditText editInput;

  @NonNull
  public final TextView inputCount;

  public AiCreateRoleDescInputBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout descWrap, @NonNull TextView desc, @NonNull TextView desc2, @NonNull ImageView descAsk, @NonNull TextView descUnder, @NonNull FrameLayout editContainer, @NonNull EditText editInput, @NonNull TextView inputCount) {
    this.rootView = rootView;
    this.descWrap = descWrap;
    this.desc = desc;
    this.desc2 = desc2;
    this.descAsk = descAsk;
    this.descUnder = descUnder;
    this.editContainer = editContainer;
    this.editInput = editInput;
    this.inputCount = inputCount;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiCreateRoleDescInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiCreateRoleDescInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but never attaches. The explicit addView below
    // does the attaching, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.ai_create_role_desc_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiCreateRoleDescInputBinding bind(@NonNull View rootView) {
    int id;
    // The order of the eight lookups is desc_wrap, desc, desc2, desc_ask, desc_under,
    // edit_container, edit_input, input_count. When several are missing, the first in this order
    // is the one reported.
    missingId: {
      id = R.id.desc_wrap;
      LinearLayout descWrap = (LinearLayout) ViewFinder.findView(rootView, id);
      if (descWrap == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = (TextView) ViewFinder.findView(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.desc2;
      TextView desc2 = (TextView) ViewFinder.findView(rootView, id);
      if (desc2 == null) {
        break missingId;
      }

      id = R.id.desc_ask;
      ImageView descAsk = (ImageView) ViewFinder.findView(rootView, id);
      if (descAsk == null) {
        break missingId;
      }

      id = R.id.desc_under;
      TextView descUnder = (TextView) ViewFinder.findView(rootView, id);
      if (descUnder == null) {
        break missingId;
      }

      id = R.id.edit_container;
      FrameLayout editContainer = (FrameLayout) ViewFinder.findView(rootView, id);
      if (editContainer == null) {
        break missingId;
      }

      id = R.id.edit_input;
      // edit_input must be an EditText. Another view type under that ID throws a
      // ClassCastException here rather than reaching the null check.
      EditText editInput = (EditText) ViewFinder.findView(rootView, id);
      if (editInput == null) {
        break missingId;
      }

      id = R.id.input_count;
      TextView inputCount = (TextView) ViewFinder.findView(rootView, id);
      if (inputCount == null) {
        break missingId;
      }

      // All eight children were found. The root is cast to LinearLayout, matching the type of the
      // rootView field and the return type of getRoot.
      return new AiCreateRoleDescInputBinding((LinearLayout) rootView, descWrap, desc, desc2, descAsk, descUnder, editContainer, editInput, inputCount);
    }
    // Example: if desc2 is the only missing view, the block breaks at the third lookup and the
    // message ends with the resource name of R.id.desc2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
