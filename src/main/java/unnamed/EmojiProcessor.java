package unnamed;

import android.content.Context;
import android.text.Spannable;

import com.vanniktech.emoji.EmojiManager;

/**
 * Turns the emoji characters of a text into the installed emoji set's images.
 */
public final class EmojiProcessor {
  private static final EmojiProcessor INSTANCE = new EmojiProcessor();

  public static EmojiProcessor getInstance() {
    return INSTANCE;
  }

  /**
   * Replaces emojis in text with images of the given size (px). Without an installed emoji provider
   * the text keeps its system emojis.
   */
  public void process(Context context, Spannable text, float emojiSize, boolean useImages) {
    if (!useImages) {
      return;
    }
    try {
      EmojiManager.getInstance().verifyInstalled();
    } catch (IllegalStateException notInstalled) {
      return;
    }
    EmojiManager.getInstance().replaceWithImages(context, text, emojiSize);
  }
}
