/*
 * Wraps either a message or another exception's message and stack trace.
 */
package cn.melbezo.frodo.social.sdk

class SocialException : Exception {
    constructor(message: String) : super(message)

    constructor(e: Exception) : super(e.message) {
        stackTrace = e.stackTrace
    }
}
