package unnamed;

/**
 * A command with its number (命令号); it is told of each request and response message of that
 * command. The base logs them; subclasses override and call through.
 */
public abstract class BaseCommand {
    private static final String TAG = "BaseCommand";

    /** The command number given by the subclass. */
    protected final int command;

    protected BaseCommand(int command) {
        this.command = command;
    }

    public void onRespond(CommandMessage message) {
        Logger.d(TAG, "respond", command, message);
    }

    public void onRequest(CommandMessage message) {
        Logger.d(TAG, "request", command, message);
    }
}
