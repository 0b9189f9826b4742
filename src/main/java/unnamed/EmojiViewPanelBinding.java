/*
 * Wraps an inflated emoji_view_panel layout so callers reach its six child views through typed
 * final fields instead of repeated lookups. A binding is built either by inflate or by bind.
 * inflate creates the view tree from the layout resource, optionally adds it to a parent, then
 * hands the root to bind. bind looks up each required child by ID and fails with the resource name
 * of the first one it cannot find. The fields are set once in the constructor and never change, so
 * one binding stays tied to one view tree.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.garnenix.us.maga.R;

/**
 * Binding of emoji_view_panel.xml.
 */
public final class EmojiViewPanelBinding {
    public final LinearLayout rootView;

    public final RecyclerView groupList;

    public final View divider;

    public final ViewPager2 viewPager;

    public final TextView titleView;

    public final TextView emptyView;

    public final ProgressBar loading;

    public EmojiViewPanelBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView groupList, @NonNull View divider, @NonNull ViewPager2 viewPager, @NonNull TextView titleView, @NonNull TextView emptyView, @NonNull ProgressBar loading) {
        this.rootView = rootView;
        this.groupList = groupList;
        this.divider = divider;
        this.viewPager = viewPager;
        this.titleView = titleView;
        this.emptyView = emptyView;
        this.loading = loading;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static EmojiViewPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToParent false so the parent only supplies layout parameters, then adds
     * the root itself when asked. The parent must be non-null whenever attachToParent is true.
     */
    public static EmojiViewPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.emoji_view_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EmojiViewPanelBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so when a lookup returns null the break leaves id
        // naming that view. For example, a layout lacking view_pager reports view_pager even
        // though group_list and divider were found.
        int id;
        missingId: {
            id = R.id.group_list;
            RecyclerView groupList = ViewBindings.findChildViewById(rootView, id);
            if (groupList == null) {
                break missingId;
            }
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.empty_view;
            TextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            id = R.id.loading;
            ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so a root of another type throws
            // ClassCastException here rather than the missing-ID error.
            return new EmojiViewPanelBinding((LinearLayout) rootView, groupList, divider, viewPager, titleView, emptyView, loading);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
