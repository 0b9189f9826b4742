/*
 * Watches horizontal drags on a RecyclerView and, when the list already shows its last item, turns
 * a leftward pull past a threshold into callbacks. attach installs the touch listener, and every
 * event first checks onEnable. A down snapshots the start x and whether the last item is showing.
 * Each move reports through onPullTrigger whether the pull is past the threshold, and vibrates
 * once. Release or cancel fires onTrigger when the finger ended far enough left, or otherwise
 * resets with onPullTrigger(false). The listener never consumes events, so the list still scrolls.
 */
package unnamed

import android.annotation.SuppressLint
import unnamed.ContextProvider
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.mars.xlog.Log

import kotlin.math.abs

/**
 * triggerThresholdPx defaults to 100dp converted with the system display metrics, e.g. 300px at
 * density 3. It is both the move distance that counts as pulled and the release distance that
 * fires onTrigger.
 */
class RecyclerSlideFollower(
   private val recyclerView: RecyclerView,
   private val triggerThresholdPx: Float = TypedValue.applyDimension(
       TypedValue.COMPLEX_UNIT_DIP,
       100f,
       Resources.getSystem().displayMetrics
   ),
   private val onPullTrigger:(Boolean) -> Unit,
   private val onTrigger:Function0<Unit>,
   private val onEnable:Function0<Boolean>
) {

    /** The form the home card feeds build it with: plain lambdas under their own names. */
    constructor(
        recyclerView: RecyclerView,
        onTriggerStateChanged: (Boolean) -> Unit,
        onPositionChanged: () -> Unit,
        isItemAvailable: () -> Boolean
    ) : this(
        recyclerView,
        onPullTrigger = object : (Boolean) -> Unit {
            // Wraps the lambda so onPullTrigger passes each Boolean through unchanged.
            override fun invoke(p1: Boolean) = onTriggerStateChanged(p1)
        },
        onTrigger = onPositionChanged,
        onEnable = isItemAvailable
    )

    /**
     * The x where the current gesture began; moves are measured from it, so leftward drags give
     * negative differences.
     */
    private var touchStartX = 0f
    /**
     * Limits onTrigger to one call per gesture; it is cleared only when a new gesture starts.
     */
    private var hasTriggeredRefresh = false
    /**
     * Cleared on release, so a later move that arrives without a down starts a fresh gesture.
     */
    private var isTracking = false      // 本次手势是否已开始追踪
    /**
     * Captured once at gesture start, so the last-item check is not repeated on every move.
     */
    private var isAtLastPage=false
    /**
     * Set after the first past-threshold move so vibrate fires once per gesture, even if the
     * finger dips back under the threshold and crosses it again.
     */
    private var hasPulled=false

    @SuppressLint("ClickableViewAccessibility")
    fun attach(){
        // setOnTouchListener keeps only one listener, so this replaces any listener set on the
        // view before.
        recyclerView.setOnTouchListener { v, event ->
            onTouchEvent(v, event)
        }
    }

    private fun onTouchEvent(
        v: View,
        event: MotionEvent
    ): Boolean {
        // While disabled, events are ignored and no state changes; a gesture that becomes enabled
        // partway through starts tracking at its next move.
        if (!onEnable()) {
            return false
        }
        val currentX =event.x
        when(event.actionMasked){
            MotionEvent.ACTION_DOWN -> {
                touchStartX = currentX
                hasTriggeredRefresh = false
                isTracking = true
                hasPulled = false
                // Evaluated against the layout as it is when the finger lands.
                isAtLastPage=isAtLastItem()
                Log.d(
                    "RecyclerSlideFollowerHelper",
                    "------------------>  onTouchEvent  down 事件  接触点是不是在最后一页：$isAtLastPage"
                );
                return false
            }

            MotionEvent.ACTION_MOVE -> {
                // A move can arrive untracked, after a disabled down or after a release; the first
                // such move becomes the gesture start.
                if (!isTracking) {
                    touchStartX = currentX
                    hasTriggeredRefresh = false
                    isTracking = true
                    hasPulled=false
                    isAtLastPage=isAtLastItem()
                }
                if(!isAtLastPage){
                    Log.d(
                        "RecyclerSlideFollowerHelper",
                        "------------------>  onTouchEvent  move 事件 接触点是不是在最后一页："+isAtLastPage
                    );
                    return false
                }
                val moveDiff = currentX - touchStartX
                // Example with a 300px threshold: starting at 900 and moving to 500 gives moveDiff
                // -400, which is past -300, so pull is -100 and percent is about 0.33. Moving to
                // 700 gives -200 and reports false.
                if (moveDiff < -triggerThresholdPx) {
                    val pull=moveDiff + triggerThresholdPx
                    if (pull < 0) {
                        val percent=abs(pull)*1.0f/triggerThresholdPx
                        val visibleRatio =percent
                        // Sent on every qualifying move, not only on the first crossing.
                        onPullTrigger(true)
                        Log.d(
                            "RecyclerSlideFollowerHelper",
                            "------------------>  onTouchEvent  move 事件 移动不可见百分比 ： "+IntMathUtils.coerceAtLeast(IntMathUtils.coerceAtMost(visibleRatio, 1.0f),0.0f)+"%"
                        );
                        // vibrate runs before hasPulled is set, so its own hasPulled check lets
                        // only the first crossing vibrate.
                        vibrate()
                        hasPulled=true
                    }

                } else {
                    Log.d(
                        "RecyclerSlideFollowerHelper",
                        "------------------>  onTouchEvent  move 事件 移动不可见百分比 验证错误 ："+(moveDiff)+"   "+triggerThresholdPx
                    );
                    // Also reached when the finger moves right or falls back under the threshold,
                    // so callers can undo a pulled state.
                    onPullTrigger(false)
                }
                // Returning false leaves the drag to the RecyclerView's own scrolling.
                return false
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Cleared before the tracking check, so even an untracked release re-arms the
                // vibration.
                hasPulled=false
                if (!isTracking) return false
                isTracking = false
                // A gesture that began away from the last item ends silently, without sending
                // onPullTrigger(false).
                if (!isAtLastPage) return false
                Log.d(
                    "RecyclerSlideFollowerHelper",
                    "------------------>  onTouchEvent  放开手 事件 移动不可见小球"
                );
                // diff is positive for a leftward drag. With a 300px threshold, starting at 900
                // and releasing at 550 gives 350 and fires onTrigger. Releasing at 700 gives 200
                // and resets instead.
                val diff = touchStartX - currentX
                if (diff > triggerThresholdPx && !hasTriggeredRefresh) {
                    hasTriggeredRefresh = true
                    onTrigger()
                    Log.d(
                        "RecyclerSlideFollowerHelper",
                        "------------------>  onTouchEvent  放开手 事件 移动不可见小球---触发刷新"
                    );
                } else {
                    Log.d(
                        "RecyclerSlideFollowerHelper",
                        "------------------>  onTouchEvent  放开手 事件 移动不可见小球---触发回归首次"
                    );
                    onPullTrigger(false)
                }
                return false
            }
        }
        return false
    }

   /**
    * Returns the view's visible width as a whole percent of the width UIUtils.getDecorViewWidth
    * reports, using integer division. A width under 10 yields 0.
    */
   private  fun getVisiblePercent(view: View):Int {
       var percentage=0
       // 获取屏幕宽度
       val screenWidth =UIUtils.getDecorViewWidth()
       if (screenWidth < 10) {
           return percentage
       }
       val rect = Rect()
       // getLocalVisibleRect fills rect with the visible part in the view's own coordinates, so
       // left is 0 when the view's left edge is on screen.
       view.getLocalVisibleRect(rect)

       val left =rect.left
       val right = rect.right
       if (left>=0&&screenWidth-left>0) {
           val visibleWidth = right - left
           // Example: a width of 1080 and a rect from 0 to 810 gives 810*100/1080 = 75.
           percentage = visibleWidth * 100 / screenWidth
       }
       return percentage
   }

   /**
    * True only when the adapter's final position is showing, either fully visible or, when no item
    * is fully visible, more than 70 percent visible. Empty adapters and layout managers that are
    * not linear always give false.
    */
   private fun isAtLastItem(): Boolean {
       val adapter = recyclerView.adapter
       if (adapter != null && adapter.itemCount == 0) return false

       val lastLm = recyclerView.layoutManager
       val l2: LinearLayoutManager? = lastLm as? LinearLayoutManager
       if (l2 == null) return false

       val lastCompletelyVisible = l2.findLastCompletelyVisibleItemPosition()
       // A fully visible item settles the answer, so the partial check below runs only when every
       // visible item is clipped. E.g., with 5 items, a fully visible position 3 returns false
       // even if position 4 peeks in.
       if (lastCompletelyVisible != -1) {
           return lastCompletelyVisible == (recyclerView.adapter?.itemCount ?: 0) - 1
       }

       val lastPartiallyVisible = l2.findLastVisibleItemPosition()
       // The > 0 test excludes position 0, so a single-item list never qualifies through this
       // path.
       if (lastPartiallyVisible > 0 && lastPartiallyVisible == (recyclerView.adapter?.itemCount ?: 0) - 1) {
           // Null when no view holder is bound at that position, which counts as not at the end.
           val lastChild=recyclerView.findViewHolderForAdapterPosition(lastPartiallyVisible)?.itemView
           if(lastChild !=null){
               var percentage=getVisiblePercent(lastChild)
               Log.d(
                   "RecyclerSlideFollowerHelper",
                   "------------------>  isAtLastItem  判断最后一个百分比，$percentage"
               );
               // Example: a visible share of 75 passes; exactly 70 does not.
               if(percentage>70){
                   return true
               }else{
                   return false
               }
           }else{
               Log.d(
                   "RecyclerSlideFollowerHelper",
                   "------------------>  isAtLastItem  判断最后一个百分比，view为空，不合格"
               );
               return false
           }



       }
       return false
   }

   @SuppressLint("WrongConstant")
   private  fun vibrate(){
       if(hasPulled){
           return
       }
       // Any failure fetching or driving the vibrator is swallowed, so touch handling carries on.
       try {
           val vibrator = ContextProvider.get()
               .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
               // Timings and amplitudes pair up into three 10ms pulses at amplitude 20, separated
               // by 10ms pauses. A repeat index of -1 plays the pattern once.
               vibrator.vibrate(VibrationEffect.createWaveform(longArrayOf(0, 10, 10, 10, 10, 10), intArrayOf(0, 20, 0, 20, 0, 20), -1))
           } else {
               //参数是震动时间(long类型) 单位是毫秒
               vibrator.vibrate(200)
           }
       } catch (ignore: Throwable) {
           //所有异常均捕获
       }
   }
}
