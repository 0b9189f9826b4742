/*
 * Gives typed access to the reason input screen's views. inflate builds the layout and passes its
 * root to bind. bind finds four required children by ID and either returns a binding holding all
 * of them or throws, naming the first one that is absent. The root itself must be a LinearLayout,
 * since bind casts it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

/**
 * Binding of reason_input_activity.xml.
 */
public final class ReasonInputActivityBinding {
    public final LinearLayout rootView;

    public final EditText tagInput;

    public final View rootContainer;

    public final TextView confirm;

    public final View inputWrap;

    /**
     * Public, so a caller may also build a binding from views it already holds, with no ID check
     * at all.
     */
    public ReasonInputActivityBinding(@NonNull LinearLayout rootView, @NonNull EditText tagInput, @NonNull View rootContainer, @NonNull TextView confirm, @NonNull View inputWrap) {
        this.rootView = rootView;
        this.tagInput = tagInput;
        this.rootContainer = rootContainer;
        this.confirm = confirm;
        this.inputWrap = inputWrap;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ReasonInputActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ReasonInputActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // false keeps the inflater from attaching, so the parent only lends layout parameters;
        // attaching is done by the next step and needs a non-null parent.
        View root = inflater.inflate(R.layout.reason_input_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReasonInputActivityBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup and the block is left at the first null, so id names
        // exactly the view not found. The order is tag_input, root_container, confirm, input_wrap.
        missingId: {
            id = R.id.tag_input;
            // findChildViewById searches below rootView, and the type of its result comes from the
            // variable it is assigned to, so no cast is written.
            EditText tagInput = ViewBindings.findChildViewById(rootView, id);
            if (tagInput == null) {
                break missingId;
            }
            id = R.id.root_container;
            View rootContainer = ViewBindings.findChildViewById(rootView, id);
            if (rootContainer == null) {
                break missingId;
            }
            id = R.id.confirm;
            TextView confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }
            id = R.id.input_wrap;
            View inputWrap = ViewBindings.findChildViewById(rootView, id);
            if (inputWrap == null) {
                break missingId;
            }
            // Throws ClassCastException if the layout's root is not a LinearLayout.
            return new ReasonInputActivityBinding((LinearLayout) rootView, tagInput, rootContainer, confirm, inputWrap);
        }
        // The full resource name makes the message point at the missing ID in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
