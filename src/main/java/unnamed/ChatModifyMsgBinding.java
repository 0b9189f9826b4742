/*
 * Binds the chat_modify_msg layout, whose root is a RelativeLayout, to nine typed views. Those
 * views are an inner LinearLayout found by ID, the back image, the save and title texts, two edit
 * fields, a divider, a container and a label. Inflation always goes through bind, which checks
 * each view in sequence and aborts with a NullPointerException on the first absent ID. A finished
 * binding therefore has every field set.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

/**
 * Binding of chat_modify_msg.xml.
 */
public final class ChatModifyMsgBinding {
    public final RelativeLayout rootView;

    /**
     * dlgRoot is a child found by ID, distinct from rootView; it is the RelativeLayout that
     * getRoot returns.
     */
    public final LinearLayout dlgRoot;

    public final ImageView back;

    public final TextView save;

    public final TextView titleView;

    public final EditText msgEdit;

    public final View dividerView;

    public final LinearLayout preStateEditContainer;

    public final TextView labelView;

    public final EditText msgPreStateEdit;

    /**
     * Fields are stored exactly as given; only bind checks that the arguments are non-null.
     */
    public ChatModifyMsgBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout dlgRoot, @NonNull ImageView back, @NonNull TextView save, @NonNull TextView titleView, @NonNull EditText msgEdit, @NonNull View dividerView, @NonNull LinearLayout preStateEditContainer, @NonNull TextView labelView, @NonNull EditText msgPreStateEdit) {
        this.rootView = rootView;
        this.dlgRoot = dlgRoot;
        this.back = back;
        this.save = save;
        this.titleView = titleView;
        this.msgEdit = msgEdit;
        this.dividerView = dividerView;
        this.preStateEditContainer = preStateEditContainer;
        this.labelView = labelView;
        this.msgPreStateEdit = msgPreStateEdit;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ChatModifyMsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChatModifyMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflating with attach false and adding manually afterwards means a null parent only
        // fails when attachToParent is true.
        View root = inflater.inflate(R.layout.chat_modify_msg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatModifyMsgBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The search covers descendants of rootView only, so rootView cannot itself satisfy
            // the dlg_root lookup.
            id = R.id.dlg_root;
            LinearLayout dlgRoot = ViewBindings.findChildViewById(rootView, id);
            if (dlgRoot == null) {
                break missingId;
            }
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }
            id = R.id.save;
            TextView save = ViewBindings.findChildViewById(rootView, id);
            if (save == null) {
                break missingId;
            }
            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.msg_edit;
            EditText msgEdit = ViewBindings.findChildViewById(rootView, id);
            if (msgEdit == null) {
                break missingId;
            }
            id = R.id.divider_view;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }
            id = R.id.pre_state_edit_container;
            LinearLayout preStateEditContainer = ViewBindings.findChildViewById(rootView, id);
            if (preStateEditContainer == null) {
                break missingId;
            }
            id = R.id.label_view;
            TextView labelView = ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }
            id = R.id.msg_pre_state_edit;
            EditText msgPreStateEdit = ViewBindings.findChildViewById(rootView, id);
            if (msgPreStateEdit == null) {
                break missingId;
            }
            // A root that is not a RelativeLayout throws ClassCastException here, after all nine
            // lookups have succeeded.
            return new ChatModifyMsgBinding((RelativeLayout) rootView, dlgRoot, back, save, titleView, msgEdit, dividerView, preStateEditContainer, labelView, msgPreStateEdit);
        }
        // Reached only via break; id is the first ID in the lookup order that had no view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
