package unnamed;

import com.google.common.base.AbstractIterator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Splits character sequences into trimmed fragments around separators.
 */
public final class Splitter {

    /**
     * Keeps empty fragments, trims nothing, and applies no practical limit on the number of
     * fragments.
     */
    public Splitter(Strategy strategy) {
        this(strategy, false, CharacterMatcher.none(), Integer.MAX_VALUE);
    }

    /**
     * Splitting strategy interface
     */
    public interface Strategy {
        /**
         * Returns an iterator over the split strings.
         *
         * @param splitter the {@link Splitter} that creates this iterator
         * @param toSplit  the character sequence being split
         */
        Iterator<String> iterator(Splitter splitter, CharSequence toSplit);
    }

    /**
     * Collects every fragment at once. A null sequence fails the check before iterating, and the
     * returned list throws UnsupportedOperationException if changed.
     */
    public List<String> split(CharSequence sequence) {
        Checks.checkNotNull(sequence);
        Iterator<String> iterator = splittingIterator(sequence);
        List<String> result = new ArrayList<String>();
        while (iterator.hasNext()) {
            result.add(iterator.next());
        }
        return Collections.unmodifiableList(result);
    }

    public final Strategy strategy;
    public final boolean omitEmptyStrings;
    public final CharacterMatcher trimmer;
    /**
     * Maximum number of fragments. The last allowed fragment takes the rest of the input.
     */
    public final int limit;

    public Splitter(Strategy strategy, boolean omitEmptyStrings, CharacterMatcher trimmer, int limit) {
        this.strategy = strategy;
        this.omitEmptyStrings = omitEmptyStrings;
        this.trimmer = trimmer;
        this.limit = limit;
    }

    /**
     * Iterator over the fragments produced by {@link Splitter#splittingIterator(CharSequence)}.
     */
    public abstract static class SplittingIterator extends AbstractIterator<String> {
        public final CharacterMatcher trimmer;
        public final boolean omitEmptyStrings;
        public final CharSequence toSplit;
        /**
         * Number of fragments that may still be returned before the rest is returned whole.
         */
        public int limit;
        /**
         * Position where the next separator search starts, -1 once the input is used up.
         */
        public int offset = 0;

        public SplittingIterator(Splitter splitter, CharSequence toSplit) {
            this.trimmer = splitter.trimmer;
            this.omitEmptyStrings = splitter.omitEmptyStrings;
            this.limit = splitter.limit;
            this.toSplit = toSplit;
        }

        /**
         * Returns the first index in {@code toSplit} at or after {@code
         * start} that contains the separator.
         */
        public abstract int separatorStart(int start);

        /**
         * Returns the first index in {@code toSplit} after {@code
         * separatorPosition} that does not contain a separator.
         *
         * @param separatorPosition the position of the previous separator
         * @return the next index after {@code separatorPosition} that is not a separator
         */
        public abstract int separatorEnd(int separatorPosition);

        @Override
        public String computeNext() {
            /*
             * The returned string runs from the end of the last separator to the
             * beginning of the next one.
             */
            int nextStart = offset;
            // The loop repeats only to skip zero-width matches or omitted empty fragments. Every
            // path that produces a fragment returns from inside the loop.
            while (offset != -1) {
                int start = nextStart;
                int end;
                // -1 means no separator is left, so this fragment runs to the end of the input.
                int separatorPosition = separatorStart(offset);
                if (separatorPosition == -1) {
                    end = toSplit.length();
                    offset = -1;
                } else {
                    end = separatorPosition;
                    offset = separatorEnd(separatorPosition);
                }
                // The separator used up no characters. offset moves one step so the search cannot
                // stall, while start stays at nextStart, so no character is dropped. Moving past
                // the length ends the input.
                if (offset == nextStart) {
                    /*
                     * This occurs when some pattern has an empty match, even if it doesn't match empty strings.
                     */
                    offset++;
                    if (offset > toSplit.length()) {
                        offset = -1;
                    }
                    continue;
                }

                // Trims both ends with trimmer. The bounds keep start <= end, so a fragment can
                // become empty but never inverted.
                while (start < end && trimmer.matches(toSplit.charAt(start))) {
                    start++;
                }
                while (end > start && trimmer.matches(toSplit.charAt(end - 1))) {
                    end--;
                }

                // An omitted empty fragment does not count against limit.
                if (omitEmptyStrings && start == end) {
                    // Skip the empty fragment and continue from the current offset.
                    nextStart = offset;
                } else {
                    // This is the last allowed fragment, so it absorbs the rest of the input,
                    // separators included. Example: limit 2 splitting "a,b,c" on ',' gives "a" and
                    // "b,c".
                    if (limit == 1) {
                        // The limit has been reached, return the rest of the sequence
                        end = toSplit.length();
                        offset = -1;
                        // Trim the end of the rest
                        while (end > start && trimmer.matches(toSplit.charAt(end - 1))) {
                            end--;
                        }
                    } else {
                        limit--;
                    }

                    // Already-trimmed leading characters stay trimmed.
                    return toSplit.subSequence(start, end).toString();
                }
            }
            return endOfData();
        }
    }

    /**
     * Returns a splitting iterator for the given sequence.
     *
     * @param sequence the sequence of characters to split
     * @return an iteration over the segments split from the parameter.
     */
    public final Iterator<String> splittingIterator(CharSequence sequence) {
        return strategy.iterator(this, sequence);
    }


    /**
     * Returns a splitter that uses the given single-character separator.
     */
    public static Splitter onChar(char separator) {
        // Each occurrence is its own separator, so adjacent separators yield an empty fragment.
        // Example: "a,,b" gives "a", "", "b" unless empty strings are omitted.
        return onMatcher(CharacterMatcher.is(separator));
    }

    /**
     * Returns a splitter that considers any single character matched by the given matcher to be a
     * separator.
     */
    public static Splitter onMatcher(CharacterMatcher matcher) {
        // matcher is captured by the strategy below and used only during iteration, so null is
        // rejected here instead.
        Checks.checkNotNull(matcher);

        return new Splitter(
                new Strategy() {
                    @Override
                    public SplittingIterator iterator(
                            Splitter splitter, CharSequence toSplit) {
                        return new SplittingIterator(splitter, toSplit) {
                            @Override
                            public int separatorStart(int start) {
                                // index of the next separator, or -1 if there is none
                                return matcher.indexIn(toSplit, start);
                            }

                            @Override
                            public int separatorEnd(int separatorPosition) {
                                // Separators are single characters, so the next fragment starts
                                // right after one.
                                return separatorPosition + 1;
                            }
                        };
                    }
                });
    }
}
