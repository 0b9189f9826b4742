/*
 * Provides a static method that accepts an int and does nothing.
 */
package unnamed;

public class Placeholder {

    public static void ignore(int n) {
    }
}
