/*
 * Binds the dialog_lingxi_free_round layout to one object with final fields for a title image,
 * title text, message, confirm text and close icon. inflate builds the tree and passes its root to
 * bind, which uses ViewBindings.findChildViewById for each ID in field order. The first ID not
 * found stops binding with a NullPointerException that carries its resource name. The root has to
 * be a LinearLayout.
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
 * Binding of dialog_lingxi_free_round.xml.
 */
public final class DialogLingxiFreeRoundBinding {
    /**
     * The view given to bind, cast to LinearLayout; getRoot returns this same object.
     */
    public final LinearLayout rootView;

    public final ImageView imageTitle;

    public final TextView titleText;

    public final TextView dialogMessage;

    public final TextView confirmButton;

    public final ImageView close;

    public DialogLingxiFreeRoundBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageTitle, @NonNull TextView titleText, @NonNull TextView dialogMessage, @NonNull TextView confirmButton, @NonNull ImageView close) {
        this.rootView = rootView;
        this.imageTitle = imageTitle;
        this.titleText = titleText;
        this.dialogMessage = dialogMessage;
        this.confirmButton = confirmButton;
        this.close = close;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogLingxiFreeRoundBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach: the tree comes back detached, and the root's layout attributes
        // get no parent-based params.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because it is used for addView.
     */
    public static DialogLingxiFreeRoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The inflater is told not to attach so it returns this layout's root instead of parent;
        // attaching, if wanted, follows.
        View root = inflater.inflate(R.layout.dialog_lingxi_free_round, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogLingxiFreeRoundBinding bind(@NonNull View rootView) {
        int id;
        // Setting id before each search means that, after a break, id names the view that was not
        // found.
        missingId: {
            id = R.id.image_title;
            // findChildViewById searches below the root, not the root itself, and the result is
            // cast at assignment, so a wrong view class raises ClassCastException.
            ImageView imageTitle = ViewBindings.findChildViewById(rootView, id);
            if (imageTitle == null) {
                break missingId;
            }
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.dialog_message;
            TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
            if (dialogMessage == null) {
                break missingId;
            }
            id = R.id.confirm_button;
            TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }
            // Runs only after all five lookups returned non-null.
            return new DialogLingxiFreeRoundBinding((LinearLayout) rootView, imageTitle, titleText, dialogMessage, confirmButton, close);
        }
        // For example, a missing close view leaves id at R.id.close, whose resource name ends the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
