/*
 * Holds a list of point keyframes and chooses an animator for them. A PointKeyframeAnimator is
 * used when the first keyframe is static, otherwise a PathKeyframeAnimator.
 */
package unnamed;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import java.util.List;

public class PointAnimatableValue implements AnimatableProperty<PointF, PointF> {
    public final List<AnimationKeyframe<PointF>> keyframes;

    public PointAnimatableValue(List<AnimationKeyframe<PointF>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override public boolean isStatic() {
        // True only for exactly one keyframe that is itself static. An empty list gives false
        // here, while createAnimation throws IndexOutOfBoundsException on it.
        return keyframes.size() == 1 && keyframes.get(0).isStatic();
    }

    @NonNull
    @Override
    public KeyframeAnimatorBase<PointF, PointF> createAnimation() {
        if (keyframes.get(0).isStatic()) {
            return new PointKeyframeAnimator(keyframes);
        }
        return new PathKeyframeAnimator(keyframes);
    }

    @Override
    public List<AnimationKeyframe<PointF>> getKeyframes() {
        return keyframes;
    }
}
