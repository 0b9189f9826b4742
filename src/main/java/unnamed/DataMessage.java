/*
 * Holds one optional byte-string field, tracks whether it was set, and caches its encoded size.
 * setData marks the field present and clears the cached size, getSerializedSize recomputes the
 * size on demand, and writeTo emits the field only when it is present. mergeFrom reads tags until
 * it reaches zero or an unhandled field.
 */
package unnamed;

import java.io.IOException;

public final class DataMessage extends MessageLite {
    public ByteString2 data = ByteString2.EMPTY;
    public boolean hasDataSet;
    public int memoizedSize = -1;

    public static DataMessage parseFrom(byte[] data) {
        return (DataMessage) new DataMessage().mergeFrom(data);
    }

    @Override
    public int getSerializedSize() {
        if (this.memoizedSize < 0) {
            computeSerializedSize();
        }
        return this.memoizedSize;
    }

    @Override
    public void writeTo(com.xiaomi.push.c code) throws IOException {
        if (hasData()) {
            code.v(1, getData());
        }
    }

    @Override
    public int computeSerializedSize() {
        int result = 0;
        if (hasData()) {
            result = 0 + com.xiaomi.push.c.e(1, getData());
        }
        this.memoizedSize = result;
        return result;
    }

    public ByteString2 getData() {
        return this.data;
    }

    public DataMessage setData(ByteString2 value) {
        this.hasDataSet = true;
        this.data = value;
        this.memoizedSize = -1;
        return this;
    }

    @Override
    public DataMessage mergeFrom(CodedInputReader input) {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tag 10 is field number 1 with the length-delimited wire type, (1 << 3) | 2; any
                // other nonzero tag goes to parseUnknownField, and a false result ends the loop.
                if (tag != 10) {
                    if (!parseUnknownField(input, tag)) {
                        break;
                    }
                } else {
                    setData(input.readBytes());
                }
            } else {
                break;
            }
        }
        return this;
    }

    public boolean hasData() {
        return this.hasDataSet;
    }
}
