package unnamed;

/** A request or response message of a command, as {@link BaseCommand} gets it. */
public interface CommandMessage {
}
