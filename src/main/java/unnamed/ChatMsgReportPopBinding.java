/*
 * Binds eight views of the chat_msg_report_pop layout, using the garnenix R class, to typed fields
 * on a LinearLayout root. The views are the copy, collect, back-trace and ref views, the collect
 * icon and title, and two arrows. Both inflate overloads end in bind. bind resolves the views in
 * declaration order with ViewBindings.findChildViewById and throws a NullPointerException naming
 * the first ID that has no view.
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
 * Binding of chat_msg_report_pop.xml.
 */
public final class ChatMsgReportPopBinding {
    public final LinearLayout rootView;

    public final View copyView;

    public final View collectView;

    public final View backTraceView;

    public final View refView;

    public final ImageView collectIcon;

    public final TextView collectTitle;

    public final ImageView bottomArrow;

    public final ImageView topArrow;

    /**
     * Nothing is validated here; a binding built directly can hold nulls despite the annotations.
     */
    public ChatMsgReportPopBinding(@NonNull LinearLayout rootView, @NonNull View copyView, @NonNull View collectView, @NonNull View backTraceView, @NonNull View refView, @NonNull ImageView collectIcon, @NonNull TextView collectTitle, @NonNull ImageView bottomArrow, @NonNull ImageView topArrow) {
        this.rootView = rootView;
        this.copyView = copyView;
        this.collectView = collectView;
        this.backTraceView = backTraceView;
        this.refView = refView;
        this.collectIcon = collectIcon;
        this.collectTitle = collectTitle;
        this.bottomArrow = bottomArrow;
        this.topArrow = topArrow;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChatMsgReportPopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChatMsgReportPopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The inflater gets the parent for layout params only; the explicit addView below attaches
        // the root when asked, and needs a non-null parent to do so.
        View root = inflater.inflate(R.layout.chat_msg_report_pop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatMsgReportPopBinding bind(@NonNull View rootView) {
        int id;
        // Each id assignment comes before its lookup, so on break id identifies the missing view.
        missingId: {
            id = R.id.copy_view;
            // findChildViewById searches the root's children and their subtrees but not the root,
            // and gives null when the root has no children.
            View copyView = ViewBindings.findChildViewById(rootView, id);
            if (copyView == null) {
                break missingId;
            }
            id = R.id.collect_view;
            View collectView = ViewBindings.findChildViewById(rootView, id);
            if (collectView == null) {
                break missingId;
            }
            id = R.id.back_trace_view;
            View backTraceView = ViewBindings.findChildViewById(rootView, id);
            if (backTraceView == null) {
                break missingId;
            }
            id = R.id.ref_view;
            View refView = ViewBindings.findChildViewById(rootView, id);
            if (refView == null) {
                break missingId;
            }
            id = R.id.collect_icon;
            // The generic result is checked against ImageView on assignment, so a collect_icon of
            // another class throws ClassCastException.
            ImageView collectIcon = ViewBindings.findChildViewById(rootView, id);
            if (collectIcon == null) {
                break missingId;
            }
            id = R.id.collect_title;
            TextView collectTitle = ViewBindings.findChildViewById(rootView, id);
            if (collectTitle == null) {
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
            // An unchecked cast: a root that is not a LinearLayout throws ClassCastException only
            // after every lookup has succeeded.
            return new ChatMsgReportPopBinding((LinearLayout) rootView, copyView, collectView, backTraceView, refView, collectIcon, collectTitle, bottomArrow, topArrow);
        }
        // The resource name has the package:type/entry form, for example ending in id/ref_view
        // when the ref view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
