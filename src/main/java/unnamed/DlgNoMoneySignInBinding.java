/*
 * Binds the no-money sign-in dialog's layout: a message text, a positive-button text and a close
 * image under a LinearLayout root. inflate builds the tree from R.layout.dlg_no_money_sign_in and
 * passes the root to bind. bind finds the three views with ViewBindings.findChildViewById and
 * returns them together, or throws naming the first one it could not find.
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
 * Binding of dlg_no_money_sign_in.xml.
 */
public final class DlgNoMoneySignInBinding {
    public final LinearLayout rootView;

    public final TextView dialogMessage;

    public final TextView dialogPositive;

    public final ImageView close;

    /**
     * Public, so callers can also assemble a binding from views they already hold, without any
     * lookup.
     */
    public DlgNoMoneySignInBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogMessage, @NonNull TextView dialogPositive, @NonNull ImageView close) {
        this.rootView = rootView;
        this.dialogMessage = dialogMessage;
        this.dialogPositive = dialogPositive;
        this.close = close;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DlgNoMoneySignInBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a detached root; no two-argument overload exists, so attaching needs the
        // three-argument form.
        return inflate(inflater, null, false);
    }

    public static DlgNoMoneySignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflated unattached; attachToParent then adds it to parent, which must be non-null in
        // that case.
        View root = inflater.inflate(R.layout.dlg_no_money_sign_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DlgNoMoneySignInBinding bind(@NonNull View rootView) {
        int id;
        // Inside the labeled block every lookup either succeeds or breaks out; the return inside
        // the block is the only normal exit.
        missingId: {
            id = R.id.dialog_message;
            // findChildViewById searches the root's descendants, not the root itself, so the
            // root's own ID cannot satisfy this lookup.
            TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
            if (dialogMessage == null) {
                break missingId;
            }
            id = R.id.dialog_positive;
            TextView dialogPositive = ViewBindings.findChildViewById(rootView, id);
            if (dialogPositive == null) {
                break missingId;
            }
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }
            // The root is cast to LinearLayout; a layout with a different root type throws
            // ClassCastException here.
            return new DlgNoMoneySignInBinding((LinearLayout) rootView, dialogMessage, dialogPositive, close);
        }
        // id still holds the ID of the failed lookup: dialog_message, dialog_positive or close,
        // whichever came first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
