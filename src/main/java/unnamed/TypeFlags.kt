/*
 * Equality checks on the codes 1, 256 and 512. isAnyType accepts exactly these three, and
 * isNonSingleType accepts only 256 and 512.
 */
package unnamed

class TypeFlags {
    companion object {

        fun isType512(type: Int): Boolean {
            return type == 512
        }

        fun isType256(type: Int): Boolean {
            return type == 256
        }

        fun isType1(type: Int): Boolean {
            return type == 1
        }

        fun isAnyType(type: Int): Boolean {
            return isType1(type) || isType256(type) || isType512(type)
        }

        fun isNonSingleType(type: Int): Boolean {
            return isAnyType(type) && !isType1(type)
        }
    }
}
