package unnamed;

/**
 * A command with its number; a subclass says what it does when the command starts and when it
 * finishes, each with the event that caused it.
 */
public abstract class Command {
    /** The command number given by the subclass. */
    protected final int command;

    protected Command(int command) {
        this.command = command;
    }

    public abstract void onStart(Event event);

    public abstract void onFinish(Event event);
}
