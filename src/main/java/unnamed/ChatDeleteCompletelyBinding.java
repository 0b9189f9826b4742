/*
 * Binds the delete-completely layout: a LinearLayout root with cancel and confirm texts, an avatar
 * image, a name text, favorability and accompanying-days texts, and a relation image. Lookups go
 * through the androidx ViewBindings helper, which searches the root's children and returns null
 * when nothing matches. bind resolves the seven IDs in field order and returns a binding only when
 * all of them exist. The inflate overloads create the layout and then call bind.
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
 * Binding of chat_delete_completely.xml.
 */
public final class ChatDeleteCompletelyBinding {
    /**
     * The fields carry no nullness annotation, but bind fills them only with views it found, so
     * they are non-null on any instance bind returns.
     */
    public final LinearLayout rootView;

    public final TextView cancel;

    public final TextView confirm;

    public final ImageView avatar;

    public final TextView nameText;

    public final TextView favorability;

    public final TextView accompanyingDays;

    public final ImageView relation;

    public ChatDeleteCompletelyBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel, @NonNull TextView confirm, @NonNull ImageView avatar, @NonNull TextView nameText, @NonNull TextView favorability, @NonNull TextView accompanyingDays, @NonNull ImageView relation) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.confirm = confirm;
        this.avatar = avatar;
        this.nameText = nameText;
        this.favorability = favorability;
        this.accompanyingDays = accompanyingDays;
        this.relation = relation;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChatDeleteCompletelyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChatDeleteCompletelyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflates without attaching, so a given parent only provides layout params for the root.
        // attachToParent true with a null parent fails in addView.
        View root = inflater.inflate(R.layout.chat_delete_completely, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatDeleteCompletelyBinding bind(@NonNull View rootView) {
        int id;
        // Each step records the ID before its search, so a break leaves id on the first missing
        // view. With cancel present and confirm absent, the message names confirm.
        missingId: {
            id = R.id.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }
            id = R.id.confirm;
            TextView confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }
            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.name_text;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }
            id = R.id.favorability;
            TextView favorability = ViewBindings.findChildViewById(rootView, id);
            if (favorability == null) {
                break missingId;
            }
            id = R.id.accompanying_days;
            TextView accompanyingDays = ViewBindings.findChildViewById(rootView, id);
            if (accompanyingDays == null) {
                break missingId;
            }
            id = R.id.relation;
            ImageView relation = ViewBindings.findChildViewById(rootView, id);
            if (relation == null) {
                break missingId;
            }
            // The root is cast to LinearLayout without a check, so a different root type gives
            // ClassCastException.
            return new ChatDeleteCompletelyBinding((LinearLayout) rootView, cancel, confirm, avatar, nameText, favorability, accompanyingDays, relation);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
