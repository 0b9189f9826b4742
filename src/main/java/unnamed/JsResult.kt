package unnamed

/** The JS bridge's answer object; the same class as JsonResult. */
typealias JsResult = JsonResult
