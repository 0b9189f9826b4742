/*
 * Full-page loading overlay that loads an animated webp into an image view with Glide and starts
 * or stops its animation as loading is shown or hidden. The drawable arrives asynchronously, so
 * the loading flag records the requested state. setLoading starts the animation at once when the
 * drawable is already present, and onResourceReady starts it on arrival if loading was requested
 * first. hide also makes the whole view GONE, while setLoading(false) only hides the image. When
 * autoCenter is on, onSizeChanged moves the image below the status bar.
 */
package com.garnenix.us.maga.ui.widget.progress;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.garnenix.us.maga.R;

import unnamed.AppLog;
import unnamed.AssetPaths;
import unnamed.ErrorFormatter;
import unnamed.StatusBarUtil;
import unnamed.SkinResources;

public class PageBlueLoadingView extends FrameLayout {

    public ImageView loadingImage;
    /**
     * Set only when Glide delivers an AnimatedImageDrawable. It stays null after a failed load or
     * with another drawable type, and in that case every start and stop call is skipped.
     */
    public Animatable animatable;
    public boolean autoCenter;
    public int statusBarHeight = 0;

    public boolean loading;

    public PageBlueLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());

        LayoutInflater.from(getContext()).inflate(R.layout.page_blue_loading_view, this);
        loadingImage = findViewById(R.id.iv_loading);
        loadingImage.setColorFilter(SkinResources.getInstance()
                .getColor(2131099919));

        Glide.with(getContext())
                .load(AssetPaths.resolve("anim_loading_blue.webp"))
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        AppLog.print("PageBlueLoadingView", "error = " + ErrorFormatter.describe(e));
                        // Returning false lets Glide go on with its normal failure handling for
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (resource instanceof AnimatedImageDrawable) {
                            animatable = (Animatable) resource;
                        }

                        // Start the animation only if loading was requested before the drawable arrived.
                        if (animatable != null && loading){
                            animatable.start();
                        }

                        // Returning false lets Glide still place the drawable into loadingImage.
                        return false;
                    }
                })
                .into(loadingImage);

        autoCenter = false;
        loading = false;
    }

    public void show() {
        setLoading(true);
    }

    public void hide() {
        setVisibility(GONE);
        loading = false;
        if (animatable != null && animatable.isRunning()) {
            animatable.stop();
        }
    }

    public void setLoading(boolean loading) {
        // The container is made VISIBLE even for false, so setLoading(false) keeps the overlay on
        // screen with only the image hidden; hide removes it entirely.
        setVisibility(VISIBLE);
        if (loading) {
            if (animatable != null && !animatable.isRunning()){
                animatable.start();
            }
            if (loadingImage != null) {
                loadingImage.setVisibility(VISIBLE);
            }
            this.loading = true;
        } else {
            if (animatable != null && animatable.isRunning()) {
                animatable.stop();
            }
            if (loadingImage != null) {
                loadingImage.setVisibility(GONE);
            }
            this.loading = false;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (loadingImage != null && autoCenter) {
            // Push the loading image down so it sits centred below the status bar.
            int height = ((int) getPivotY() - statusBarHeight) / 2;
            // If the status bar is at least as tall as the pivot, the offset is zero or negative
            // and the existing margin is kept.
            if (height <= 0) {
                return;
            }
            FrameLayout.LayoutParams params = (LayoutParams) loadingImage.getLayoutParams();
            params.setMargins(0, height, 0, 0);
            // Editing the LayoutParams in place does not trigger a layout by itself, so a new pass
            // is requested to apply the margin.
            requestLayout();
        }
    }

    /**
     * Takes effect only at the next size change; the image is not moved immediately.
     */
    public void setAutoCenter(boolean autoCenter) {
        this.autoCenter = autoCenter;
    }
}
