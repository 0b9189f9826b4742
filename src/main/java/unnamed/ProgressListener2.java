/*
 * Receives a progress value as a float and a selected flag.
 */
package unnamed;

public interface ProgressListener2 {
   void setProgress(float progress);

   void setSelected(boolean selected);
}
