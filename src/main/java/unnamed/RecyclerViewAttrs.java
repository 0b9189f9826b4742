/*
 * Styleable attribute table for RecyclerView. The array lists attribute ids, and each constant is
 * the index of one attribute in it, used to read a TypedArray obtained with that array.
 */
package unnamed;

public final class RecyclerViewAttrs {
   public static final int[] RecyclerView = new int[]{16842948, 16842987, 16842993, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969234, 2130969571, 2130969647, 2130969719};
   /**
    * Each index must match the array order; reordering the array without updating these would read
    * the wrong attributes.
    */
   public static final int RecyclerView_android_clipToPadding = 1;
   public static final int RecyclerView_android_descendantFocusability = 2;
   public static final int RecyclerView_android_orientation = 0;
   public static final int RecyclerView_fastScrollEnabled = 3;
   public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
   public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
   public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
   public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
   public static final int RecyclerView_layoutManager = 8;
   public static final int RecyclerView_reverseLayout = 9;
   public static final int RecyclerView_spanCount = 10;
   public static final int RecyclerView_stackFromEnd = 11;
}
