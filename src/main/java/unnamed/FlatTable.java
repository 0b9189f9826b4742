/*
 * Reads fields of a table stored in bb at tableStart, where positions are found through relative
 * int offsets and a vtable of shorts. __offset finds the vtable by subtracting the int stored at
 * tableStart. It then checks the requested slot against the short at the start of the vtable and
 * returns the stored field offset, or 0 when the slot lies beyond it. The decoder and buffers are
 * per-thread because a CharsetDecoder keeps state between calls.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

public class FlatTable {
   public static final ThreadLocal<Charset> UTF8_CHARSET = new ThreadLocal<Charset>() {
      @Override
      public Charset initialValue() {
         return Charset.forName("UTF-8");
      }
   };
   public static final ThreadLocal<CharsetDecoder> DECODER = new ThreadLocal<CharsetDecoder>() {
      @Override
      public CharsetDecoder initialValue() {
         return Charset.forName("UTF-8").newDecoder();
      }
   };
   public static final ThreadLocal<CharBuffer> CHAR_BUFFER = new ThreadLocal<>();
   public ByteBuffer bb;
   public int tableStart;

   /**
    * Follows a relative offset by adding the int stored at offset to offset itself; for example,
    * the int 12 at position 40 gives 52.
    */
   public int __indirect(int offset) {
      return offset + this.bb.getInt(offset);
   }

   public int __offset(int vtableOffset) {
      int vtable = this.tableStart;
      vtable -= this.bb.getInt(vtable);
      if (vtableOffset < this.bb.getShort(vtable)) {
         vtableOffset = this.bb.getShort(vtable + vtableOffset);
      } else {
         vtableOffset = 0;
      }

      return vtableOffset;
   }

   /**
    * Adds 4 to skip the int length in front of the vector data, giving the position of the first
    * element; __vector_len reads that length instead.
    */
   public int __vector(int offset) {
      offset += this.tableStart;
      return offset + this.bb.getInt(offset) + 4;
   }

   public int __vector_len(int offset) {
      offset += this.tableStart;
      offset += this.bb.getInt(offset);
      return this.bb.getInt(offset);
   }
}
