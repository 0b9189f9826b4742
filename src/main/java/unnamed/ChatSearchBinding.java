/*
 * Binds the seven ID'd views of the chat_search layout, which are an AvatarView, two LinearLayouts
 * and four TextViews, below a LinearLayout root. Unlike the ViewBindings-based bindings above,
 * bind here fetches each view through ViewFinder.findView and casts the result to the field's type
 * before testing it for null. inflate builds R.layout.chat_search and routes the root through
 * bind. A missing ID ends with a NullPointerException naming it.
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
import com.garnenix.us.maga.ui.widget.awatar.AvatarView;

/**
 * Holds typed references to the views of R.layout.chat_search that have an ID.
 */
public final class ChatSearchBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final LinearLayout textWrap;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView exp;

  public ChatSearchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull AvatarView avatar, @NonNull LinearLayout textWrap, @NonNull TextView name, @NonNull TextView time, @NonNull TextView content, @NonNull TextView exp) {
    this.rootView = rootView;
    this.container = container;
    this.avatar = avatar;
    this.textWrap = textWrap;
    this.name = name;
    this.time = time;
    this.content = content;
    this.exp = exp;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.chat_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      // The cast runs before the null check. A null result passes the cast and triggers the break,
      // while a view of another class under this ID throws ClassCastException instead of the
      // missing-view error.
      LinearLayout container = (LinearLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.avatar;
      AvatarView avatar = (AvatarView) ViewFinder.findView(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.text_wrap;
      LinearLayout textWrap = (LinearLayout) ViewFinder.findView(rootView, id);
      if (textWrap == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewFinder.findView(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = (TextView) ViewFinder.findView(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = (TextView) ViewFinder.findView(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.exp;
      TextView exp = (TextView) ViewFinder.findView(rootView, id);
      if (exp == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed.
      return new ChatSearchBinding((LinearLayout) rootView, container, avatar, textWrap, name, time, content, exp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
