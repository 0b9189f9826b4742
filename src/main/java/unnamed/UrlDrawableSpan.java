/*
 * getDrawable returns the transparent placeholder until Glide delivers the image, then the loaded
 * drawable. attach starts one load into a target sized width by height; detach stops any animation
 * and cancels the load, and a later attach loads anew.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * An inline image of a text loaded from a url. It loads while attached to the TextView showing it
 * (which redraws it, animated images included) and lets go of the view when detached.
 */
public class UrlDrawableSpan extends DynamicDrawableSpan {
  private final String url;
  private final int width;
  private final int height;
  /**
   * Sized in the constructor so the span takes width by height in the line before the image
   * arrives.
   */
  private final Drawable placeholder = new ColorDrawable(Color.TRANSPARENT);
  private Drawable drawable;
  private CustomTarget<Drawable> target;

  public UrlDrawableSpan(String url, int width, int height) {
    super(ALIGN_BOTTOM);
    this.url = url;
    this.width = width;
    this.height = height;
    placeholder.setBounds(0, 0, width, height);
  }

  @Override
  public Drawable getDrawable() {
    return drawable != null ? drawable : placeholder;
  }

  public void attach(final View view) {
    // Only one load runs per attach; detach resets target so the next attach loads again.
    if (target != null) {
      return;
    }
    target = new CustomTarget<Drawable>(width, height) {
      @Override
      public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        resource.setBounds(0, 0, width, height);
        // The callback lets an animated drawable ask the view to redraw each frame; invalidate
        // then redraws the text with the image.
        resource.setCallback(view);
        drawable = resource;
        if (resource instanceof Animatable) {
          ((Animatable) resource).start();
        }
        view.invalidate();
      }

      @Override
      public void onLoadCleared(@Nullable Drawable placeholder) {
        // Falls back to the placeholder, stopping any animation and releasing the view from the
        // old drawable.
        if (drawable != null) {
          if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
          }
          drawable.setCallback(null);
          drawable = null;
        }
        view.invalidate();
      }
    };
    Glide.with(view).load(url).into(target);
  }

  public void detach(View view) {
    if (drawable != null) {
      if (drawable instanceof Animatable) {
        ((Animatable) drawable).stop();
      }
      drawable.setCallback(null);
    }
    if (target != null) {
      Glide.with(view).clear(target);
      target = null;
    }
  }
}
