/*
 * Immutable key made of a page, an index within it and an emoji; equals and hashCode use all
 * three, so it works in maps and sets.
 */
package unnamed;

import com.vanniktech.emoji.emoji.Emoji;

public final class EmojiPosition {
    public final int page;
    public final int index;
    public final Emoji emoji;

    public EmojiPosition(int page, int index, Emoji emoji) {
        this.page = page;
        this.index = index;
        this.emoji = emoji;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || EmojiPosition.class != obj.getClass()) {
            return false;
        }
        EmojiPosition emojiPosition = (EmojiPosition) obj;

        return this.page == emojiPosition.page
                && this.index == emojiPosition.index
                && this.emoji.equals(emojiPosition.emoji);
    }

    @Override
    public int hashCode() {
        // For example, page 1 and index 2 give (31 + 2) * 31 = 1023 plus the emoji's hash; emoji
        // must be non-null here and in equals.
        return (this.page * 31 + this.index) * 31 + this.emoji.hashCode();
    }
}
