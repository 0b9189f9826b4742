/*
 * Relays each StateTracker change to the dispatcher's handler as a message with what 1 and the
 * boxed boolean as obj, handled on that handler's thread.
 */
package unnamed;

public final class BooleanMessageSender implements StateTracker.Listener {

    public final MessageDispatcher dispatcher;

    public BooleanMessageSender(MessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void onStateChanged(boolean z) {
        MessageDispatcher messageDispatcher = this.dispatcher;
        MessageDispatcher.getHandler(messageDispatcher).sendMessage(MessageDispatcher.getHandler(messageDispatcher).obtainMessage(1, Boolean.valueOf(z)));
    }
}
