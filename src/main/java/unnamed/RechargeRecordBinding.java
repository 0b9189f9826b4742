/*
 * Gives typed access to the recharge record screen's back button, tab bar, top bar and view pager.
 * inflate builds the layout and hands the root to bind, which finds the four views by ID in a
 * fixed order. bind either returns a binding with all of them or throws, naming the first missing
 * ID. The root must be a LinearLayout, because bind casts it when building the binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.tab.TitleTabBar;

/**
 * Holds typed references to the views of R.layout.recharge_record that have an ID.
 */
public final class RechargeRecordBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TitleTabBar tabBar;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Public, so the binding can be made directly from existing views; that path does none of the
   * checks in bind.
   */
  public RechargeRecordBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull TitleTabBar tabBar, @NonNull RelativeLayout topBar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.back = back;
    this.tabBar = tabBar;
    this.topBar = topBar;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RechargeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching while still using the parent's layout parameters;
    // attaching happens in the next step and requires a non-null parent.
    View root = inflater.inflate(R.layout.recharge_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargeRecordBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up, so after leaving the block at a null it names the
    // view that is missing. The order is back, tab_bar, top_bar, view_pager.
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.tab_bar;
      TitleTabBar tabBar = (TitleTabBar) ViewFinder.findView(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.top_bar;
      RelativeLayout topBar = (RelativeLayout) ViewFinder.findView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = (ViewPager) ViewFinder.findView(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of recharge_record is not a LinearLayout.
      return new RechargeRecordBinding((LinearLayout) rootView, back, tabBar, topBar, viewPager);
    }
    // getResourceName gives the readable package:type/entry form of the failed ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
