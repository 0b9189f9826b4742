/*
 * Gives typed access to the ten child views of activity_youth_protection that the code uses, plus
 * its LinearLayout root. Every inflate overload ends in the three-argument one, which always
 * inflates detached, attaches to the parent when asked, and then calls bind. bind checks the IDs
 * one by one in declaration order and stops at the first one that is absent, so an instance only
 * exists when every field is non-null. The private constructor leaves bind as the only factory.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.activity_youth_protection that the code uses.
 */
public final class ActivityYouthProtectionBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final LinearLayout noticeLayout;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final LinearLayout tipsLayout;

  @NonNull
  public final TextView firstTipText;

  @NonNull
  public final TextView secondTipText;

  @NonNull
  public final TextView thirdTipText;

  @NonNull
  public final TextView switchButton;

  private ActivityYouthProtectionBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull ImageView statusIcon, @NonNull TextView statusText, @NonNull LinearLayout noticeLayout, @NonNull TextView noticeText, @NonNull LinearLayout tipsLayout, @NonNull TextView firstTipText, @NonNull TextView secondTipText, @NonNull TextView thirdTipText, @NonNull TextView switchButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.statusIcon = statusIcon;
    this.statusText = statusText;
    this.noticeLayout = noticeLayout;
    this.noticeText = noticeText;
    this.tipsLayout = tipsLayout;
    this.firstTipText = firstTipText;
    this.secondTipText = secondTipText;
    this.thirdTipText = thirdTipText;
    this.switchButton = switchButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYouthProtectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new view detached, so the caller must place getRoot() in the view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYouthProtectionBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // This form always attaches, so parent must be non-null, because the three-argument method
    // calls parent.addView.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ActivityYouthProtectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root, which is what bind needs;
    // attaching happens only afterwards, through addView.
    View root = inflater.inflate(R.layout.activity_youth_protection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYouthProtectionBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a null lookup breaks out to the error path below, and reaching the end
    // returns the finished binding.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = (ImageView) ViewFinder.findView(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = (TextView) ViewFinder.findView(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.notice_layout;
      LinearLayout noticeLayout = (LinearLayout) ViewFinder.findView(rootView, id);
      if (noticeLayout == null) {
        break missingId;
      }

      id = R.id.notice_text;
      TextView noticeText = (TextView) ViewFinder.findView(rootView, id);
      if (noticeText == null) {
        break missingId;
      }

      id = R.id.tips_layout;
      LinearLayout tipsLayout = (LinearLayout) ViewFinder.findView(rootView, id);
      if (tipsLayout == null) {
        break missingId;
      }

      id = R.id.first_tip_text;
      TextView firstTipText = (TextView) ViewFinder.findView(rootView, id);
      if (firstTipText == null) {
        break missingId;
      }

      id = R.id.second_tip_text;
      TextView secondTipText = (TextView) ViewFinder.findView(rootView, id);
      if (secondTipText == null) {
        break missingId;
      }

      id = R.id.third_tip_text;
      TextView thirdTipText = (TextView) ViewFinder.findView(rootView, id);
      if (thirdTipText == null) {
        break missingId;
      }

      id = R.id.switch_button;
      // switch_button is cast to TextView, so the view under that ID must be a TextView or a
      // subclass, or bind ends in a ClassCastException.
      TextView switchButton = (TextView) ViewFinder.findView(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      // The unchecked cast of rootView means bind also fails with a ClassCastException when the
      // root is not a LinearLayout, even with every child present.
      return new ActivityYouthProtectionBinding((LinearLayout) rootView, closeButton, statusIcon, statusText, noticeLayout, noticeText, tipsLayout, firstTipText, secondTipText, thirdTipText, switchButton);
    }
    // Example: if tips_layout were absent, id would still hold R.id.tips_layout here, and the
    // message would end with that resource's name, in the form package:id/tips_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
