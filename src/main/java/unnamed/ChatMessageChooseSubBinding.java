/*
 * Binds the choose-sub message layout: a content text, a choose label, a top status text and a
 * dash line, plus a bottom state area with its bar, title wrap, container, title, dash line and
 * arrow. inflate creates the tree and passes it to bind, which looks up all eleven views in a
 * fixed order and either builds the binding or throws naming the first view it could not find.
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
 * Binding of chat_message_choose_sub.xml.
 */
public final class ChatMessageChooseSubBinding {
    public final LinearLayout rootView;

    public final LinearLayout wrap;

    public final LinearLayout bottomStateBar;

    public final TextView messageTopStatus;

    /**
     * Plain View fields accept whatever view class the layout gives the two dash lines.
     */
    public final View msgDashLine;

    public final TextView content;

    public final TextView choose;

    public final LinearLayout bottomStateTitleWrap;

    public final LinearLayout bottomStateContainer;

    public final TextView bottomStateTitle;

    public final View bottomStateDashLine;

    public final ImageView bottomStateArrow;

    /**
     * Takes the root and the eleven found views in the order bind looks them up; each is required
     * non-null.
     */
    public ChatMessageChooseSubBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout wrap, @NonNull LinearLayout bottomStateBar, @NonNull TextView messageTopStatus, @NonNull View msgDashLine, @NonNull TextView content, @NonNull TextView choose, @NonNull LinearLayout bottomStateTitleWrap, @NonNull LinearLayout bottomStateContainer, @NonNull TextView bottomStateTitle, @NonNull View bottomStateDashLine, @NonNull ImageView bottomStateArrow) {
        this.rootView = rootView;
        this.wrap = wrap;
        this.bottomStateBar = bottomStateBar;
        this.messageTopStatus = messageTopStatus;
        this.msgDashLine = msgDashLine;
        this.content = content;
        this.choose = choose;
        this.bottomStateTitleWrap = bottomStateTitleWrap;
        this.bottomStateContainer = bottomStateContainer;
        this.bottomStateTitle = bottomStateTitle;
        this.bottomStateDashLine = bottomStateDashLine;
        this.bottomStateArrow = bottomStateArrow;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChatMessageChooseSubBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root detached.
        return inflate(inflater, null, false);
    }

    public static ChatMessageChooseSubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The view is inflated unattached; addView below attaches it when asked, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.chat_message_choose_sub, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatMessageChooseSubBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup sets id first, so a break leaves id on the view that was missing; the
        // lookups stop at the first null.
        missingId: {
            id = R.id.wrap;
            // The generic result is cast to the variable's type, so a view with this ID but
            // another class throws ClassCastException.
            LinearLayout wrap = ViewBindings.findChildViewById(rootView, id);
            if (wrap == null) {
                break missingId;
            }
            id = R.id.bottom_state_bar;
            // If both the bar and the status text were missing, only bottom_state_bar would be
            // named, because it is sought first.
            LinearLayout bottomStateBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomStateBar == null) {
                break missingId;
            }
            id = R.id.message_top_status;
            TextView messageTopStatus = ViewBindings.findChildViewById(rootView, id);
            if (messageTopStatus == null) {
                break missingId;
            }
            id = R.id.msg_dash_line;
            View msgDashLine = ViewBindings.findChildViewById(rootView, id);
            if (msgDashLine == null) {
                break missingId;
            }
            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            id = R.id.choose;
            TextView choose = ViewBindings.findChildViewById(rootView, id);
            if (choose == null) {
                break missingId;
            }
            id = R.id.bottom_state_title_wrap;
            LinearLayout bottomStateTitleWrap = ViewBindings.findChildViewById(rootView, id);
            if (bottomStateTitleWrap == null) {
                break missingId;
            }
            id = R.id.bottom_state_container;
            LinearLayout bottomStateContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomStateContainer == null) {
                break missingId;
            }
            id = R.id.bottom_state_title;
            TextView bottomStateTitle = ViewBindings.findChildViewById(rootView, id);
            if (bottomStateTitle == null) {
                break missingId;
            }
            id = R.id.bottom_state_dash_line;
            View bottomStateDashLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomStateDashLine == null) {
                break missingId;
            }
            id = R.id.bottom_state_arrow;
            // This is the last lookup; reaching the next line means all eleven views exist.
            ImageView bottomStateArrow = ViewBindings.findChildViewById(rootView, id);
            if (bottomStateArrow == null) {
                break missingId;
            }
            // The root cast to LinearLayout throws ClassCastException for any other root type.
            return new ChatMessageChooseSubBinding((LinearLayout) rootView, wrap, bottomStateBar, messageTopStatus, msgDashLine, content, choose, bottomStateTitleWrap, bottomStateContainer, bottomStateTitle, bottomStateDashLine, bottomStateArrow);
        }
        // If, say, only bottom_state_title is absent, the message reads "Missing required view
        // with ID: package:id/bottom_state_title".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
