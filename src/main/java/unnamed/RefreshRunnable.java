/*
 * Captures a page result so it can be delivered later on whichever thread runs it; run forwards
 * the stored values, together with the loader's source read at run time, to the loader's callback.
 */
package unnamed;

import java.util.List;

public final class RefreshRunnable implements Runnable {
    public final DataLoader owner;
    public final int pageIndex;
    public final List items;
    public final List extras;
    public final String key;

    public RefreshRunnable(DataLoader owner, int pageIndex, List items, List extras, String key) {
        this.owner = owner;
        this.pageIndex = pageIndex;
        this.items = items;
        this.extras = extras;
        this.key = key;
    }

    @Override
    public final void run() {
        owner.callback.onResult(DataLoader.getSource(owner), pageIndex, items, extras, key);
    }
}
