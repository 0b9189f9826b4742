/*
 * Tracks which of a set of expected ids have been seen and reports when all have been.
 */
package unnamed;

public class IdMatchTracker {

    public int[] ids;
    public int[] matched; //match results, 1 marks a matched entry.
    public int size;

    /**
     * Marks every unmatched slot equal to id. With ids {5,9}, markMatched(5) returns false and
     * then markMatched(9) returns true; with size 0 it always returns true.
     */
    public boolean markMatched(int id) {
        boolean hasMatchedAll = false;
        synchronized (this) {
            int matchedCount = 0;
            for (int i = 0; i < size; ++i) {
                if (matched[i] == 1) {
                    ++matchedCount;
                } else if (id == ids[i]) {
                    matched[i] = 1;
                    ++matchedCount;
                }
            }

            hasMatchedAll = matchedCount == size;
        }
        return hasMatchedAll;
    }

}
