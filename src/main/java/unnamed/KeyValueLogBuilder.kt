/*
 * Builds an aligned key = value log text line by line, then prints it under a tag and clears the
 * buffer for reuse.
 */
package unnamed

class KeyValueLogBuilder(keyLength: Int) {
    private val builder = StringBuilder()
    private val padding = "                                                                                                    "
    private var keyWidth: Int = keyLength

    companion object {
        fun create(keyLength: Int = 50): KeyValueLogBuilder {
            return KeyValueLogBuilder(keyLength)
        }
    }

    fun append(key: String = "", value: String): KeyValueLogBuilder {
        when {
            key.isEmpty() -> builder.append(value + " \n")
            // Keys shorter than keyWidth are padded with spaces up to that width; with the default
            // width of 50, the key "id" gets 48 spaces before " = ". Longer keys are written
            // unpadded.
            key.length < keyWidth -> builder.append(key + padding.subSequence(0, keyWidth - key.length) + " = " + value + " \n")
            else -> builder.append(key + " = " + value + " \n")
        }
        return this
    }

    fun flush(tag: String) {
        val content = builder.toString()
        LogUtils.print(tag, content)
        builder.clear()
    }
}
