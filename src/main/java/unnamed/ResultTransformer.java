/*
 * Turns a collection of segments into an ordered list of segments.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public interface ResultTransformer {
    List<Segment> transform(Collection<Segment> segments);
}
