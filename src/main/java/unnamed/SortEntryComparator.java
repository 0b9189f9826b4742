/*
 * Orders sort entries by their sort keys, treating null as empty and ignoring surrounding
 * whitespace. It compares the keys one transliterated, normalized character at a time.
 */
package unnamed;

import java.util.Comparator;

public class SortEntryComparator<T extends SortableItem> implements Comparator<SortEntry<T>> {

    @Override
    public int compare(SortEntry<T> o1, SortEntry<T> o2) {
        String key1 = o1.getSortKey();
        String key2 = o2.getSortKey();
        String s1 = key1 == null ? "" : key1;
        String s2 = key2 == null ? "" : key2;

        return doCompare(s1.trim(), s2.trim());
    }

    public final int doCompare(String left, String right) {
        String leftStr = getStCharByPosition(left, 0);
        String rightStr = getStCharByPosition(right, 0);
        int position = 0;
        // Stops at the first differing position or when both sides run out; running past the end
        // yields "", so if the first two characters match, "ab" against "abc" compares "" with the
        // third character and sorts the shorter key first.
        while (leftStr.equals(rightStr) && !leftStr.equals("")) {
            position++;
            leftStr = getStCharByPosition(left, position);
            rightStr = getStCharByPosition(right, position);
        }

        return leftStr.compareTo(rightStr);
    }

    public final String getStCharByPosition(String word, int position) {
        String source = TextTransliterator.isTransliterable(word) ? TextTransliterator.transliterate(word) : word;
        if (source.length() < position + 1) {
            return "";
        }

        if (TextTransliterator.isTransliterable(word)) {
            return TextTransliterator.normalizeChar(source.substring(position, position + 1));
        } else {
            return TextTransliterator.normalizeChar(word.substring(position, position + 1));
        }
    }
}
