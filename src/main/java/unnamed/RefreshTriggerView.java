/*
 * A refresh indicator that draws nothing: every draw callback is empty, and its only measure is a
 * height of 26 dp in pixels.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.TypedValue;

public class RefreshTriggerView extends RefreshIndicator {
   /**
    * Unit 1 of TypedValue is dp. This initializer runs after super(context), so it depends on the
    * superclass having set context by then.
    */
   public int threshold = (int)TypedValue.applyDimension(1, 26.0F, this.context.getResources().getDisplayMetrics());

   public RefreshTriggerView(Context context) {
      super(context);
   }

   // Ready once the pull reaches two thirds of the indicator height.
   @Override
   public boolean isReadyToRefresh(int state, float offset) {
      boolean ready;
      // state is ignored. At density 2.0 the threshold is 52 px, so ready means offset >= 52 / 3 *
      // 2, about 34.67.
      if (offset >= (float)this.threshold / 3.0F * 2.0F) {
         ready = true;
      } else {
         ready = false;
      }

      return ready;
   }

   @Override
   public void drawIdle(Canvas canvas, PointF start, PointF end) {
   }

   @Override
   public void drawPulling(Canvas canvas, PointF start, PointF end) {
   }

   @Override
   public void drawRefreshing(Canvas canvas, PointF start, PointF end) {
   }

   @Override
   public void drawComplete(Canvas canvas, PointF start, PointF end) {
   }

   @Override
   public int getIndicatorHeight() {
      return this.threshold;
   }
}
