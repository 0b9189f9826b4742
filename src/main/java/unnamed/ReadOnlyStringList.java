/*
 * Presents a TextLineList as a read-only list of strings by forwarding every read (get, size,
 * spanAt, getSpans and iteration) to the wrapped delegate. Each write path it overrides throws
 * UnsupportedOperationException. Nothing is copied, so changes made through the delegate show up
 * through this view. Mutators it does not override, such as add, set and remove, fall back to
 * AbstractList, which also throws.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public class ReadOnlyStringList extends AbstractList<String> implements
    RandomAccess,
    TextLineList {
    public final TextLineList delegate;

    public ReadOnlyStringList(@NonNull TextLineList delegate) {
        this.delegate = delegate;
    }

    /**
     * 获取实现成员变量值
     */
    public static TextLineList getDelegate(ReadOnlyStringList readOnlyStringList) {
        // Used by the anonymous iterators below to reach the wrapped list.
        return readOnlyStringList.delegate;
    }

    /**
     * 插入数据
     */
    @Override
    public void insert(@NonNull TextSpan textSpan) {
        // Rejects insertion even though TextLineList declares it, keeping this view unmodifiable.
        throw new UnsupportedOperationException();
    }

    /**
     * 通过索引获取TextSpan
     *
     * @param index 索引
     */
    @Override
    @NonNull
    public TextSpan spanAt(int index) {
        return delegate.spanAt(index);
    }

    /**
     * 获取TextSpan的list数据
     */
    @Override
    @NonNull
    public List<?> getSpans() {
        // The delegate's span list is returned directly, not wrapped, so this method does not
        // itself stop changes to it.
        return delegate.getSpans();
    }

    /**
     * 通过索引获取TextSpan的String数据
     *
     * @param index 索引
     */
    @Override
    @NonNull
    public String get(int index) {
        return delegate.get(index);
    }

    /**
     * 转成只读列表
     */
    @Override
    @NonNull
    public TextLineList asReadOnly() {
        // Already read-only, so returning this avoids wrapping one wrapper in another.
        return this;
    }

    /**
     * 获取此列表元素的迭代器
     */
    @Override
    @NonNull
    public Iterator<String> iterator() {
        return new Iterator<String>() {
            // The delegate's iterator is created together with this iterator, so iteration order
            // and concurrent-modification behavior come from the delegate.
            private Iterator<String> delegateIterator = getDelegate(ReadOnlyStringList.this).iterator();

            @Override
            public String next() {
                return delegateIterator.next();
            }

            @Override
            public boolean hasNext() {
                return delegateIterator.hasNext();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }

    /**
     * 从列表中指定位置开始，返回列表元素的迭代器
     *
     * @param index 索引
     */
    @Override
    public ListIterator<String> listIterator(final int index) {
        return new ListIterator<String>() {
            // The start index is passed straight to the delegate, so any range check on index
            // comes from the delegate.
            private ListIterator<String> delegateIterator = getDelegate(ReadOnlyStringList.this).listIterator(index);

            @Override
            public String previous() {
                return delegateIterator.previous();
            }

            @Override
            public String next() {
                return delegateIterator.next();
            }

            @Override
            public boolean hasNext() {
                return delegateIterator.hasNext();
            }

            @Override
            public boolean hasPrevious() {
                return delegateIterator.hasPrevious();
            }

            @Override
            public int nextIndex() {
                return delegateIterator.nextIndex();
            }

            @Override
            public int previousIndex() {
                return delegateIterator.previousIndex();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }

            @Override
            public void set(@NonNull String value) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void add(@NonNull String newStr) {
                throw new UnsupportedOperationException();
            }
        };
    }

    /**
     * 获取列表的元素数
     */
    @Override
    public int size() {
        return delegate.size();
    }
}
