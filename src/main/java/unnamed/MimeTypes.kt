/*
 * Classifies a MIME type string as image, text or video by comparing it with fixed lists.
 */
package unnamed

object MimeTypes {
    @JvmStatic
    fun isImageMimeType(intentType: String?): Boolean {
        // Matching is exact and case-sensitive, so "IMAGE/PNG" or "image/png; q=1" gives false,
        // and null gives false.
        return "image/bmp" == intentType || "image/gif" == intentType || "image/jpeg" == intentType || "image/png" == intentType || "image/tiff" == intentType || "image/jpg" == intentType || "image/*" == intentType
    }

    @JvmStatic
    fun isTextMimeType(intentType: String?): Boolean {
        return "text/css" == intentType || "text/html" == intentType || "text/plain" == intentType || "text/xml" == intentType || "text/rtf" == intentType || "text/json" == intentType
    }

    @JvmStatic
    fun isVideoMimeType(intentType: String?): Boolean {
        return "video/3gpp" == intentType || "video/mp4" == intentType || "video/mpeg" == intentType || "video/3gp" == intentType || "video/*" == intentType
    }
}
