/*
 * Holds typed references to the views of the tab_bar layout, resolved through the com.mobile.auth
 * R class, so callers reach the tab bar, its content container, the ViewPager2 and each tab's
 * item, icon and badge views directly. Both inflate overloads inflate the layout and pass the tree
 * to bind. bind looks up fourteen child views by ID in a fixed order and constructs the binding
 * only when all are present. A missing view ends binding with a NullPointerException naming that
 * view's resource, so a layout change that drops or renames any of these IDs fails at bind time.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager2.widget.ViewPager2;

import cn.melbezo.frodo.widget.lottie.TabImageNormalView;
import cn.melbezo.frodo.widget.lottie.TabItemView;

import com.mobile.auth.R;

/**
 * 导航栏的布局绑定类
 */
public final class TabBarBinding {
    /**
     * 根布局
     */
    public final LinearLayoutCompat rootView;

    public final LinearLayoutCompat tabBar;
    /**
     * 内容容器
     */
    public final FrameLayout container;
    public final ViewPager2 viewPager;
    public final TabItemView tabHomeItem;
    public final TabImageNormalView tabHomeIcon;
    public final TabItemView tabDiscoverItem;
    public final TabImageNormalView tabDiscoverIcon;
    public final TabItemView tabMessageItem;
    public final AppCompatTextView tabBadgeText;
    public final ImageView tabBadgeIcon;
    public final TabItemView tabProfileItem;
    public final TabImageNormalView tabProfileIcon;
    public final TabImageNormalView tabMoreIcon;
    public final ImageView tabMoreBadge;

    /**
     * Several parameters share a type, such as the four TabImageNormalView icons and the four
     * TabItemView items, so the compiler cannot catch two of them swapped. The order here, with
     * tabProfileIcon before tabProfileItem, differs from the field list and must be matched by
     * position.
     */
    public TabBarBinding(@NonNull LinearLayoutCompat rootView, @NonNull LinearLayoutCompat tabBar,
        @NonNull FrameLayout container, @NonNull ViewPager2 viewPager,
        @NonNull TabItemView tabHomeItem, @NonNull TabImageNormalView tabHomeIcon,
        @NonNull TabItemView tabDiscoverItem, @NonNull TabImageNormalView tabDiscoverIcon,
        @NonNull TabItemView tabMessageItem, @NonNull AppCompatTextView tabBadgeText,
        @NonNull ImageView tabBadgeIcon, @NonNull TabImageNormalView tabProfileIcon,
        @NonNull TabItemView tabProfileItem, @NonNull TabImageNormalView tabMoreIcon,
        @NonNull ImageView tabMoreBadge) {
        this.rootView = rootView;
        this.tabBar = tabBar;
        this.container = container;
        this.viewPager = viewPager;
        this.tabHomeItem = tabHomeItem;
        this.tabHomeIcon = tabHomeIcon;
        this.tabDiscoverItem = tabDiscoverItem;
        this.tabDiscoverIcon = tabDiscoverIcon;
        this.tabMessageItem = tabMessageItem;
        this.tabBadgeText = tabBadgeText;
        this.tabBadgeIcon = tabBadgeIcon;
        this.tabProfileIcon = tabProfileIcon;
        this.tabProfileItem = tabProfileItem;
        this.tabMoreIcon = tabMoreIcon;
        this.tabMoreBadge = tabMoreBadge;
    }

    /**
     * Returns the LinearLayoutCompat that bind received, the top of the inflated tab bar tree.
     */
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the inflated root is detached and gets no LayoutParams from any
     * container.
     */
    public static TabBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TabBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Attaching is never left to the inflater: a non-null parent only supplies LayoutParams,
        // and the explicit addView attaches afterwards, so a true attachToParent requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.tab_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TabBarBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned just before each lookup, so breaking out of this labeled block leaves it
        // set to the first missing view. The views are checked in the order tabBar, container,
        // viewPager, then the tab items, icons and badges.
        missingId: {
            id = R.id.tabBar;
            LinearLayoutCompat tabBar = (LinearLayoutCompat) ViewFinder.findChildViewById(rootView, id);
            if (tabBar == null) {
                break missingId;
            }

            id = R.id.container;
            FrameLayout container = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = (ViewPager2) ViewFinder.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.tabHomeItem;
            TabItemView tabHomeItem = (TabItemView) ViewFinder.findChildViewById(rootView, id);
            if (tabHomeItem == null) {
                break missingId;
            }

            id = R.id.tabHomeIcon;
            TabImageNormalView tabHomeIcon = (TabImageNormalView) ViewFinder.findChildViewById(rootView, id);
            if (tabHomeIcon == null) {
                break missingId;
            }

            id = R.id.tabDiscoverItem;
            TabItemView tabDiscoverItem = (TabItemView) ViewFinder.findChildViewById(rootView, id);
            if (tabDiscoverItem == null) {
                break missingId;
            }

            id = R.id.tabDiscoverIcon;
            TabImageNormalView tabDiscoverIcon = (TabImageNormalView) ViewFinder.findChildViewById(rootView, id);
            if (tabDiscoverIcon == null) {
                break missingId;
            }

            id = R.id.tabMessageItem;
            TabItemView tabMessageItem = (TabItemView) ViewFinder.findChildViewById(rootView, id);
            if (tabMessageItem == null) {
                break missingId;
            }

            id = R.id.tabBadgeText;
            AppCompatTextView tabBadgeText = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
            if (tabBadgeText == null) {
                break missingId;
            }

            id = R.id.tabBadgeIcon;
            ImageView tabBadgeIcon = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (tabBadgeIcon == null) {
                break missingId;
            }

            id = R.id.tabProfileIcon;
            TabImageNormalView tabProfileIcon = (TabImageNormalView) ViewFinder.findChildViewById(rootView, id);
            if (tabProfileIcon == null) {
                break missingId;
            }

            id = R.id.tabProfileItem;
            TabItemView tabProfileItem = (TabItemView) ViewFinder.findChildViewById(rootView, id);
            if (tabProfileItem == null) {
                break missingId;
            }

            id = R.id.tabMoreIcon;
            TabImageNormalView tabMoreIcon = (TabImageNormalView) ViewFinder.findChildViewById(rootView, id);
            if (tabMoreIcon == null) {
                break missingId;
            }

            id = R.id.tabMoreBadge;
            ImageView tabMoreBadge = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (tabMoreBadge == null) {
                break missingId;
            }

            // Only reached once all fourteen lookups returned views; rootView itself must be a
            // LinearLayoutCompat or this cast throws ClassCastException.
            return new TabBarBinding((LinearLayoutCompat) rootView, tabBar, container, viewPager,
                tabHomeItem, tabHomeIcon, tabDiscoverItem, tabDiscoverIcon, tabMessageItem,
                tabBadgeText, tabBadgeIcon, tabProfileIcon, tabProfileItem, tabMoreIcon,
                tabMoreBadge);
        }
        // getResourceName converts the numeric ID into its full resource name; for example, a
        // layout without tabMoreBadge fails with a message naming that ID after the other thirteen
        // were found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
