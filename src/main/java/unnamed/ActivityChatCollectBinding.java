/*
 * Binds the chat collect screen: a FrameLayout top bar with back and theme icons, two TextView
 * tabs and a ViewPager2, all under a LinearLayout root. inflate turns the layout into a view tree
 * and always hands it to bind, which resolves the six child IDs one after another and constructs
 * the holder only when every one is present. The first absent ID ends binding with a
 * NullPointerException that carries its resource name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.activity_chat_collect that have an ID.
 */
public final class ActivityChatCollectBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final ImageView back;

  /**
   * The theme icon is resolved right after back; a missing back hides whether theme_icon exists,
   * because the walk stops at the first null.
   */
  @NonNull
  public final ImageView themeIcon;

  @NonNull
  public final TextView newList;

  @NonNull
  public final TextView oldList;

  /**
   * Typed as ViewPager2, so bind's cast requires that exact class or a subclass under view_pager.
   */
  @NonNull
  public final ViewPager2 viewPager;

  public ActivityChatCollectBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout topBar, @NonNull ImageView back, @NonNull ImageView themeIcon, @NonNull TextView newList, @NonNull TextView oldList, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.back = back;
    this.themeIcon = themeIcon;
    this.newList = newList;
    this.oldList = oldList;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since attachment is done by parent.addView after
   * inflating with attachment off.
   */
  @NonNull
  public static ActivityChatCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatCollectBinding bind(@NonNull View rootView) {
    int id;
    // One labeled block covers all six lookups; any null breaks to the shared error path with id
    // still naming the view just searched.
    missingId: {
      id = R.id.top_bar;
      FrameLayout topBar = (FrameLayout) ViewFinder.findView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.theme_icon;
      ImageView themeIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (themeIcon == null) {
        break missingId;
      }

      id = R.id.new_list;
      TextView newList = (TextView) ViewFinder.findView(rootView, id);
      if (newList == null) {
        break missingId;
      }

      id = R.id.old_list;
      TextView oldList = (TextView) ViewFinder.findView(rootView, id);
      if (oldList == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // view_pager is looked up last, so its absence is reported only when top_bar, back,
      // theme_icon, new_list and old_list were all found.
      ViewPager2 viewPager = (ViewPager2) ViewFinder.findView(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast to LinearLayout runs only after all six lookups succeed, and throws
      // ClassCastException for any other root type.
      return new ActivityChatCollectBinding((LinearLayout) rootView, topBar, back, themeIcon, newList, oldList, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
