/*
 * Forwards every download callback to a fixed array of listeners, so several DownloadListener
 * objects can watch one download task as if they were one. Builder gathers the listeners, dropping
 * nulls and duplicates, and build copies them into the array the composite uses. Each override
 * loops over that array in order and passes on the same arguments. No callback catches exceptions,
 * so a listener that throws stops the listeners after it from receiving that event.
 */
package unnamed;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CompositeDownloadListener implements DownloadListener{
    /**
     * Kept exactly as passed to the constructor. A null array makes every callback throw
     * NullPointerException, and a null element fails when the loop reaches it.
     */
    public final DownloadListener[] listeners;

    /**
     * Called directly, this takes the array as it is, so the nulls and duplicates that Builder
     * drops can reach the loops.
     */
    public CompositeDownloadListener(DownloadListener[] listeners) {
        this.listeners = listeners;
    }

    public static class Builder{
        public List<DownloadListener> listeners = new ArrayList<>();

        public Builder addListener(DownloadListener listener){
            // contains compares with equals, so a listener equal to one already added is skipped.
            // The order in which listeners are first added becomes the order in which they are
            // called.
            if(null != listener && !listeners.contains(listener)){
                listeners.add(listener);
            }
            return this;
        }

        public CompositeDownloadListener build(){
            // toArray copies the list, so listeners added to the Builder later do not reach a
            // composite that has already been built. One Builder can build several composites.
            return new CompositeDownloadListener(listeners.toArray(new DownloadListener[listeners.size()]));
        }
    }

    @Override
    public void onTaskStart(DownloadTask task) {
        // Each listener finishes before the next one starts, on whatever thread invoked this
        // callback.
        for (DownloadListener listener : listeners) {
            listener.onTaskStart(task);
        }
    }

    @Override
    public void onTaskEnd(DownloadTask task, EndCause cause, Exception realCause) {
        for (DownloadListener listener : listeners) {
            listener.onTaskEnd(task, cause, realCause);
        }
    }

    @Override
    public void onBlockStart(DownloadTask task, int blockIndex, long requestLength) {
        for (DownloadListener listener : listeners) {
            listener.onBlockStart(task, blockIndex, requestLength);
        }
    }

    @Override
    public void onBlockEnd(DownloadTask task, int blockIndex, long realLength) {
        for (DownloadListener listener : listeners) {
            listener.onBlockEnd(task, blockIndex, realLength);
        }
    }

    @Override
    public void onProgress(DownloadTask task, int blockIndex, long increaseBytes) {
        for (DownloadListener listener : listeners) {
            listener.onProgress(task, blockIndex, increaseBytes);
        }
    }

    @Override
    public void onResumeFailed(DownloadTask task, BreakpointInfo info, ResumeFailedCause cause) {
        for (DownloadListener listener : listeners) {
            listener.onResumeFailed(task, info, cause);
        }
    }

    @Override
    public void onConnectStart(DownloadTask task, Map<String, List<String>> requestHeader) {
        for (DownloadListener listener : listeners) {
            listener.onConnectStart(task, requestHeader);
        }
    }

    @Override
    public void onConnected(DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeader) {
        for (DownloadListener listener : listeners) {
            listener.onConnected(task, blockIndex, responseCode, responseHeader);
        }
    }

    @Override
    public void onInfoReady(DownloadTask task, BreakpointInfo info) {
        for (DownloadListener listener : listeners) {
            listener.onInfoReady(task, info);
        }
    }

    @Override
    public void onTrialStart(DownloadTask task, int blockCount, Map<String, List<String>> requestHeader) {
        for (DownloadListener listener : listeners) {
            listener.onTrialStart(task, blockCount, requestHeader);
        }
    }

    @Override
    public void onTrialEnd(DownloadTask task, int blockCount, Map<String, List<String>> responseHeader) {
        for (DownloadListener listener : listeners) {
            listener.onTrialEnd(task, blockCount, responseHeader);
        }
    }
}
