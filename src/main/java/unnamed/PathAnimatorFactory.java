/*
 * Wraps ObjectAnimator.ofObject to drive a PointF property along a Path.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.Property;

public class PathAnimatorFactory {
    // Animates the point property along the given path
    public static <T> ObjectAnimator createPathAnimator(T target,
                                                        Property<T, PointF> property, Path path) {
        // With a null converter, the animator sets the path's PointF values on the property
        // directly.
        return ObjectAnimator.ofObject(target, property, null, path);
    }
}
