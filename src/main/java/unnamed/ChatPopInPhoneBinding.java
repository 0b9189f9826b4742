/*
 * Binds the chat_pop_in_phone layout under a LinearLayout root. It gathers the action views, a
 * second row container, two arrow images and the like and dislike icons. inflate creates the tree
 * and passes it to bind, which checks thirteen ids in a fixed order and stops at the first one it
 * cannot find. The resulting object only holds references: this class sets no visibility,
 * listeners or images. A root of any type other than LinearLayout fails the cast at construction.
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

import com.garnenix.us.maga.R;

/**
 * Binding of chat_pop_in_phone.xml.
 */
public final class ChatPopInPhoneBinding {
    public final LinearLayout rootView;

    public final View copyView;

    /**
     * Held as View. The matching likeIcon is looked up separately as an ImageView, so code can
     * change the icon image without knowing this view's class.
     */
    public final View likeView;

    public final View dislikeView;

    public final View backTraceView;

    public final View modifyView;

    public final View reSay;

    public final View refView;

    public final View reportView;

    /**
     * Typed LinearLayout rather than View, so row_two must be a LinearLayout or a subclass in the
     * layout.
     */
    public final LinearLayout rowTwo;

    /**
     * bind requires both bottomArrow and topArrow, so the layout must include both arrow ids.
     */
    public final ImageView bottomArrow;

    public final ImageView topArrow;

    public final ImageView likeIcon;

    public final ImageView dislikeIcon;

    public ChatPopInPhoneBinding(@NonNull LinearLayout rootView, @NonNull View copyView, @NonNull View likeView, @NonNull View dislikeView, @NonNull View backTraceView, @NonNull View modifyView, @NonNull View reSay, @NonNull View refView, @NonNull View reportView, @NonNull LinearLayout rowTwo, @NonNull ImageView bottomArrow, @NonNull ImageView topArrow, @NonNull ImageView likeIcon, @NonNull ImageView dislikeIcon) {
        this.rootView = rootView;
        this.copyView = copyView;
        this.likeView = likeView;
        this.dislikeView = dislikeView;
        this.backTraceView = backTraceView;
        this.modifyView = modifyView;
        this.reSay = reSay;
        this.refView = refView;
        this.reportView = reportView;
        this.rowTwo = rowTwo;
        this.bottomArrow = bottomArrow;
        this.topArrow = topArrow;
        this.likeIcon = likeIcon;
        this.dislikeIcon = dislikeIcon;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Returns a detached tree without layout params from any parent, because no parent is given to
     * the inflater.
     */
    public static ChatPopInPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChatPopInPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // parent only supplies layout params. The explicit addView below keeps attaching under the
        // caller's control and runs after inflation.
        View root = inflater.inflate(R.layout.chat_pop_in_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatPopInPhoneBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup. For example, if copy_view through report_view are present
        // but row_two is absent, the break leaves id at R.id.row_two, and the message names
        // row_two.
        missingId: {
            id = R.id.copy_view;
            View copyView = ViewBindings.findChildViewById(rootView, id);
            if (copyView == null) {
                break missingId;
            }
            id = R.id.like_view;
            View likeView = ViewBindings.findChildViewById(rootView, id);
            if (likeView == null) {
                break missingId;
            }
            id = R.id.dislike_view;
            View dislikeView = ViewBindings.findChildViewById(rootView, id);
            if (dislikeView == null) {
                break missingId;
            }
            id = R.id.back_trace_view;
            View backTraceView = ViewBindings.findChildViewById(rootView, id);
            if (backTraceView == null) {
                break missingId;
            }
            id = R.id.modify_view;
            View modifyView = ViewBindings.findChildViewById(rootView, id);
            if (modifyView == null) {
                break missingId;
            }
            id = R.id.re_say;
            View reSay = ViewBindings.findChildViewById(rootView, id);
            if (reSay == null) {
                break missingId;
            }
            id = R.id.ref_view;
            View refView = ViewBindings.findChildViewById(rootView, id);
            if (refView == null) {
                break missingId;
            }
            id = R.id.report_view;
            View reportView = ViewBindings.findChildViewById(rootView, id);
            if (reportView == null) {
                break missingId;
            }
            id = R.id.row_two;
            LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
            if (rowTwo == null) {
                break missingId;
            }
            id = R.id.bottom_arrow;
            ImageView bottomArrow = ViewBindings.findChildViewById(rootView, id);
            if (bottomArrow == null) {
                break missingId;
            }
            id = R.id.top_arrow;
            ImageView topArrow = ViewBindings.findChildViewById(rootView, id);
            if (topArrow == null) {
                break missingId;
            }
            id = R.id.like_icon;
            ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
            if (likeIcon == null) {
                break missingId;
            }
            id = R.id.dislike_icon;
            ImageView dislikeIcon = ViewBindings.findChildViewById(rootView, id);
            if (dislikeIcon == null) {
                break missingId;
            }
            return new ChatPopInPhoneBinding((LinearLayout) rootView, copyView, likeView, dislikeView, backTraceView, modifyView, reSay, refView, reportView, rowTwo, bottomArrow, topArrow, likeIcon, dislikeIcon);
        }
        // Resolves the integer id to its resource name for the message. This runs only on the
        // failure path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
