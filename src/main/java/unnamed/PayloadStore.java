/*
 * A contract for adding PayloadItem entries and for looking up a list of strings for a given
 * string.
 */
package unnamed;

import java.util.List;

public interface PayloadStore {
    void add(PayloadItem payloadItem);

    List<String> find(String str);
}
