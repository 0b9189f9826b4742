/*
 * Binds the four ID'd views of the choose_one layout, which are a RecyclerView, a plain View and
 * two TextViews, under a LinearLayout root. inflate creates the layout from R.layout.choose_one
 * and passes its root to bind. bind resolves flow_list, background, title_view and desc_view in
 * that order and builds the binding only if all four exist. Otherwise it throws a
 * NullPointerException with the first missing ID's resource name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

/**
 * Binding of choose_one.xml.
 */
public final class ChooseOneBinding {
    public final LinearLayout rootView;

    public final RecyclerView flowList;

    public final View background;

    public final TextView titleView;

    public final TextView descView;

    public ChooseOneBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView flowList, @NonNull View background, @NonNull TextView titleView, @NonNull TextView descView) {
        this.rootView = rootView;
        this.flowList = flowList;
        this.background = background;
        this.titleView = titleView;
        this.descView = descView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChooseOneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChooseOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The inflater gets the parent only for layout params, and the root is added by addView
        // afterwards, so attachToParent true with a null parent throws a NullPointerException at
        // that call.
        View root = inflater.inflate(R.layout.choose_one, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChooseOneBinding bind(@NonNull View rootView) {
        // After a break this still holds the failed ID; for example, a layout lacking title_view
        // and desc_view is reported as missing title_view only.
        int id;
        missingId: {
            id = R.id.flow_list;
            RecyclerView flowList = ViewBindings.findChildViewById(rootView, id);
            if (flowList == null) {
                break missingId;
            }
            id = R.id.background;
            View background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }
            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.desc_view;
            TextView descView = ViewBindings.findChildViewById(rootView, id);
            if (descView == null) {
                break missingId;
            }
            // Because the root is cast, choose_one must keep a LinearLayout as its top view;
            // switching to another container makes bind fail with ClassCastException.
            return new ChooseOneBinding((LinearLayout) rootView, flowList, background, titleView, descView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
