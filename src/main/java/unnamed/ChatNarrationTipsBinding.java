/*
 * Binds the chat_narration_tips layout's five views to typed fields on a LinearLayout root: a
 * background image, top and bottom flag views, an ExpandableTextView and a container. inflate
 * creates the layout and defers to bind, which finds each view by ID in a fixed order. bind fails
 * with a NullPointerException naming the first ID it cannot find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.garnenix.us.maga.ui.widget.expand.ExpandableTextView;

import com.garnenix.us.maga.R;

/**
 * Binding of chat_narration_tips.xml.
 */
public final class ChatNarrationTipsBinding {
    public final LinearLayout rootView;

    public final ImageView contentBg;

    public final View topFlag;

    public final View bottomFlag;

    public final ExpandableTextView tipsText;

    public final View container;

    /**
     * The constructor trusts its arguments; only bind makes sure none are null.
     */
    public ChatNarrationTipsBinding(@NonNull LinearLayout rootView, @NonNull ImageView contentBg, @NonNull View topFlag, @NonNull View bottomFlag, @NonNull ExpandableTextView tipsText, @NonNull View container) {
        this.rootView = rootView;
        this.contentBg = contentBg;
        this.topFlag = topFlag;
        this.bottomFlag = bottomFlag;
        this.tipsText = tipsText;
        this.container = container;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChatNarrationTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChatNarrationTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // With attach false the inflater uses the parent only for layout params, and the addView
        // below does the attaching when asked.
        View root = inflater.inflate(R.layout.chat_narration_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatNarrationTipsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before every lookup so the error path can name the missing view; lookups
            // stop at the first miss.
            id = R.id.content_bg;
            ImageView contentBg = ViewBindings.findChildViewById(rootView, id);
            if (contentBg == null) {
                break missingId;
            }
            id = R.id.top_flag;
            View topFlag = ViewBindings.findChildViewById(rootView, id);
            if (topFlag == null) {
                break missingId;
            }
            id = R.id.bottom_flag;
            View bottomFlag = ViewBindings.findChildViewById(rootView, id);
            if (bottomFlag == null) {
                break missingId;
            }
            id = R.id.tips_text;
            // The view found for tips_text is checked against ExpandableTextView on assignment, so
            // a plain TextView there throws ClassCastException.
            ExpandableTextView tipsText = ViewBindings.findChildViewById(rootView, id);
            if (tipsText == null) {
                break missingId;
            }
            id = R.id.container;
            View container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            // The root cast is unchecked; a root of any class other than LinearLayout throws
            // ClassCastException here.
            return new ChatNarrationTipsBinding((LinearLayout) rootView, contentBg, topFlag, bottomFlag, tipsText, container);
        }
        // For a missing container view, the message ends in id/container.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
