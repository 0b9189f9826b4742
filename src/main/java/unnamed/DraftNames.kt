package unnamed

// The one draft record, under the names its callers give it.
typealias Draft = DraftTask
typealias DraftRecord = DraftTask
typealias PostDraftRetry = DraftTask
typealias UploadItem = DraftTask

