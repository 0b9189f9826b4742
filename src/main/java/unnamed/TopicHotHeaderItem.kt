package unnamed

/** Header row of the hot topic list; only the label is shown. */
class TopicHotHeaderItem(var label: CharSequence = "")
