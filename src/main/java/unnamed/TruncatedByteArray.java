/*
 * Gives the base class a copy of the first 25 bytes, zero-padded when the input is shorter, while
 * toByteArray returns the original full array.
 */
package unnamed;

import java.util.Arrays;

public final class TruncatedByteArray extends ByteBlockBase {
    public final byte[] data;

    public TruncatedByteArray(byte[] bArr) {
        super(Arrays.copyOfRange(bArr, 0, 25));
        this.data = bArr;
    }

    @Override
    public final byte[] toByteArray() {
        return this.data;
    }
}
