/*
 * Holds typed references to a page made of a title bar, a refreshable list and an empty-state
 * view. The static bind method looks up each child by id in a fixed order and builds the binding
 * only if all five are present. Otherwise it throws a NullPointerException naming the first
 * missing view's resource. The root must be a RelativeLayout, since bind casts it.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.garnenix.us.maga.ui.widget.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ImageRecyclerPageBinding {
    public final RelativeLayout root;
    public final EmptyView emptyView;
    public final SmartRefreshLayout refreshLayout;
    public final ImageView titleLeftIcon;
    public final FrameLayout titleRightContainer;
    public final RecyclerView topicsRv;

    /**
     * Argument order matches field order here, so bind passes the views in the same sequence as
     * they are declared.
     */
    public ImageRecyclerPageBinding(
            RelativeLayout root,
            EmptyView emptyView,
            SmartRefreshLayout refreshLayout,
            ImageView titleLeftIcon,
            FrameLayout titleRightContainer,
            RecyclerView topicsRv
    ) {
        this.root = root;
        this.emptyView = emptyView;
        this.refreshLayout = refreshLayout;
        this.titleLeftIcon = titleLeftIcon;
        this.titleRightContainer = titleRightContainer;
        this.topicsRv = topicsRv;
    }

    // The discovery tab's names: the search entry in the title and the list.
    public FrameLayout getFrameLayout() {
        return titleRightContainer;
    }

    /**
     * Returns the same list object as topicsRv; both getters give back stored fields rather than
     * doing new lookups.
     */
    public RecyclerView getRecyclerView() {
        return topicsRv;
    }

    public static ImageRecyclerPageBinding bind(
            View rootView
    ) {
        int id;

        // Leaves the block with the id of the first missing view.
        missingId: {
            // The empty view is checked first, so the error names it if several views are missing.
            id = 2131297025;
            EmptyView emptyView = (EmptyView) ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = 2131298162;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = 2131298350;
            ImageView titleLeftIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (titleLeftIcon == null) {
                break missingId;
            }

            id = 2131298752;
            FrameLayout titleRightContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (titleRightContainer == null) {
                break missingId;
            }

            id = 2131298773;
            RecyclerView topicsRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (topicsRv == null) {
                break missingId;
            }

            // Reached only after all lookups succeed; a root that is not a RelativeLayout fails
            // here with ClassCastException.
            return new ImageRecyclerPageBinding((RelativeLayout) rootView, emptyView, refreshLayout, titleLeftIcon,
                    titleRightContainer, topicsRv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
