/*
 * Command with number 6 that hands both requests and responses straight to BaseCommand and adds
 * only a fixed name in toString.
 */
package unnamed;

public final class OnPublishCommand extends BaseCommand {
    public OnPublishCommand() {

        super(6/*命令号*/);
    }

    @Override
    public final void onRespond(CommandMessage message) {
        super.onRespond(message);
    }

    @Override
    public final void onRequest(CommandMessage message) {
        super.onRequest(message);
    }

    @Override
    public final String toString() {
        return "OnPublishCommand";
    }
}
