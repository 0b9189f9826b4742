/*
 * Turns the dialog_chat_waster_re_say layout into an object with one final field per view the
 * caller needs, so each view is looked up once and then read directly. The inflate methods build
 * the view tree and hand its root to bind, which finds each view by ID and stops at the first one
 * that is absent. The root must be a LinearLayout, because bind casts it to one.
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
 * Binding of dialog_chat_waster_re_say.xml.
 */
public final class DialogChatWasterReSay {
    /**
     * The same object that was passed to bind, cast to LinearLayout; getRoot returns it unchanged.
     */
    public final LinearLayout rootView;

    public final TextView contentTxt;

    public final TextView reSayTxt;

    public final LinearLayout neverShowTip;

    public final ImageView checkbox;

    public final TextView tvNotShow;

    public final TextView dialogNegative;

    public final TextView dialogPositive;

    public DialogChatWasterReSay(@NonNull LinearLayout rootView, @NonNull TextView contentTxt, @NonNull TextView reSayTxt, @NonNull LinearLayout neverShowTip, @NonNull ImageView checkbox, @NonNull TextView tvNotShow, @NonNull TextView dialogNegative, @NonNull TextView dialogPositive) {
        this.rootView = rootView;
        this.contentTxt = contentTxt;
        this.reSayTxt = reSayTxt;
        this.neverShowTip = neverShowTip;
        this.checkbox = checkbox;
        this.tvNotShow = tvNotShow;
        this.dialogNegative = dialogNegative;
        this.dialogPositive = dialogPositive;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attach, so the tree comes back detached and the root's layout
     * attributes are not turned into layout params.
     */
    public static DialogChatWasterReSay inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must not be null, because addView is
     * called on it.
     */
    public static DialogChatWasterReSay inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The inflater is given parent but told not to attach, so it builds layout params from the
        // parent type and still returns this layout's own root, which bind needs; attaching, if
        // asked for, happens in the next step.
        View root = inflater.inflate(R.layout.dialog_chat_waster_re_say, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup first stores its ID in id, so a break leaves id naming the first missing view in
     * field order; the labelled block is left either by the return or by a break.
     */
    public static DialogChatWasterReSay bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.content_txt;
            // ViewBindings.findChildViewById searches below the root, not the root itself, and the
            // result is cast at assignment, so a view of another class throws ClassCastException.
            TextView contentTxt = ViewBindings.findChildViewById(rootView, id);
            if (contentTxt == null) {
                break missingId;
            }
            id = R.id.re_say_txt;
            TextView reSayTxt = ViewBindings.findChildViewById(rootView, id);
            if (reSayTxt == null) {
                break missingId;
            }
            id = R.id.never_show_tip;
            LinearLayout neverShowTip = ViewBindings.findChildViewById(rootView, id);
            if (neverShowTip == null) {
                break missingId;
            }
            id = R.id.checkbox;
            ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }
            id = R.id.tv_not_show;
            TextView tvNotShow = ViewBindings.findChildViewById(rootView, id);
            if (tvNotShow == null) {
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
            // Reached only when all seven lookups succeeded; a root that is not a LinearLayout
            // fails here with ClassCastException.
            return new DialogChatWasterReSay((LinearLayout) rootView, contentTxt, reSayTxt, neverShowTip, checkbox, tvNotShow, dialogNegative, dialogPositive);
        }
        // getResourceName gives the full package:type/entry form, for example ending in
        // id/content_txt when the first lookup failed, and that name becomes the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
