/*
 * Fans okdownload callbacks out to a list of DownloadObserver objects. Each overridden callback
 * logs the event under one tag and calls notifyListeners, which calls onUpdate on every observer
 * in the order they were added. taskEnd then also passes the end cause and exception to each
 * observer's onTaskEnd. Adding an observer skips duplicates and immediately triggers an onUpdate
 * pass.
 */
package unnamed;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DownloadListenerGroup extends DownloadListener4WithSpeed {
   /**
    * Both notify methods walk this list with a plain iterator, so an observer must not add or
    * remove observers from inside onUpdate or onTaskEnd. getListeners returns the list itself, not
    * a copy.
    */
   public final ArrayList<DownloadObserver> listeners = new ArrayList<>();

   /**
    * contains relies on equals to skip duplicates. All observers are then notified, not only the
    * new one, so existing observers also get an extra onUpdate.
    */
   public void addListener(DownloadObserver listener) {
      if (!this.listeners.contains(listener)) {
         this.listeners.add(listener);
      }

      this.notifyListeners();
   }

   /**
    * Returns this so the call can be chained.
    */
   public DownloadListenerGroup clearListeners() {
      this.listeners.clear();
      return this;
   }

   public ArrayList<DownloadObserver> getListeners() {
      return this.listeners;
   }

   public void notifyListeners() {
      Iterator<DownloadObserver> iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         iterator.next().onUpdate();
      }

   }

   public void notifyTaskEnded(EndCause cause, Exception realCause) {
      Iterator<DownloadObserver> iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         iterator.next().onTaskEnd(cause, realCause);
      }

   }

   @Override
   public void taskStart(DownloadTask task) {
      Logger3.debug("FrodoDownload", "taskStart: " + task);
      this.notifyListeners();
   }

   @Override
   public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, SpeedCalculator taskSpeed) {
      Logger3.debug("FrodoDownload", "taskEnd: " + task + "\ncause:" + cause);
      // For the same end event, observers get onUpdate before onTaskEnd.
      this.notifyListeners();
      this.notifyTaskEnded(cause, realCause);
   }

   @Override
   public void infoReady(DownloadTask task, BreakpointInfo info, boolean fromBreakpoint, Listener4SpeedAssistExtend.Listener4SpeedModel model) {
      Logger3.debug("FrodoDownload", "connectEnd: " + task);
      this.notifyListeners();
   }

   @Override
   public void blockEnd(DownloadTask task, int blockIndex, BlockInfo blockInfo, SpeedCalculator blockSpeed) {
      Logger3.debug("FrodoDownload", "blockEnd: " + task);
      this.notifyListeners();
   }

   @Override
   public void progress(DownloadTask task, long currentOffset, SpeedCalculator taskSpeed) {
      Logger3.debug("FrodoDownload", "progress: currentOffset=" + currentOffset + ",taskSpeed=" + taskSpeed);
      this.notifyListeners();
   }

   @Override
   public void progressBlock(DownloadTask task, int blockIndex, long currentBlockOffset, SpeedCalculator blockSpeed) {
      Logger3.debug("FrodoDownload", "connectEnd: " + task);
      this.notifyListeners();
   }

   @Override
   public void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaders) {
      Logger3.debug("FrodoDownload", "connectEnd: " + task);
      this.notifyListeners();
   }

   @Override
   public void connectStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaders) {
      Logger3.debug("FrodoDownload", "taskStart: " + task);
      this.notifyListeners();
   }
}
