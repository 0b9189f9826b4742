package unnamed

/** Failure side of the age (identity) verification started from a chat: the chat stays as it was, the outcome is logged. */
class IdentityAuthResultCallback : ActivityResultCallback {
    override fun onResult(result: ActivityResultHolder) {
        Logger2.info("identity-auth", "age verification not completed, result ${result.resultCode}")
    }
}
