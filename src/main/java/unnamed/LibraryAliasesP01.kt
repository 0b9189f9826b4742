package unnamed

// Library types named differently in the start path (GUIDE convention 2).

// okdownload's listener and breakpoint info under their obfuscated names (the like-effect download).
typealias v41 = com.liulishuo.okdownload.DownloadListener
typealias oy = com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
