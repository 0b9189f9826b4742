/*
 * Inflates or wraps the activity_ai_role_create_v2 layout, which holds back, delete, title and
 * top-bar views, three tab views and a ViewPager2, and keeps final typed references to them.
 * inflate creates the view detached, attaches it when asked and passes it to bind. bind looks up
 * eight IDs in order and throws on the first absent one, so an instance it returns has every field
 * set.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.activity_ai_role_create_v2 that have an ID.
 */
public final class ActivityAiRoleCreateV2Binding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View back;

  @NonNull
  public final TextView delete;

  /**
   * tabFirst, tabSecond and tabThird are plain View references. Nothing in this class links them
   * to pages of viewPager.
   */
  @NonNull
  public final View tabFirst;

  @NonNull
  public final View tabSecond;

  @NonNull
  public final View tabThird;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topBar;

  /**
   * Typed ViewPager2, so the view at view_pager must be a ViewPager2 or bind throws
   * ClassCastException.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * back, tabFirst, tabSecond, tabThird and topBar are five View parameters of the same type, so
   * their positions must match bind's call exactly.
   */
  public ActivityAiRoleCreateV2Binding(@NonNull LinearLayout rootView, @NonNull View back, @NonNull TextView delete, @NonNull View tabFirst, @NonNull View tabSecond, @NonNull View tabThird, @NonNull TextView title, @NonNull View topBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.back = back;
    this.delete = delete;
    this.tabFirst = tabFirst;
    this.tabSecond = tabSecond;
    this.tabThird = tabThird;
    this.title = title;
    this.topBar = topBar;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiRoleCreateV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiRoleCreateV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. A null parent combined with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_ai_role_create_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiRoleCreateV2Binding bind(@NonNull View rootView) {
    int id;
    // The lookup order is back, delete, tab_first, tab_second, tab_third, title, top_bar,
    // view_pager. A null result breaks out with id still set, so the first missing ID in that list
    // is the one named.
    missingId: {
      id = R.id.back;
      View back = ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = (TextView) ViewFinder.findView(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.tab_first;
      View tabFirst = ViewFinder.findView(rootView, id);
      if (tabFirst == null) {
        break missingId;
      }

      id = R.id.tab_second;
      View tabSecond = ViewFinder.findView(rootView, id);
      if (tabSecond == null) {
        break missingId;
      }

      id = R.id.tab_third;
      View tabThird = ViewFinder.findView(rootView, id);
      if (tabThird == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_bar;
      View topBar = ViewFinder.findView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) ViewFinder.findView(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This cast requires the layout root to be a LinearLayout.
      return new ActivityAiRoleCreateV2Binding((LinearLayout) rootView, back, delete, tabFirst, tabSecond, tabThird, title, topBar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
