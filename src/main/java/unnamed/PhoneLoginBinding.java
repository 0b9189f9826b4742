/*
 * Holds typed references to the views of the phone_login layout so callers can reach each one
 * without their own lookups. Either inflate overload inflates the layout and hands the resulting
 * tree to bind. bind looks up twelve child views by ID in a fixed order and builds the binding
 * only when all of them are found. The fields are final and set once in the constructor, so a
 * binding always describes one view tree, and inflating again yields a new tree and a new binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.melbezo.frodo.widget.lottie.SafeLottieView;
import cn.galbelor.zuiyouLite.ui.login.widget.LoginButtonNew;

import com.garnenix.us.maga.ui.auth.account.PhoneVerifyCodeHeadView;
import com.garnenix.us.maga.ui.auth.login.view.PhoneLoginNewView;

/**
 * 手机登录布局绑定类
 */
public final class PhoneLoginBinding {

  /**
   * 最外层的根布局
   */
  public final ConstraintLayout rootView;

  public final ImageView logoImage;
  public final LoginButtonNew loginButton;
  public final PhoneLoginNewView phoneLoginView;
  public final AppCompatImageView backIcon;
  public final ConstraintLayout codeLayout;
  public final RelativeLayout contentLayout;
  public final AppCompatImageView closeIcon;
  public final TextView hintText;
  public final TextView titleText;
  public final TextView subtitleText;
  public final PhoneVerifyCodeHeadView verifyCodeHead;
  public final SafeLottieView loadingAnimation;

  /**
   * Parameters run in a different order from the field declarations (titleText and subtitleText
   * come fourth and fifth, codeLayout near the end), so calls must follow this signature rather
   * than the field list; every argument is stored as is.
   */
  public PhoneLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logoImage,
      @NonNull LoginButtonNew loginButton, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull AppCompatImageView closeIcon, @NonNull RelativeLayout contentLayout,
      @NonNull PhoneLoginNewView phoneLoginView, @NonNull TextView hintText, @NonNull AppCompatImageView backIcon,
      @NonNull ConstraintLayout codeLayout, @NonNull PhoneVerifyCodeHeadView verifyCodeHead,
      @NonNull SafeLottieView loadingAnimation) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.loginButton = loginButton;
    this.phoneLoginView = phoneLoginView;
    this.hintText = hintText;
    this.backIcon = backIcon;
    this.codeLayout = codeLayout;
    this.contentLayout = contentLayout;
    this.closeIcon = closeIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.verifyCodeHead = verifyCodeHead;
    this.loadingAnimation = loadingAnimation;
  }

  /**
   * Returns the same ConstraintLayout passed to the constructor, which is the top of the inflated
   * tree and the view to attach or display.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout root gets no LayoutParams from a container and is left
   * detached.
   */
  public static PhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PhoneLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
    // Inflation always passes false for attaching, so a non-null parent only supplies LayoutParams
    // and the explicit addView below does the attaching; parent must therefore be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.phone_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PhoneLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this labeled block
    // leaves id holding the first required view that came back null, in the order listed here.
    missingId: {
      id = R.id.logoImage;
      ImageView logoImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.loginButton;
      LoginButtonNew loginButton = (LoginButtonNew) ViewFinder.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      AppCompatImageView closeIcon = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      RelativeLayout contentLayout = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.phoneLoginView;
      PhoneLoginNewView phoneLoginView = (PhoneLoginNewView) ViewFinder.findChildViewById(rootView, id);
      if (phoneLoginView == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.backIcon;
      AppCompatImageView backIcon = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.codeLayout;
      ConstraintLayout codeLayout = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.verifyCodeHead;
      PhoneVerifyCodeHeadView verifyCodeHead = (PhoneVerifyCodeHeadView) ViewFinder.findChildViewById(rootView, id);
      if (verifyCodeHead == null) {
        break missingId;
      }

      id = R.id.loadingAnimation;
      SafeLottieView loadingAnimation = (SafeLottieView) ViewFinder.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast requires the passed root itself
      // to be a ConstraintLayout, otherwise a ClassCastException is thrown.
      return new PhoneLoginBinding((ConstraintLayout) rootView, logoImage, loginButton, titleText,
          subtitleText, closeIcon, contentLayout, phoneLoginView, hintText, backIcon, codeLayout,
          verifyCodeHead, loadingAnimation);
    }
    // Turns the numeric ID of the first missing view into its resource name so the exception
    // message names that view; for example, a layout lacking loginButton fails here right after
    // logoImage was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
