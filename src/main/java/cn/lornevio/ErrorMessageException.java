/*
 * Checked exception that only carries a message string, which it passes to Exception.
 */
package cn.lornevio;

public class ErrorMessageException extends Exception {
    public ErrorMessageException(String str) {
        super(str);
    }
}
