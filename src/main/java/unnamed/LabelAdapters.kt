package unnamed

/** The names the chat and create screens give the flow layout's adapter. */
typealias LabelAdapter<T> = LabelFlowAdapter<T>

typealias FlowAdapter<T> = LabelFlowAdapter<T>
