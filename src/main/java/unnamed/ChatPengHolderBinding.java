/*
 * Binds the chat_peng_holder layout and collects eleven child views besides the LinearLayout root.
 * They are status views, title and content text, an ExpandableTextView, card and relation-flag
 * backgrounds, and positive and negative views. inflate produces the tree and passes it to bind,
 * which looks up each id in a fixed order and stops at the first one that is absent. The binding
 * is constructed only when every lookup succeeds. Several members are plain View, so any view
 * class fits them, while the typed members must match their declared class.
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
import com.garnenix.us.maga.ui.widget.expand.ExpandableTextView;

import com.garnenix.us.maga.R;

/**
 * Binding of chat_peng_holder.xml.
 */
public final class ChatPengHolderBinding {
    public final LinearLayout rootView;

    public final View statusShow;

    public final View statusOver;

    /**
     * Found under content_text and separate from contentView, which is found under content_view.
     * Both must be present for bind to succeed.
     */
    public final TextView contentText;

    public final View statusBackground;

    public final TextView titleText;

    /**
     * Typed as the app's ExpandableTextView, so the view with the content_view id must be that
     * class or a subclass. Otherwise the assignment after the lookup throws ClassCastException.
     */
    public final ExpandableTextView contentView;

    public final View cardBackground;

    public final View relationFlag;

    /**
     * Unlike relationFlag, this field is typed ImageView, so relation_flag_bg must be an image
     * view in the layout.
     */
    public final ImageView relationFlagBg;

    public final View positive;

    public final View negative;

    public ChatPengHolderBinding(@NonNull LinearLayout rootView, @NonNull View statusShow, @NonNull View statusOver, @NonNull TextView contentText, @NonNull View statusBackground, @NonNull TextView titleText, @NonNull ExpandableTextView contentView, @NonNull View cardBackground, @NonNull View relationFlag, @NonNull ImageView relationFlagBg, @NonNull View positive, @NonNull View negative) {
        this.rootView = rootView;
        this.statusShow = statusShow;
        this.statusOver = statusOver;
        this.contentText = contentText;
        this.statusBackground = statusBackground;
        this.titleText = titleText;
        this.contentView = contentView;
        this.cardBackground = cardBackground;
        this.relationFlag = relationFlag;
        this.relationFlagBg = relationFlagBg;
        this.positive = positive;
        this.negative = negative;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChatPengHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChatPengHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.chat_peng_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // inflate adds no handling around bind. A layout lacking an id therefore reaches the
        // caller as the NullPointerException. When attachToParent is true, the root is already in
        // parent by then.
        return bind(root);
    }

    public static ChatPengHolderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.status_show;
            View statusShow = ViewBindings.findChildViewById(rootView, id);
            if (statusShow == null) {
                break missingId;
            }
            id = R.id.status_over;
            View statusOver = ViewBindings.findChildViewById(rootView, id);
            if (statusOver == null) {
                break missingId;
            }
            id = R.id.content_text;
            TextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }
            id = R.id.status_background;
            View statusBackground = ViewBindings.findChildViewById(rootView, id);
            if (statusBackground == null) {
                break missingId;
            }
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.content_view;
            ExpandableTextView contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }
            id = R.id.card_background;
            View cardBackground = ViewBindings.findChildViewById(rootView, id);
            if (cardBackground == null) {
                break missingId;
            }
            id = R.id.relation_flag;
            View relationFlag = ViewBindings.findChildViewById(rootView, id);
            if (relationFlag == null) {
                break missingId;
            }
            id = R.id.relation_flag_bg;
            ImageView relationFlagBg = ViewBindings.findChildViewById(rootView, id);
            if (relationFlagBg == null) {
                break missingId;
            }
            id = R.id.positive;
            View positive = ViewBindings.findChildViewById(rootView, id);
            if (positive == null) {
                break missingId;
            }
            id = R.id.negative;
            View negative = ViewBindings.findChildViewById(rootView, id);
            if (negative == null) {
                break missingId;
            }
            // The constructor takes twelve views by position, and several of them share the View
            // type. Swapping two such arguments would still compile but would bind the wrong
            // views.
            return new ChatPengHolderBinding((LinearLayout) rootView, statusShow, statusOver, contentText, statusBackground, titleText, contentView, cardBackground, relationFlag, relationFlagBg, positive, negative);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
