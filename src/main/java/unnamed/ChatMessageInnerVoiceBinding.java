/*
 * Inflates the inner-voice message layout and wraps its root LinearLayout. No child views are
 * bound, so the holder exposes only the root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

/**
 * Binding of chat_message_inner_voice.xml.
 */
public final class ChatMessageInnerVoiceBinding {
    public final LinearLayout rootView;

    public ChatMessageInnerVoiceBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChatMessageInnerVoiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, because addView is called on it after the
     * detached inflation.
     */
    public static ChatMessageInnerVoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.chat_message_inner_voice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With no ids to resolve, bind cannot report a missing view. Its only check is the cast, which
     * throws ClassCastException for a root that is not a LinearLayout.
     */
    public static ChatMessageInnerVoiceBinding bind(@NonNull View rootView) {
        return new ChatMessageInnerVoiceBinding((LinearLayout) rootView);
    }
}
