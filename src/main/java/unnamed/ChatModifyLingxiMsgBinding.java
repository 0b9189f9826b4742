/*
 * Holds typed references to the twelve ID-bearing views of the chat_modify_lingxi_msg layout under
 * a LinearLayout root. The views are the top bar, the back and save views, three edit fields with
 * their three counter text views, two edit containers and a NestedScrollView. inflate creates the
 * layout and passes its root to bind, which resolves every view in a fixed order and either builds
 * the binding or throws for the first ID it cannot find. The constructor can also be called
 * directly, but it does no checks of its own.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

/**
 * Binding of chat_modify_lingxi_msg.xml.
 */
public final class ChatModifyLingxiMsgBinding {
    /**
     * The inflated root itself. It is taken from bind's argument by a cast, not looked up by ID.
     */
    public final LinearLayout rootView;

    public final View topBar;

    public final View back;

    public final EditText msgEdit;

    public final EditText msgPreStateEdit;

    public final EditText voiceEdit;

    public final View save;

    public final View preStateEditContainer;

    public final View voiceEditContainer;

    public final TextView counterMsg;

    public final TextView counterPreState;

    public final TextView counterVoice;

    public final NestedScrollView scrollContent;

    public ChatModifyLingxiMsgBinding(@NonNull LinearLayout rootView, @NonNull View topBar, @NonNull View back, @NonNull EditText msgEdit, @NonNull EditText msgPreStateEdit, @NonNull EditText voiceEdit, @NonNull View save, @NonNull View preStateEditContainer, @NonNull View voiceEditContainer, @NonNull TextView counterMsg, @NonNull TextView counterPreState, @NonNull TextView counterVoice, @NonNull NestedScrollView scrollContent) {
        this.rootView = rootView;
        this.topBar = topBar;
        this.back = back;
        this.msgEdit = msgEdit;
        this.msgPreStateEdit = msgPreStateEdit;
        this.voiceEdit = voiceEdit;
        this.save = save;
        this.preStateEditContainer = preStateEditContainer;
        this.voiceEditContainer = voiceEditContainer;
        this.counterMsg = counterMsg;
        this.counterPreState = counterPreState;
        this.counterVoice = counterVoice;
        this.scrollContent = scrollContent;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChatModifyLingxiMsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChatModifyLingxiMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater apply the root's layout
        // attributes while leaving the add to the caller's flag. A true flag with a null parent
        // throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.chat_modify_lingxi_msg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatModifyLingxiMsgBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so breaking out of this block leaves id on the view
        // that was missing. Lookups stop at the first miss: if back is absent, nothing after it is
        // searched and only back is reported.
        missingId: {
            id = R.id.top_bar;
            // findChildViewById walks the root's children in order and returns the first match, so
            // an ID used twice resolves to the first child subtree that holds it. A root without
            // children returns null and fails on top_bar.
            View topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }
            id = R.id.back;
            View back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }
            id = R.id.msg_edit;
            // The lookup's generic return type is checked when it is assigned, so a view with this
            // ID that is not an EditText throws ClassCastException rather than returning null.
            EditText msgEdit = ViewBindings.findChildViewById(rootView, id);
            if (msgEdit == null) {
                break missingId;
            }
            id = R.id.msg_pre_state_edit;
            EditText msgPreStateEdit = ViewBindings.findChildViewById(rootView, id);
            if (msgPreStateEdit == null) {
                break missingId;
            }
            id = R.id.voice_edit;
            EditText voiceEdit = ViewBindings.findChildViewById(rootView, id);
            if (voiceEdit == null) {
                break missingId;
            }
            id = R.id.save;
            View save = ViewBindings.findChildViewById(rootView, id);
            if (save == null) {
                break missingId;
            }
            id = R.id.pre_state_edit_container;
            View preStateEditContainer = ViewBindings.findChildViewById(rootView, id);
            if (preStateEditContainer == null) {
                break missingId;
            }
            id = R.id.voice_edit_container;
            View voiceEditContainer = ViewBindings.findChildViewById(rootView, id);
            if (voiceEditContainer == null) {
                break missingId;
            }
            id = R.id.counter_msg;
            TextView counterMsg = ViewBindings.findChildViewById(rootView, id);
            if (counterMsg == null) {
                break missingId;
            }
            id = R.id.counter_pre_state;
            TextView counterPreState = ViewBindings.findChildViewById(rootView, id);
            if (counterPreState == null) {
                break missingId;
            }
            id = R.id.counter_voice;
            TextView counterVoice = ViewBindings.findChildViewById(rootView, id);
            if (counterVoice == null) {
                break missingId;
            }
            id = R.id.scroll_content;
            NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
            if (scrollContent == null) {
                break missingId;
            }
            // The constructor arguments follow the field order, not the lookup order; swapping two
            // same-typed views here would compile but bind the wrong ones.
            return new ChatModifyLingxiMsgBinding((LinearLayout) rootView, topBar, back, msgEdit, msgPreStateEdit, voiceEdit, save, preStateEditContainer, voiceEditContainer, counterMsg, counterPreState, counterVoice, scrollContent);
        }
        // getResourceName returns the package:type/entry form, so a missing save view gives a
        // message ending in id/save.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
