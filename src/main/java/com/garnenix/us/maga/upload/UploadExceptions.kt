package com.garnenix.us.maga.upload

/** The upload token could not be fetched. */
class OssTokenException(message: String) : Exception(message)

/** The media file to upload is not there or cannot be opened. */
class ResourceNotFoundException(message: String? = null, exception: Throwable? = null) :
    Exception(message ?: exception?.message, exception)

/** The media file is there but cannot be read as what it claims to be. */
class ResourceDamageException(message: String? = null, exception: Throwable? = null) :
    Exception(message ?: exception?.message, exception)
