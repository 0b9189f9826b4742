/*
 * A multiset that keeps every added value in insertion order, duplicates included, in items, the
 * distinct values in elements, and how many of each in counts. Each add or remove runs under lock,
 * copies the current list or set, edits the copy and publishes it as a new unmodifiable snapshot.
 * As a result, the set from elementSet and the iterator are never altered by later changes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CopyOnWriteMultiset<E> implements Iterable<E> {

    public final Object lock = new Object();
    public final Map<E, Integer> counts = new HashMap<>();
    public Set<E> elements = Collections.emptySet();
    public List<E> items = Collections.emptyList();

    public void add(E obj) {
        synchronized (this.lock) {
            ArrayList<E> arrayList = new ArrayList<>(this.items);
            arrayList.add(obj);
            this.items = Collections.unmodifiableList(arrayList);
            Integer num = this.counts.get(obj);
            if (num == null) {
                HashSet<E> hashSet = new HashSet<>(this.elements);
                hashSet.add(obj);
                this.elements = Collections.unmodifiableSet(hashSet);
            }
            this.counts.put(obj, Integer.valueOf(num == null ? 1 : 1 + num.intValue()));
        }
    }

    public void remove(E obj) {
        synchronized (this.lock) {
            Integer num = this.counts.get(obj);
            if (num == null) {
                return;
            }
            ArrayList<E> arrayList = new ArrayList<>(this.items);
            // Removes only the first equal occurrence, which matches the count dropping by one.
            arrayList.remove(obj);
            this.items = Collections.unmodifiableList(arrayList);
            // When the last copy goes, the count entry and the distinct element are both dropped
            // so counts and elements stay in step.
            if (num.intValue() == 1) {
                this.counts.remove(obj);
                HashSet<E> hashSet = new HashSet<>(this.elements);
                hashSet.remove(obj);
                this.elements = Collections.unmodifiableSet(hashSet);
            } else {
                this.counts.put(obj, Integer.valueOf(num.intValue() - 1));
            }
        }
    }

    public Set<E> elementSet() {
        synchronized (this.lock) {
            return this.elements;
        }
    }

    @Override
    public Iterator<E> iterator() {
        Iterator<E> it;
        synchronized (this.lock) {
            // The iterator walks the snapshot current at this call, and its remove throws
            // UnsupportedOperationException because the list is unmodifiable.
            it = this.items.iterator();
        }
        return it;
    }
}
