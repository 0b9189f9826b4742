package unnamed

/** The home feed's name of the helper that builds a page's FlowAdapter on first read. */
typealias FlowAdapterFactory = FlowAdapterHelper
