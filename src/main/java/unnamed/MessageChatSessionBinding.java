/*
 * Wraps the message_chat_session layout as its LinearLayout root, an avatar image and four text
 * views. inflate creates the views, and bind finds each id through ViewFinder.findView and casts
 * it. bind returns a holder only when all five are present, and otherwise throws naming the first
 * missing id. The fields never change after construction.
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
 * Holds typed references to the views of R.layout.message_chat_session that have an ID.
 */
public final class MessageChatSessionBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView mObjectText;

  @NonNull
  public final TextView mBriefText;

  @NonNull
  public final TextView mTimeText;

  @NonNull
  public final TextView mBadge;

  public MessageChatSessionBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar, @NonNull TextView mObjectText, @NonNull TextView mBriefText, @NonNull TextView mTimeText, @NonNull TextView mBadge) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.mObjectText = mObjectText;
    this.mBriefText = mBriefText;
    this.mTimeText = mTimeText;
    this.mBadge = mBadge;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageChatSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageChatSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate keeps parent only for layout params so it returns the layout's root, then attaches
    // it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.message_chat_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageChatSessionBinding bind(@NonNull View rootView) {
    int id;
    // The order avatar, m_object_text, m_brief_text, m_time_text, m_badge decides which id is
    // reported when more than one is missing.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = (ImageView) ViewFinder.findView(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.m_object_text;
      // A null result passes the cast and is caught by the check; a wrong view type throws
      // ClassCastException here instead.
      TextView mObjectText = (TextView) ViewFinder.findView(rootView, id);
      if (mObjectText == null) {
        break missingId;
      }

      id = R.id.m_brief_text;
      TextView mBriefText = (TextView) ViewFinder.findView(rootView, id);
      if (mBriefText == null) {
        break missingId;
      }

      id = R.id.m_time_text;
      TextView mTimeText = (TextView) ViewFinder.findView(rootView, id);
      if (mTimeText == null) {
        break missingId;
      }

      id = R.id.m_badge;
      TextView mBadge = (TextView) ViewFinder.findView(rootView, id);
      if (mBadge == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root must be a LinearLayout.
      return new MessageChatSessionBinding((LinearLayout) rootView, avatar, mObjectText, mBriefText, mTimeText, mBadge);
    }
    // The id kept from the failed step is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
