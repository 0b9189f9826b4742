/*
 * Binds the exp-add layout: a LinearLayout root holding a close image, a title text, a
 * DiscreteScoreSeekBar and a confirm text. bind looks up the four IDs in that order through
 * ViewBindings.findChildViewById. It either returns a binding with all of them or throws, naming
 * the first missing ID. The inflate overloads create the layout and then bind it.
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
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.expadd.DiscreteScoreSeekBar;

import com.garnenix.us.maga.R;

/**
 * Binding of chat_exp_add.xml.
 */
public final class ChatExpAddBinding {
    public final LinearLayout rootView;

    public final ImageView close;

    public final TextView title;

    public final DiscreteScoreSeekBar seekBar;

    public final TextView confirm;

    public ChatExpAddBinding(@NonNull LinearLayout rootView, @NonNull ImageView close, @NonNull TextView title, @NonNull DiscreteScoreSeekBar seekBar, @NonNull TextView confirm) {
        this.rootView = rootView;
        this.close = close;
        this.title = title;
        this.seekBar = seekBar;
        this.confirm = confirm;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChatExpAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChatExpAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The inflater never attaches here; with a parent it only applies layout params.
        // attachToParent true needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.chat_exp_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatExpAddBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.seek_bar;
            // The generic helper infers DiscreteScoreSeekBar from the variable, so a view of
            // another type under seek_bar throws ClassCastException at this assignment.
            DiscreteScoreSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }
            id = R.id.confirm;
            TextView confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }
            // Reached only after all four lookups succeeded; the root cast to LinearLayout is
            // unchecked.
            return new ChatExpAddBinding((LinearLayout) rootView, close, title, seekBar, confirm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
