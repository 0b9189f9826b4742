package unnamed

/** The name the relation tips use for [SpanHighlighter]. */
typealias HighlightTextHelper = SpanHighlighter

/** The name the map guide uses for [SpanHighlighter]. */
typealias RichTextHelper = SpanHighlighter
