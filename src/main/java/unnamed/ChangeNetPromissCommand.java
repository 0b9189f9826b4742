/*
 * A Command whose start and finish hooks do nothing. It carries a public netPromiss flag that
 * isNetPromiss reads, which stays false until something assigns the public field.
 */
package unnamed;

public final class ChangeNetPromissCommand extends Command {
    public boolean netPromiss;

    @Override
    public final void onStart(Event event) {
    }

    @Override
    public final void onFinish(Event event) {
    }

    public final boolean isNetPromiss() {
        return this.netPromiss;
    }

    @Override
    public final String toString() {
        return "ChangeNetPromissCommand";
    }

    protected ChangeNetPromissCommand() {
        super(0);
    }
}
