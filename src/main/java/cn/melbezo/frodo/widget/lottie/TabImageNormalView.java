/*
 * Frame layout that holds one ImageView, fixed in size and centered, whose drawable comes from a
 * styled attribute or from setImageDrawable. The frame's selection and its other drawable state
 * reach the image, so a state-list drawable follows the tab's state.
 */
package cn.melbezo.frodo.widget.lottie;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import unnamed.Styleable;

public class TabImageNormalView extends FrameLayout {
    public final ImageView imageView;

    public TabImageNormalView(Context context) {
        this(context, null);
    }

    @Override
    public boolean callOnClick() {
        return super.callOnClick();
    }

    @Override
    public void dispatchSetSelected(boolean z) {
        super.dispatchSetSelected(z);
        // Selection is forwarded explicitly so the image's selected state matches the frame's.
        this.imageView.setSelected(z);
    }

    public void setImageDrawable(Drawable drawable) {
        this.imageView.setImageDrawable(drawable);
    }

    public TabImageNormalView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TabImageNormalView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        ImageView imageView = new ImageView(context);
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The image is a square whose side is this dimension resource in pixels.
        int dimensionPixelSize = getResources().getDimensionPixelSize(2131165847);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize);
        // 17 is Gravity.CENTER.
        layoutParams.gravity = 17;
        addView(imageView, layoutParams);
        // Makes the image take pressed and similar drawable states from this frame.
        imageView.setDuplicateParentStateEnabled(true);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, Styleable.TabImageNormalView);
        // Returns null when the attribute is not set, which leaves the image empty.
        Drawable drawable = obtainStyledAttributes.getDrawable(0);
        obtainStyledAttributes.recycle();
        imageView.setImageDrawable(drawable);
    }
}
