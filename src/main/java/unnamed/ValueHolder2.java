/*
 * Mutable box around one long, which callers read and write through the public field.
 */
package unnamed;

public final class ValueHolder2 {

    public long value;
}
