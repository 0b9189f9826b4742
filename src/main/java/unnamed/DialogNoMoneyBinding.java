/*
 * Binds the dialog_no_money layout into a LinearLayout root plus title, message, negative and two
 * positive texts, two panels and a close icon. inflate produces the tree and passes its root to
 * bind, which resolves the eight IDs one by one with ViewBindings.findChildViewById. The first ID
 * that does not resolve ends binding with a NullPointerException naming it, so a returned binding
 * always has every field set. The two panels are typed as plain View, so their layout classes are
 * not constrained.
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
 * Binding of dialog_no_money.xml.
 */
public final class DialogNoMoneyBinding {
    /**
     * The view passed to bind after a cast to LinearLayout; getRoot returns it.
     */
    public final LinearLayout rootView;

    public final TextView dialogMessage;

    public final TextView dialogTitle;

    public final TextView dialogNegative;

    /**
     * Stored as View with no narrower cast, so the element under confirm_panel can be of any view
     * class.
     */
    public final View confirmPanel;

    public final View optPanel;

    public final TextView dialogPositive;

    /**
     * A second positive text under its own ID, dialog_positive2, bound the same way as
     * dialogPositive.
     */
    public final TextView dialogPositive2;

    public final ImageView close;

    public DialogNoMoneyBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogMessage, @NonNull TextView dialogTitle, @NonNull TextView dialogNegative, @NonNull View confirmPanel, @NonNull View optPanel, @NonNull TextView dialogPositive, @NonNull TextView dialogPositive2, @NonNull ImageView close) {
        this.rootView = rootView;
        this.dialogMessage = dialogMessage;
        this.dialogTitle = dialogTitle;
        this.dialogNegative = dialogNegative;
        this.confirmPanel = confirmPanel;
        this.optPanel = optPanel;
        this.dialogPositive = dialogPositive;
        this.dialogPositive2 = dialogPositive2;
        this.close = close;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogNoMoneyBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent and no attach.
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null whenever attachToParent is true.
     */
    public static DialogNoMoneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Attach false makes the inflater return this layout's root, which is what bind expects;
        // adding it to parent happens next if asked.
        View root = inflater.inflate(R.layout.dialog_no_money, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogNoMoneyBinding bind(@NonNull View rootView) {
        int id;
        // Checks run in the order message, title, negative, confirm panel, option panel, positive,
        // second positive, close; id follows each step, so a break reports the earliest absent
        // one.
        missingId: {
            id = R.id.dialog_message;
            // findChildViewById looks below the root only and casts at assignment, so a view of
            // another class throws ClassCastException.
            TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
            if (dialogMessage == null) {
                break missingId;
            }
            id = R.id.dialog_title;
            TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }
            id = R.id.dialog_negative;
            TextView dialogNegative = ViewBindings.findChildViewById(rootView, id);
            if (dialogNegative == null) {
                break missingId;
            }
            id = R.id.confirm_panel;
            View confirmPanel = ViewBindings.findChildViewById(rootView, id);
            if (confirmPanel == null) {
                break missingId;
            }
            id = R.id.opt_panel;
            View optPanel = ViewBindings.findChildViewById(rootView, id);
            if (optPanel == null) {
                break missingId;
            }
            id = R.id.dialog_positive;
            TextView dialogPositive = ViewBindings.findChildViewById(rootView, id);
            if (dialogPositive == null) {
                break missingId;
            }
            id = R.id.dialog_positive2;
            TextView dialogPositive2 = ViewBindings.findChildViewById(rootView, id);
            if (dialogPositive2 == null) {
                break missingId;
            }
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }
            // Reached only once all eight views exist; the root must be a LinearLayout for this
            // cast.
            return new DialogNoMoneyBinding((LinearLayout) rootView, dialogMessage, dialogTitle, dialogNegative, confirmPanel, optPanel, dialogPositive, dialogPositive2, close);
        }
        // Resource name of the missing ID, for example the dialog_positive2 entry when that is the
        // only absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
