/*
 * Holds typed references to the views of one comment list item, so callers skip repeated lookups.
 * The static bind method looks up each required child of an inflated root by id, in a fixed order,
 * and passes them to the constructor. The first lookup that returns null stops the search and
 * raises a NullPointerException naming that view's resource. The root is cast to LinearLayout, so
 * bind only accepts a layout whose top view is a LinearLayout.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.garnenix.us.maga.ui.widget.expand.UrlSpanAndEmojiTextView;
import com.garnenix.us.maga.ui.widget.font.FontTextView;
import com.mobile.auth.R;

public final class CommentItemBinding {
    public final LinearLayout root;

    public final RelativeLayout avatarContainer;

    public final UrlSpanAndEmojiTextView content;

    public final TextView contentText;

    public final View bottomDivider;

    public final LinearLayout likeContainer;

    public final FontTextView likeCount;

    public final RelativeLayout moreContainer;

    public final AppCompatImageView arrow;

    public final UrlSpanAndEmojiTextView quote;

    public final LinearLayout replyContainer;

    public final View divider;

    public final LinearLayout wrap;

    /**
     * Parameters arrive in a different order than the fields are declared, so a new view must go
     * into the call in bind at its matching parameter position, not in field order.
     */
    public CommentItemBinding(
            LinearLayout root,
            RelativeLayout avatarContainer,
            LinearLayout likeContainer,
            LinearLayout replyContainer,
            View bottomDivider,
            FontTextView likeCount,
            RelativeLayout moreContainer,
            TextView contentText,
            UrlSpanAndEmojiTextView content,
            UrlSpanAndEmojiTextView quote,
            View divider,
            AppCompatImageView arrow,
            LinearLayout wrap
    ) {
        this.root = root;
        this.avatarContainer = avatarContainer;
        this.content = content;
        this.contentText = contentText;
        this.bottomDivider = bottomDivider;
        this.likeContainer = likeContainer;
        this.likeCount = likeCount;
        this.moreContainer = moreContainer;
        this.arrow = arrow;
        this.quote = quote;
        this.replyContainer = replyContainer;
        this.divider = divider;
        this.wrap = wrap;
    }

    /**
     * Returns the top-level view the other fields were found under.
     */
    public LinearLayout getRoot() {
        return root;
    }

    public static CommentItemBinding bind(
            View rootView
    ) {
        int id;

        // Leaves the block with the id of the first missing view.
        missingId: {
            // Lookup order decides which id is reported when several views are missing; the avatar
            // container is checked first.
            id = 2131296564;
            RelativeLayout avatarContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (avatarContainer == null) {
                break missingId;
            }

            id = 2131296565;
            LinearLayout likeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (likeContainer == null) {
                break missingId;
            }

            id = 2131296566;
            LinearLayout replyContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (replyContainer == null) {
                break missingId;
            }

            id = 2131296574;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = 2131296567;
            FontTextView likeCount = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (likeCount == null) {
                break missingId;
            }

            id = 2131296568;
            RelativeLayout moreContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (moreContainer == null) {
                break missingId;
            }

            id = 2131296653;
            TextView contentText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            // Some ids come from R.id constants and others are literal integers; both must match
            // ids in the inflated layout or bind throws.
            id = R.id.content;
            UrlSpanAndEmojiTextView content = (UrlSpanAndEmojiTextView) ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = 2131297718;
            UrlSpanAndEmojiTextView quote = (UrlSpanAndEmojiTextView) ViewBindings.findChildViewById(rootView, id);
            if (quote == null) {
                break missingId;
            }

            id = 2131297759;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.right;
            AppCompatImageView arrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.wrap;
            LinearLayout wrap = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (wrap == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the cast fails with ClassCastException if
            // the root is not a LinearLayout.
            return new CommentItemBinding((LinearLayout) rootView, avatarContainer, likeContainer, replyContainer,
                    bottomDivider, likeCount, moreContainer, contentText, content, quote, divider, arrow, wrap);
        }
        // Resolves the failing id to its resource name for the message, so a missing quote view
        // reports the name registered for its id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
