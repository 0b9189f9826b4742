/*
 * Binds the advance-plot tip layout, a LinearLayout root with a single text view text1; inflate
 * builds the tree and bind finds text1 or throws.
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
 * Binding of chat_message_advance_plot_tip.xml.
 */
public final class ChatMessageAdvancePlotTipBinding {
    public final LinearLayout rootView;

    public final TextView text1;

    public ChatMessageAdvancePlotTipBinding(@NonNull LinearLayout rootView, @NonNull TextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChatMessageAdvancePlotTipBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    public static ChatMessageAdvancePlotTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflation never attaches; the addView below does, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.chat_message_advance_plot_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatMessageAdvancePlotTipBinding bind(@NonNull View rootView) {
        int id;
        // There is only one lookup: on null the block is left with id set to text1's ID.
        missingId: {
            id = R.id.text1;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }
            // Fails with ClassCastException if the root is not a LinearLayout.
            return new ChatMessageAdvancePlotTipBinding((LinearLayout) rootView, text1);
        }
        // Resource names take the form package:id/text1, which ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
