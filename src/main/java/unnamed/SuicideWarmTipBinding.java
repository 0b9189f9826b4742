/*
 * Binds R.layout.suicide_warm_tip, a LinearLayout root with a confirm TextView. bind looks up
 * confirm and keeps it with the root, so callers can reach it without searching the tree again. A
 * missing confirm ends in a NullPointerException naming its ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

/**
 * Binding of suicide_warm_tip.xml.
 */
public final class SuicideWarmTipBinding {
    public final LinearLayout rootView;

    public final TextView confirm;

    public SuicideWarmTipBinding(@NonNull LinearLayout rootView, @NonNull TextView confirm) {
        this.rootView = rootView;
        this.confirm = confirm;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent-derived layout params and is not
     * attached anywhere.
     */
    public static SuicideWarmTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SuicideWarmTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.suicide_warm_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SuicideWarmTipBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.confirm;
            // Unlike the other bindings, this lookup uses ViewBindings.findChildViewById, which
            // searches the children of rootView and not rootView itself. Its generic return type
            // makes an explicit cast unnecessary, but a view of the wrong class still fails with a
            // ClassCastException at this assignment.
            TextView confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, matching the field type.
            return new SuicideWarmTipBinding((LinearLayout) rootView, confirm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
