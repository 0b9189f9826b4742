package unnamed

/**
 * The answer of a call whose payload the caller does not read: the converter builds it from a
 * successful envelope's data; a failure never becomes one (it throws ClientErrorException).
 */
class ApiResponse
