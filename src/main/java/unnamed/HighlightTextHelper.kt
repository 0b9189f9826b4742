package unnamed

/** The name the relation tips use for [SpanHighlighter]. */
typealias HighlightTextHelper = SpanHighlighter
