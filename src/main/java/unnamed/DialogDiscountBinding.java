/*
 * Binds the dialog_discount layout into one object with final references to its background image,
 * goods container, countdown background, countdown text and close icon. Only the one-argument and
 * three-argument inflate forms exist, and both end in bind. bind resolves the five IDs in field
 * order via ViewFinder and fails on the first absent one. The root must be a FrameLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.dialog_discount that the code reads.
 */
public final class DialogDiscountBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final RelativeLayout flGoods;

  @NonNull
  public final ImageView imgCytDownBg;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final ImageView close;

  public DialogDiscountBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgBg, @NonNull RelativeLayout flGoods, @NonNull ImageView imgCytDownBg, @NonNull TextView tvCountDown, @NonNull ImageView close) {
    this.rootView = rootView;
    this.imgBg = imgBg;
    this.flGoods = flGoods;
    this.imgCytDownBg = imgCytDownBg;
    this.tvCountDown = tvCountDown;
    this.close = close;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, giving a detached tree whose root carries no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because it receives addView.
   */
  @NonNull
  public static DialogDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the inflater returns this layout's root rather than parent.
    View root = inflater.inflate(R.layout.dialog_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiscountBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labelled block means a lookup returned null; id then holds that lookup's
    // ID, because each ID is set just before its search.
    missingId: {
      id = R.id.img_bg;
      ImageView imgBg = (ImageView) ViewFinder.findView(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.fl_goods;
      // flGoods is cast to RelativeLayout; a view of another class under fl_goods throws
      // ClassCastException.
      RelativeLayout flGoods = (RelativeLayout) ViewFinder.findView(rootView, id);
      if (flGoods == null) {
        break missingId;
      }

      id = R.id.img_cyt_down_bg;
      ImageView imgCytDownBg = (ImageView) ViewFinder.findView(rootView, id);
      if (imgCytDownBg == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = (TextView) ViewFinder.findView(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) ViewFinder.findView(rootView, id);
      if (close == null) {
        break missingId;
      }

      // Only reached when all five views were found; the root cast needs a FrameLayout.
      return new DialogDiscountBinding((FrameLayout) rootView, imgBg, flGoods, imgCytDownBg, tvCountDown, close);
    }
    // The resource name of the missing ID becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
