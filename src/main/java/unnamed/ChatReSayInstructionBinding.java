/*
 * Holds typed references to the nine ID'd child views of the chat_re_say_instruction layout, all
 * under a LinearLayout root. The inflate overloads create that layout and hand its root to bind.
 * bind looks up each required child by ID in a fixed order and builds the binding only when all of
 * them are found; otherwise it throws a NullPointerException naming the first missing ID. Callers
 * place the layout through getRoot() and reach its views through the public final fields, which
 * keep pointing at the views the binding was built with.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.garnenix.us.maga.ui.widget.flow.LabelFlowlayout;

import com.garnenix.us.maga.R;

/**
 * Binding of chat_re_say_instruction.xml.
 */
public final class ChatReSayInstructionBinding {
    public final LinearLayout rootView;

    public final TextView content;

    public final ImageView close;

    public final View container;

    public final EditText input;

    public final View instructionReSay;

    public final View directReSay;

    public final TextView counter;

    public final TextView extraSettingTip;

    public final LabelFlowlayout problemFlow;

    public ChatReSayInstructionBinding(@NonNull LinearLayout rootView, @NonNull TextView content, @NonNull ImageView close, @NonNull View container, @NonNull EditText input, @NonNull View instructionReSay, @NonNull View directReSay, @NonNull TextView counter, @NonNull TextView extraSettingTip, @NonNull LabelFlowlayout problemFlow) {
        this.rootView = rootView;
        this.content = content;
        this.close = close;
        this.container = container;
        this.input = input;
        this.instructionReSay = instructionReSay;
        this.directReSay = directReSay;
        this.counter = counter;
        this.extraSettingTip = extraSettingTip;
        this.problemFlow = problemFlow;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChatReSayInstructionBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater has no container to build layout params from, so the root's
        // layout_ attributes are not applied until the root is added somewhere.
        return inflate(inflater, null, false);
    }

    public static ChatReSayInstructionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params; attaching is
        // done by addView below, and with attachToParent true and a null parent that call throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.chat_re_say_instruction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatReSayInstructionBinding bind(@NonNull View rootView) {
        // id is declared outside the labelled block so that, after a break, it still holds the ID
        // whose lookup returned null, ready to be turned into a resource name for the error.
        int id;
        missingId: {
            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }
            id = R.id.container;
            View container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.input;
            EditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }
            id = R.id.instruction_re_say;
            View instructionReSay = ViewBindings.findChildViewById(rootView, id);
            if (instructionReSay == null) {
                break missingId;
            }
            id = R.id.direct_re_say;
            View directReSay = ViewBindings.findChildViewById(rootView, id);
            if (directReSay == null) {
                break missingId;
            }
            id = R.id.counter;
            TextView counter = ViewBindings.findChildViewById(rootView, id);
            if (counter == null) {
                break missingId;
            }
            id = R.id.extra_setting_tip;
            TextView extraSettingTip = ViewBindings.findChildViewById(rootView, id);
            if (extraSettingTip == null) {
                break missingId;
            }
            id = R.id.problem_flow;
            LabelFlowlayout problemFlow = ViewBindings.findChildViewById(rootView, id);
            if (problemFlow == null) {
                break missingId;
            }
            // The cast needs the root to be a LinearLayout; any other root type throws
            // ClassCastException here even when all nine children were found.
            return new ChatReSayInstructionBinding((LinearLayout) rootView, content, close, container, input, instructionReSay, directReSay, counter, extraSettingTip, problemFlow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
