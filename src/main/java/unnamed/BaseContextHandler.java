/*
 * Turns the BaseComponent callbacks into a fixed shell for context handlers. Four calls (finish,
 * detach, prepare, pause) are final and do nothing, and event claims are refused. Readiness,
 * start, stop, configure, result and resume are final and pass straight to BaseComponent. Only
 * attach, notify and bind remain overridable here.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Base implementation for a context handler
 */
@SuppressWarnings("unused")
public abstract class BaseContextHandler extends BaseComponent {

    @Override
    public final void onFinish(Context context, int arg1, List<String> actionNames, List<String> actionValues, String args) {
        // Do nothing
    }

    /**
     * Final and always false, so no subclass can claim an EventSink event through this check.
     */
    @Override
    public final boolean canHandle(Context context, EventSink event) {
        return false;
    }

    /**
     * One of three non-final no-ops, with onNotify and onBind, that subclasses may override.
     */
    @Override
    public void onAttach(Context context, CallbackEvent args) {
        // Do nothing
    }

    @Override
    public final void onDetach(Context context, int arg1, List<String> actionNames, List<String> actionValues, String args) {
        // Do nothing
    }

    @Override
    public void onNotify(Context context, String args) {
        // Do nothing
    }

    @Override
    public void onBind(Context context, EventSink eventSink) {
        // Do nothing
    }

    @Override
    public final void onPrepare(Context context, int arg1, List<String> actionNames, List<String> actionValues, String args) {
        // Do nothing
    }

    /**
     * Final pass-through, so every subclass keeps BaseComponent's readiness logic unchanged.
     */
    @Override
    public final boolean isReady(Context context) {
        return super.isReady(context);
    }

    @Override
    public final void onStart(Context context, int arg1, String args) {
        super.onStart(context, arg1, args);
    }

    @Override
    public final void onStop(Context context, int arg1, String args) {
        super.onStop(context, arg1, args);
    }

    @Override
    public final void onConfigure(Context context, String componentName, int parentId, boolean debugMode) {
        super.onConfigure(context, componentName, parentId, debugMode);
    }

    @Override
    public final void onResult(Context context, int arg1, List<String> actionNames, String args) {
        super.onResult(context, arg1, actionNames, args);
    }

    /**
     * Final and empty, so a pause is silently dropped for every handler.
     */
    @Override
    public final void onPause(Context context, int arg1, List<String> actionNames, List<String> actionValues, String args) {
        // Do nothing
    }

    @Override
    public final void onResume(Context context, int arg1, String args) {
        super.onResume(context, arg1, args);
    }
}
