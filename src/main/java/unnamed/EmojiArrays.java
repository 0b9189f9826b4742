/*
 * Joins CocoEmoji arrays into one new array. The total length is summed first, then first is
 * copied and each further array is appended in order; for example, lengths 3 and 2 give 5. With no
 * further arrays, the result is a plain copy of first.
 */
package unnamed;

import cn.melbezo.frodo.widget.emogi.CocoEmoji;

import java.util.Arrays;

public final class EmojiArrays {
    public static CocoEmoji[] concat(CocoEmoji[] first, CocoEmoji[]... rest) {
        int totalLength = first.length;
        for (CocoEmoji[] array : rest) {
            totalLength += array.length;
        }
        CocoEmoji[] result = Arrays.copyOf(first, totalLength);
        int offset = first.length;
        for (CocoEmoji[] array2 : rest) {
            System.arraycopy(array2, 0, result, offset, array2.length);
            offset += array2.length;
        }
        return result;
    }
}
