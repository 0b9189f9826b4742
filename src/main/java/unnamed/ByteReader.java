/*
 * Declares a bulk read that fills a slice of a byte array.
 */
package unnamed;

import java.io.IOException;

public interface ByteReader {
    int read(byte[] b, int off, int len) throws IOException;
}
