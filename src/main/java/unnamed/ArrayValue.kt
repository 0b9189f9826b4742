/*
 * A named constant over a raw array; each read of elements builds a new list of constants, and a
 * null entry throws.
 */
package unnamed

class ArrayValue(nn: MethodName, private val values: Array<Any?>) : NamedConstant(nn), HasElements {
    override val elements: List<NamedConstant>
        get() = values.mapTo(ArrayList(values.size)) { NamedConstant.create(it!!, null) }

}
