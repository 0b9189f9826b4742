/*
 * Returns an immutable empty map for any data source and ignores its argument, so no extra headers
 * are supplied.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.DataSource;

import java.util.Collections;
import java.util.Map;

public final class EmptyHeaders {
   public static Map emptyHeaders(DataSource dataSource) {
      return Collections.emptyMap();
   }
}
