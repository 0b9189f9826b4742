/*
 * Inflates or wraps the layout_message_note_view layout and keeps typed references to its
 * FrameLayout root and a single note text view. Both inflate overloads pass the root to bind,
 * which looks up the one child and throws an exception naming its ID when it is absent.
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
 * Holds typed references to the views of R.layout.layout_message_note_view that have an ID.
 */
public final class MsgNoteViewBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView noteText;

  public MsgNoteViewBinding(@NonNull FrameLayout rootView, @NonNull TextView noteText) {
    this.rootView = rootView;
    this.noteText = noteText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgNoteViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgNoteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching happens through the separate
    // addView.
    View root = inflater.inflate(R.layout.layout_message_note_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgNoteViewBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, any failure always reports note_text; the labelled block keeps the
    // same shape as the bindings that check several IDs.
    missingId: {
      id = R.id.note_text;
      TextView noteText = (TextView) ViewFinder.findView(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with a ClassCastException.
      return new MsgNoteViewBinding((FrameLayout) rootView, noteText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
