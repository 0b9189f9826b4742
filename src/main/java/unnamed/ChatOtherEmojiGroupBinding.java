/*
 * Gives typed access to the avatar, name, send time, image and wrapper views of an inflated
 * chat_other_emoji_group layout through final fields, so callers skip repeated lookups. Both
 * inflate overloads end in bind, which resolves each id in turn. It either builds the binding or
 * throws, naming the first id it could not find. The root must be a LinearLayout, because bind
 * casts it before construction.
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
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

/**
 * Binding of chat_other_emoji_group.xml.
 */
public final class ChatOtherEmojiGroupBinding {
    public final LinearLayout rootView;

    public final ImageView avatar;

    public final TextView name;

    public final TextView sendTime;

    public final ImageView msgImg;

    public final View msgWrap;

    public ChatOtherEmojiGroupBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar, @NonNull TextView name, @NonNull TextView sendTime, @NonNull ImageView msgImg, @NonNull View msgWrap) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.name = name;
        this.sendTime = sendTime;
        this.msgImg = msgImg;
        this.msgWrap = msgWrap;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached until the caller adds it.
     */
    public static ChatOtherEmojiGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChatOtherEmojiGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater take layout params from parent
        // and leaves the addView to the next step. If attachToParent is true, parent must be
        // non-null, or parent.addView fails.
        View root = inflater.inflate(R.layout.chat_other_emoji_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatOtherEmojiGroupBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each lookup, so after a break it still holds the id that was
        // not found. Lookups stop at the first gap: a layout lacking both send_time and msg_img
        // reports send_time.
        missingId: {
            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }
            id = R.id.send_time;
            TextView sendTime = ViewBindings.findChildViewById(rootView, id);
            if (sendTime == null) {
                break missingId;
            }
            id = R.id.msg_img;
            ImageView msgImg = ViewBindings.findChildViewById(rootView, id);
            if (msgImg == null) {
                break missingId;
            }
            id = R.id.msg_wrap;
            View msgWrap = ViewBindings.findChildViewById(rootView, id);
            if (msgWrap == null) {
                break missingId;
            }
            return new ChatOtherEmojiGroupBinding((LinearLayout) rootView, avatar, name, sendTime, msgImg, msgWrap);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
