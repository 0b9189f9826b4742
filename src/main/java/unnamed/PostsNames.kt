package unnamed

// Types of the posts part that other names stand for.
typealias CreateTopicJson = CreateTopicResult
typealias TopicResult = CreateTopicResult
typealias TopicClassifyResult = ClassifyList
typealias MediaSendLiveData = TabObserver
typealias ServiceCreator = ServiceFactory
