package com.solvevio.network.custom.exception

/**
 * A request refused by a verification step (signature or code check) before it got an answer.
 */
class VerifyErrorException(message: String?) : RuntimeException(message)
