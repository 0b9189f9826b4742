/*
 * Inflates or wraps the first_recharge_double layout and holds its root LinearLayout plus eight
 * child views: two plain views, three text views, two image views and one more plain view. bind
 * finds each child with ViewBindings.findChildViewById, in the order the fields are declared. It
 * builds the binding only when all eight are found; otherwise it throws a NullPointerException
 * naming the first ID it could not find.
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
 * Binding of first_recharge_double.xml.
 */
public final class FirstRechargeDoubleBinding {
    public final LinearLayout rootView;

    /**
     * Typed only as View, like container and dialogPositive, so callers must cast it themselves to
     * use methods of a specific widget.
     */
    public final View imgLeftDecor;

    public final View container;

    public final TextView title;

    public final TextView dialogMessage;

    public final TextView bottomTitle;

    public final ImageView dialogImage;

    public final View dialogPositive;

    public final ImageView close;

    public FirstRechargeDoubleBinding(@NonNull LinearLayout rootView, @NonNull View imgLeftDecor, @NonNull View container, @NonNull TextView title, @NonNull TextView dialogMessage, @NonNull TextView bottomTitle, @NonNull ImageView dialogImage, @NonNull View dialogPositive, @NonNull ImageView close) {
        this.rootView = rootView;
        this.imgLeftDecor = imgLeftDecor;
        this.container = container;
        this.title = title;
        this.dialogMessage = dialogMessage;
        this.bottomTitle = bottomTitle;
        this.dialogImage = dialogImage;
        this.dialogPositive = dialogPositive;
        this.close = close;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FirstRechargeDoubleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FirstRechargeDoubleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's root rather than parent, so bind
        // receives the view it expects. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.first_recharge_double, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FirstRechargeDoubleBinding bind(@NonNull View rootView) {
        int id;
        // A break from inside this block skips the return and lands on the throw, with id holding
        // the ID whose lookup returned null.
        missingId: {
            id = R.id.img_left_decor;
            // findChildViewById searches the children of rootView and their descendants, not
            // rootView itself, and returns null when none of them has the ID.
            View imgLeftDecor = ViewBindings.findChildViewById(rootView, id);
            if (imgLeftDecor == null) {
                break missingId;
            }
            id = R.id.container;
            View container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.title;
            // The result type is inferred from the variable, so a view of another class under this
            // ID fails here with a ClassCastException instead of the missing-view error.
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.dialog_message;
            TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
            if (dialogMessage == null) {
                break missingId;
            }
            id = R.id.bottom_title;
            TextView bottomTitle = ViewBindings.findChildViewById(rootView, id);
            if (bottomTitle == null) {
                break missingId;
            }
            id = R.id.dialog_image;
            ImageView dialogImage = ViewBindings.findChildViewById(rootView, id);
            if (dialogImage == null) {
                break missingId;
            }
            id = R.id.dialog_positive;
            View dialogPositive = ViewBindings.findChildViewById(rootView, id);
            if (dialogPositive == null) {
                break missingId;
            }
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }
            // The root is cast only after all eight lookups have succeeded, so a root that is not
            // a LinearLayout fails here.
            return new FirstRechargeDoubleBinding((LinearLayout) rootView, imgLeftDecor, container, title, dialogMessage, bottomTitle, dialogImage, dialogPositive, close);
        }
        // If, for example, only close is missing, the seven earlier views are found, id equals
        // R.id.close, and the message ends in its full resource name, such as <package>:id/close.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
