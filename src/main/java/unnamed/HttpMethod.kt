/*
 * Wraps an HTTP method name. Equality and hashing use only the value string, so a new
 * HttpMethod("GET") equals Get.
 */
package unnamed

class HttpMethod(val value: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true;
        if (other !is HttpMethod) return false;

        // The comparison is case-sensitive: HttpMethod("get") does not equal Get.
        if (value != other.value) return false

        return true;
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "HttpMethod(value=$value)"
    }

    companion object {
        val Get: HttpMethod = HttpMethod("GET")

        val Post: HttpMethod = HttpMethod("POST")

        val Put: HttpMethod = HttpMethod("PUT")

        val Patch: HttpMethod = HttpMethod("PATCH")

        val Delete: HttpMethod = HttpMethod("DELETE")

        val Head: HttpMethod = HttpMethod("HEAD")

        val Options: HttpMethod = HttpMethod("OPTIONS")

        /**
         * The seven predefined methods, in declaration order.
         */
        val DefaultMethods = listOf(Get, Post, Put, Patch, Delete, Head, Options)
    }
}
