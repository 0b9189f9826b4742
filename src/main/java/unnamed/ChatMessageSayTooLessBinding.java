/*
 * Wraps the chat_message_say_too_less layout, whose root is a RelativeLayout, with typed fields
 * for a close icon, a title, a content text and an emoji image. inflate builds the layout and
 * passes it to bind. bind resolves the four children in order and throws with the first missing
 * ID, so a returned binding has every field filled.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

/**
 * Binding of chat_message_say_too_less.xml.
 */
public final class ChatMessageSayTooLessBinding {
    public final RelativeLayout rootView;

    public final ImageView close;

    public final TextView title;

    public final TextView content;

    public final ImageView imageEmoji;

    /**
     * Keeps the five views in final fields without checking them; the non-null guarantee depends
     * on going through bind.
     */
    public ChatMessageSayTooLessBinding(@NonNull RelativeLayout rootView, @NonNull ImageView close, @NonNull TextView title, @NonNull TextView content, @NonNull ImageView imageEmoji) {
        this.rootView = rootView;
        this.close = close;
        this.title = title;
        this.content = content;
        this.imageEmoji = imageEmoji;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ChatMessageSayTooLessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches the root. addView does it afterwards, and it throws
     * NullPointerException for a null parent when attachToParent is true.
     */
    public static ChatMessageSayTooLessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.chat_message_say_too_less, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order close, title, content, image_emoji decides which ID is reported. Example: if close
     * and title exist but content does not, id holds R.id.content at the break and image_emoji is
     * not searched.
     */
    public static ChatMessageSayTooLessBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.close;
            // Returns null when neither a child nor a descendant of rootView has this ID.
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            id = R.id.image_emoji;
            ImageView imageEmoji = ViewBindings.findChildViewById(rootView, id);
            if (imageEmoji == null) {
                break missingId;
            }
            // Unlike the other bindings shown, the root here must be a RelativeLayout. Any other
            // root type throws ClassCastException at this cast.
            return new ChatMessageSayTooLessBinding((RelativeLayout) rootView, close, title, content, imageEmoji);
        }
        // Reached only by a break. The message carries the full resource name of the missing ID,
        // not its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
