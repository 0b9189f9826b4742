/*
 * Keeps typed references to the views of the phone_verify layout, including custom classes such as
 * PhoneVerifyCodeNewView, PhoneVerifyCodeHeadView, LoginButtonNew and SafeLottieView. Both inflate
 * methods build the tree and pass its root to bind. bind searches the tree for each required ID in
 * a fixed order, casts each hit to its expected class and hands them all to the constructor. The
 * first ID with no matching view ends the search with a NullPointerException naming that resource.
 * A finished binding holds only final references.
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
import com.garnenix.us.maga.ui.auth.account.PhoneVerifyCodeNewView;
import com.mobile.auth.R;

public final class PhoneVerifyBinding {

  /**
   * The view passed to bind, cast there to ConstraintLayout; getRoot returns this instance.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView4;

  @NonNull
  public final LoginButtonNew buttonLogin;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final PhoneVerifyCodeNewView inputCode;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final SafeLottieView lotLoading;

  @NonNull
  public final ConstraintLayout phoneVerifyRootView;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final PhoneVerifyCodeHeadView verifyMobileVerifyHeadView;

  /**
   * Only stores references. Its parameter order follows the lookup order in bind, not the field
   * order, and several parameters share a type (TextView, AppCompatImageView), so a swapped
   * argument would still compile.
   */
  public PhoneVerifyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView3,
      @NonNull LoginButtonNew buttonLogin, @NonNull TextView textView10,
      @NonNull TextView textView11, @NonNull AppCompatImageView appCompatImageView4,
      @NonNull RelativeLayout layoutTitle, @NonNull PhoneVerifyCodeNewView inputCode,
      @NonNull TextView textView6, @NonNull AppCompatImageView imgBack,
      @NonNull ConstraintLayout phoneVerifyRootView,
      @NonNull PhoneVerifyCodeHeadView verifyMobileVerifyHeadView,
      @NonNull SafeLottieView lotLoading) {
    this.rootView = rootView;
    this.appCompatImageView4 = appCompatImageView4;
    this.buttonLogin = buttonLogin;
    this.imageView3 = imageView3;
    this.imgBack = imgBack;
    this.inputCode = inputCode;
    this.layoutTitle = layoutTitle;
    this.lotLoading = lotLoading;
    this.phoneVerifyRootView = phoneVerifyRootView;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView6 = textView6;
    this.verifyMobileVerifyHeadView = verifyMobileVerifyHeadView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container supplies LayoutParams for the root and nothing is
   * attached.
   */
  @NonNull
  public static PhoneVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so the returned view is the layout's root rather than
   * parent, while a non-null parent still shapes the root's LayoutParams. The manual addView
   * throws a NullPointerException when attachToParent is true and parent is null. bind runs only
   * after that attach.
   */
  @NonNull
  public static PhoneVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.phone_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree holding these IDs. A view found under an ID but of the wrong class throws
   * ClassCastException at its cast rather than the missing-view error. rootView is cast to
   * ConstraintLayout only after every lookup has succeeded.
   */
  @NonNull
  public static PhoneVerifyBinding bind(@NonNull View rootView) {
    // Keeps the last ID tried. The break leaves it untouched, so the error code below reports
    // exactly the view that was missing.
    int id;
    // Labeled block used as a single failure exit; only a complete set of views reaches the return
    // inside it.
    missingId: {
      id = R.id.imageView3;
      ImageView imageView3 = (ImageView) ViewFinder.findView(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.buttonLogin;
      LoginButtonNew buttonLogin = (LoginButtonNew) ViewFinder.findView(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = (TextView) ViewFinder.findView(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = (TextView) ViewFinder.findView(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.appCompatImageView4;
      AppCompatImageView appCompatImageView4 = (AppCompatImageView) ViewFinder.findView(rootView, id);
      if (appCompatImageView4 == null) {
        break missingId;
      }

      id = R.id.layout_title;
      RelativeLayout layoutTitle = (RelativeLayout) ViewFinder.findView(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.input_code;
      PhoneVerifyCodeNewView inputCode = (PhoneVerifyCodeNewView) ViewFinder.findView(rootView, id);
      if (inputCode == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = (TextView) ViewFinder.findView(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.img_back;
      AppCompatImageView imgBack = (AppCompatImageView) ViewFinder.findView(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = 2131297881;
      ConstraintLayout phoneVerifyRootView = (ConstraintLayout) ViewFinder.findView(rootView, id);
      if (phoneVerifyRootView == null) {
        break missingId;
      }

      id = R.id.verify_mobile_verify_head_view;
      PhoneVerifyCodeHeadView verifyMobileVerifyHeadView = (PhoneVerifyCodeHeadView) ViewFinder.findView(rootView, id);
      if (verifyMobileVerifyHeadView == null) {
        break missingId;
      }

      id = R.id.lot_loading;
      SafeLottieView lotLoading = (SafeLottieView) ViewFinder.findView(rootView, id);
      if (lotLoading == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters, so keep the fields, the parameters
      // and this call in step whenever views change.
      return new PhoneVerifyBinding((ConstraintLayout) rootView, imageView3, buttonLogin,
          textView10, textView11, appCompatImageView4, layoutTitle, inputCode, textView6, imgBack,
          phoneVerifyRootView, verifyMobileVerifyHeadView, lotLoading);
    }
    // Resolves the ID into its resource name, such as package:id/input_code, for the message.
    // getResourceName throws Resources.NotFoundException if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
