/*
 * Inflates R.layout.discount_product_item and binds its FrameLayout root with seven child views:
 * containers, icons, two point-size texts and a price. The inflate overloads both end in bind.
 * bind checks the seven IDs one after another and constructs the binding only when every one
 * resolves; otherwise it throws a NullPointerException naming the first missing ID. The casts fix
 * each view's type, so a layout change of type surfaces as a ClassCastException here rather than
 * later.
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

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.discount_product_item that the code reads.
 */
public final class DiscountProductItemBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout secondContainer;

  @NonNull
  public final ImageView greatIcon;

  @NonNull
  public final ImageView bigIcon;

  @NonNull
  public final LinearLayout tokenWrap;

  @NonNull
  public final TextView tvPointBigSize;

  @NonNull
  public final TextView tvPointSmallSize;

  @NonNull
  public final TextView price;

  public DiscountProductItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout secondContainer, @NonNull ImageView greatIcon, @NonNull ImageView bigIcon, @NonNull LinearLayout tokenWrap, @NonNull TextView tvPointBigSize, @NonNull TextView tvPointSmallSize, @NonNull TextView price) {
    this.rootView = rootView;
    this.secondContainer = secondContainer;
    this.greatIcon = greatIcon;
    this.bigIcon = bigIcon;
    this.tokenWrap = tokenWrap;
    this.tvPointBigSize = tvPointBigSize;
    this.tvPointSmallSize = tvPointSmallSize;
    this.price = price;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscountProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params without attaching; addView below attaches only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.discount_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscountProductItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. For example, if tv_point_small_size and price are both
    // absent, the loop breaks at tv_point_small_size after four views were found, and only that ID
    // appears in the message.
    missingId: {
      id = R.id.second_container;
      FrameLayout secondContainer = (FrameLayout) ViewFinder.findView(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = R.id.great_icon;
      ImageView greatIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (greatIcon == null) {
        break missingId;
      }

      id = R.id.big_icon;
      ImageView bigIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (bigIcon == null) {
        break missingId;
      }

      id = R.id.token_wrap;
      // tokenWrap is cast to LinearLayout, so the layout must declare it as one.
      LinearLayout tokenWrap = (LinearLayout) ViewFinder.findView(rootView, id);
      if (tokenWrap == null) {
        break missingId;
      }

      id = R.id.tv_point_big_size;
      TextView tvPointBigSize = (TextView) ViewFinder.findView(rootView, id);
      if (tvPointBigSize == null) {
        break missingId;
      }

      id = R.id.tv_point_small_size;
      TextView tvPointSmallSize = (TextView) ViewFinder.findView(rootView, id);
      if (tvPointSmallSize == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = (TextView) ViewFinder.findView(rootView, id);
      if (price == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so bind fails on any other root type.
      return new DiscountProductItemBinding((FrameLayout) rootView, secondContainer, greatIcon, bigIcon, tokenWrap, tvPointBigSize, tvPointSmallSize, price);
    }
    // getResourceName gives the full name in package:type/entry form, which makes the exception
    // text identify the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
