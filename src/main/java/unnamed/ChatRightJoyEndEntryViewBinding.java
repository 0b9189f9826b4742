/*
 * Wraps the chat_right_joy_end_entry_view layout, whose LinearLayout root holds a Lottie animation
 * view and a text view, both required. inflate creates the layout, and bind checks the animation
 * view first and the text view second. A binding is returned only when both exist; otherwise a
 * NullPointerException names the missing ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

/**
 * Binding of chat_right_joy_end_entry_view.xml.
 */
public final class ChatRightJoyEndEntryViewBinding {
    public final LinearLayout rootView;

    public final LottieAnimationView animationView;

    public final TextView endEventText;

    public ChatRightJoyEndEntryViewBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView animationView, @NonNull TextView endEventText) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.endEventText = endEventText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChatRightJoyEndEntryViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChatRightJoyEndEntryViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Attaching is left to addView, so the binding is built from the same root whether or not
        // it was attached; a null parent with attachToParent true fails at that call.
        View root = inflater.inflate(R.layout.chat_right_joy_end_entry_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatRightJoyEndEntryViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.animation_view;
            LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }
            id = R.id.end_event_text;
            TextView endEventText = ViewBindings.findChildViewById(rootView, id);
            if (endEventText == null) {
                break missingId;
            }
            // The root is cast, not looked up, so it must be a LinearLayout.
            return new ChatRightJoyEndEntryViewBinding((LinearLayout) rootView, animationView, endEventText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
