/*
 * A keyframe animator base whose keyframe type and output type are the same T.
 */
package unnamed;

import java.util.List;

public abstract class MultiKeyframeAnimator<T> extends KeyframeAnimatorBase<T, T> {
    public MultiKeyframeAnimator(List<? extends Keyframe<T>> list) {
        super(list);
    }
}
