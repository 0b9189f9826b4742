/*
 * Wraps the chat_message_story layout, giving typed access to the root LinearLayout and four
 * children: title, description and button texts plus a cover image. inflate creates the layout and
 * passes it to bind. bind resolves the four children in a fixed order and throws an exception
 * naming the first one it cannot find.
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
 * Binding of chat_message_story.xml.
 */
public final class ChatMessageStoryBinding {
    public final LinearLayout rootView;

    public final TextView title;

    public final TextView desc;

    public final TextView button;

    public final ImageView cover;

    /**
     * Keeps the five views in final fields with no null checks; only bind guarantees their
     * presence.
     */
    public ChatMessageStoryBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView desc, @NonNull TextView button, @NonNull ImageView cover) {
        this.rootView = rootView;
        this.title = title;
        this.desc = desc;
        this.button = button;
        this.cover = cover;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChatMessageStoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated without attaching. addView attaches it afterwards when requested and
     * throws NullPointerException if parent is null.
     */
    public static ChatMessageStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.chat_message_story, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The check order title, desc, button, cover decides which ID is reported. Example: with title
     * and desc present but button missing, id is R.id.button at the break and cover is never
     * looked up.
     */
    public static ChatMessageStoryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.title;
            // Returns null when no child or descendant of rootView has this ID, which sends
            // control to the break.
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.desc;
            TextView desc = ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }
            id = R.id.button;
            TextView button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            id = R.id.cover;
            ImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }
            // Reached only after all four lookups succeed; a root that is not a LinearLayout makes
            // the cast throw ClassCastException.
            return new ChatMessageStoryBinding((LinearLayout) rootView, title, desc, button, cover);
        }
        // Only a break reaches this line. getResourceName gives the readable name of the failing
        // ID for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
