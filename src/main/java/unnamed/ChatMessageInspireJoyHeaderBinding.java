/*
 * Inflates the inspire-joy header layout and exposes its root LinearLayout, title TextView and
 * content TextView as final fields. bind resolves the title before the content and throws if
 * either is absent, so a holder returned by bind always has both set.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

/**
 * Binding of chat_message_inspire_joy_header.xml.
 */
public final class ChatMessageInspireJoyHeaderBinding {
    public final LinearLayout rootView;

    /**
     * Both text fields are assigned only in the constructor. The binding never sets their text;
     * that is left to callers.
     */
    public final TextView titleText;

    public final TextView contentText;

    public ChatMessageInspireJoyHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView contentText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.contentText = contentText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so attachToParent is false and the root gets no parent to resolve its
     * layout attributes against.
     */
    public static ChatMessageInspireJoyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChatMessageInspireJoyHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.chat_message_inspire_joy_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * If both ids are missing, only title_text is reported, because the lookups stop at the first
     * null.
     */
    public static ChatMessageInspireJoyHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.content_text;
            TextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }
            return new ChatMessageInspireJoyHeaderBinding((LinearLayout) rootView, titleText, contentText);
        }
        // Converts the numeric id recorded before the failed lookup into its resource name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
