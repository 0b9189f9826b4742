/*
 * Lottie animation view that sizes itself from a styled attribute and logs animation load failures
 * through a failure listener. It forces software layers on API 24 and software rendering on API 21
 * and 22, and remembers the last asset name passed to setAnimation. All constructors lead to the
 * three-argument one, which reads the attributes and installs the listener.
 */
package cn.melbezo.frodo.widget.lottie;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;

import unnamed.Logger2;
import unnamed.Styleable;

public class SafeLottieView extends LottieAnimationView {
    public String assetName;

    public SafeLottieView(Context context) {
        this(context, null);
    }

    @Deprecated
    public final void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, Styleable.SafeLottieView);
        // Attribute 0 defaults to 480, and the scale is 160 divided by it: 480 gives about 0.333
        // and 160 gives 1.0.
        int i = obtainStyledAttributes.getInteger(0, 480);
        obtainStyledAttributes.recycle();
        setScaleX(160.0f / i);
        setScaleY(160.0f / i);
        setupListeners();
    }

    public final void setupListeners() {
        if (Build.VERSION.SDK_INT == 24) {
            // Layer type 1 is the software layer.
            setLayerType(1, null);
        }
        setFailureListener(e -> logError(e));
    }

    public String getAssetName() {
        return this.assetName;
    }

    @Override
    public void setLayerType(int i, Paint paint) {
        // On API 24 any requested layer type is turned into software (1), so callers cannot switch
        // to another one there.
        if (Build.VERSION.SDK_INT == 24) {
            i = 1;
        }
        super.setLayerType(i, paint);
    }

    public SafeLottieView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SafeLottieView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        readAttributes(context, attributeSet);
    }

    public static void logError(Throwable e) {
        Logger2.error("SafeLottieView", e);
    }

    public final void applyRenderMode() {
        enableMergePathsForKitKatAndAbove(true);
        if (Build.VERSION.SDK_INT == 21 || Build.VERSION.SDK_INT == 22) {
            setRenderMode(RenderMode.SOFTWARE);
        }
    }

    @Override
    public void setAnimation(String str) {
        // Stores the name for getAssetName and sets the render flags before the animation is
        // loaded by the superclass.
        this.assetName = str;
        applyRenderMode();
        super.setAnimation(str);
    }
}
