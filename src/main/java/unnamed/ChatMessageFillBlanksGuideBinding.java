/*
 * Inflates or wraps the fill-blanks guide layout and keeps typed references to its root
 * LinearLayout and three TextViews. Both inflate overloads end in bind, which looks each child up
 * once and builds the immutable holder, so callers read fields instead of searching the view tree
 * again.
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
 * Binding of chat_message_fill_blanks_guide.xml.
 */
public final class ChatMessageFillBlanksGuideBinding {
    public final LinearLayout rootView;

    public final TextView tipText;

    public final TextView exampleText;

    public final TextView fillButton;

    public ChatMessageFillBlanksGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView tipText, @NonNull TextView exampleText, @NonNull TextView fillButton) {
        this.rootView = rootView;
        this.tipText = tipText;
        this.exampleText = exampleText;
        this.fillButton = fillButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChatMessageFillBlanksGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated detached and added afterwards, so the returned view is the layout's
     * own top element rather than parent, which bind must cast to LinearLayout. Passing parent
     * still lets it supply layout parameters, but a true attachToParent needs a non-null parent
     * for addView.
     */
    public static ChatMessageFillBlanksGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.chat_message_fill_blanks_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatMessageFillBlanksGuideBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup, so a break leaves id naming the first missing view.
        // The lookups search the views below rootView, not rootView itself.
        missingId: {
            id = R.id.tip_text;
            TextView tipText = ViewBindings.findChildViewById(rootView, id);
            if (tipText == null) {
                break missingId;
            }
            id = R.id.example_text;
            TextView exampleText = ViewBindings.findChildViewById(rootView, id);
            if (exampleText == null) {
                break missingId;
            }
            id = R.id.fill_button;
            TextView fillButton = ViewBindings.findChildViewById(rootView, id);
            if (fillButton == null) {
                break missingId;
            }
            return new ChatMessageFillBlanksGuideBinding((LinearLayout) rootView, tipText, exampleText, fillButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
