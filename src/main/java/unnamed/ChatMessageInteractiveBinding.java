/*
 * Gives typed access to the interactive message layout: the root LinearLayout, the msg_show and
 * dialog LinearLayouts, five TextViews and an ExpandableTextView. inflate creates the view tree
 * detached, optionally adds it to a parent, and hands it to bind. bind checks the eight ids in
 * declaration order and throws on the first one it cannot find. All fields are final and set once,
 * so a holder stays tied to the view tree it was built from.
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
import com.garnenix.us.maga.ui.widget.expand.ExpandableTextView;

import com.garnenix.us.maga.R;

/**
 * Binding of chat_message_interactive.xml.
 */
public final class ChatMessageInteractiveBinding {
    public final LinearLayout rootView;

    public final LinearLayout msgShow;

    public final TextView titleText;

    public final TextView tvTips;

    /**
     * The generic lookup in bind is assigned to this type. A view of another class under this id
     * therefore fails with ClassCastException rather than the missing-view error.
     */
    public final ExpandableTextView description;

    public final LinearLayout dialog;

    public final TextView firstText;

    public final TextView dialogNegative;

    public final TextView dialogPositive;

    /**
     * Arguments follow the field order and are stored unchecked; the annotations document non-null
     * but do not enforce it.
     */
    public ChatMessageInteractiveBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout msgShow, @NonNull TextView titleText, @NonNull TextView tvTips, @NonNull ExpandableTextView description, @NonNull LinearLayout dialog, @NonNull TextView firstText, @NonNull TextView dialogNegative, @NonNull TextView dialogPositive) {
        this.rootView = rootView;
        this.msgShow = msgShow;
        this.titleText = titleText;
        this.tvTips = tvTips;
        this.description = description;
        this.dialog = dialog;
        this.firstText = firstText;
        this.dialogNegative = dialogNegative;
        this.dialogPositive = dialogPositive;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChatMessageInteractiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation always uses attachToRoot false, so the returned view is the layout root. When
     * attachToParent is true, parent must be non-null for addView.
     */
    public static ChatMessageInteractiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.chat_message_interactive, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatMessageInteractiveBinding bind(@NonNull View rootView) {
        int id;
        // The id variable is declared outside the block so the code after it knows which lookup
        // failed. Each successful lookup overwrites it with the next id.
        missingId: {
            id = R.id.msg_show;
            LinearLayout msgShow = ViewBindings.findChildViewById(rootView, id);
            if (msgShow == null) {
                break missingId;
            }
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }
            id = R.id.description;
            ExpandableTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            id = R.id.dialog;
            LinearLayout dialog = ViewBindings.findChildViewById(rootView, id);
            if (dialog == null) {
                break missingId;
            }
            id = R.id.first_text;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }
            id = R.id.dialog_negative;
            TextView dialogNegative = ViewBindings.findChildViewById(rootView, id);
            if (dialogNegative == null) {
                break missingId;
            }
            id = R.id.dialog_positive;
            TextView dialogPositive = ViewBindings.findChildViewById(rootView, id);
            if (dialogPositive == null) {
                break missingId;
            }
            // Reached only after all eight views were found. The root is cast, not looked up, so a
            // root that is not a LinearLayout throws ClassCastException.
            return new ChatMessageInteractiveBinding((LinearLayout) rootView, msgShow, titleText, tvTips, description, dialog, firstText, dialogNegative, dialogPositive);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
