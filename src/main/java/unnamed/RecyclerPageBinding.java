/*
 * Holds typed references to a page with a refreshable list and an empty-state view, under a
 * ConstraintLayout root. inflate builds the layout from a fixed resource id and hands it to bind.
 * bind looks up the three children by id and throws a NullPointerException naming the first one
 * missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garnenix.us.maga.ui.widget.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RecyclerPageBinding {
    public final ConstraintLayout root;

    public final EmptyView emptyView;

    public final RecyclerView recyclerView;

    public final SmartRefreshLayout refreshLayout;

    public RecyclerPageBinding(
            ConstraintLayout root,
            EmptyView emptyView,
            RecyclerView recyclerView,
            SmartRefreshLayout refreshLayout
    ) {
        this.root = root;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static RecyclerPageBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates without attaching, so the parent's layout params apply, then adds the view by
        // hand; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(2131493156, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecyclerPageBinding bind(
            View rootView
    ) {
        int id;

        // Leaves the block with the id of the first missing view.
        missingId: {
            // The lookups run in the order empty view, list, refresh layout; the first null
            // decides which id is reported.
            id = 2131297012;
            EmptyView emptyView = (EmptyView) ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = 2131297419;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131298162;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // Casts the root, so a layout whose top view is not a ConstraintLayout fails here with
            // ClassCastException.
            return new RecyclerPageBinding((ConstraintLayout) rootView, emptyView, recyclerView, refreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
