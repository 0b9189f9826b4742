/*
 * Decides whether two tq2 values are structurally equivalent, using only the queries of an f46
 * context. isEquivalentType accepts identical references first. Otherwise it compares the values
 * as be5 nodes, or as pairs of nodes reached through W, d and e. isEquivalentNode checks counts,
 * flags and c-derived values and then recurses into each argument, so the two methods recurse into
 * each other down to the leaves. Values that fit neither shape are unequal.
 */
package unnamed

object EquivalenceChecker {
    fun areEquivalent(context: f46, left: tq2, right: tq2): Boolean {
        return isEquivalentType(context, left, right)
    }

    private fun isEquivalentType(context: f46, left: tq2, right: tq2): Boolean {
        if (left === right) {
            return true
        }

        val leftNode = context.a(left)
        val rightNode = context.a(right)
        // Both sides must give a node; if only one does, the function-pair check is tried next.
        if (leftNode != null && rightNode != null) {
            return isEquivalentNode(context, leftNode, rightNode)
        }

        val leftFn = context.W(left)
        val rightFn = context.W(right)
        if (leftFn != null && rightFn != null) {
            // Both the d parts and the e parts must match.
            return isEquivalentNode(context, context.d(leftFn), context.d(rightFn)) &&
                isEquivalentNode(context, context.e(leftFn), context.e(rightFn))
        }

        return false
    }

    private fun isEquivalentNode(context: f46, left: be5, right: be5): Boolean {
        if (context.E(left) != context.E(right)) {
            return false
        }
        if (context.x(left) != context.x(right)) {
            return false
        }
        // Only whether h0 is null must agree; the h0 values themselves are not compared.
        if ((context.h0(left) == null) != (context.h0(right) == null)) {
            return false
        }
        if (!context.V(context.c(left), context.c(right))) {
            return false
        }

        // Once the argument-independent checks pass, w can accept the pair without looking at the
        // arguments.
        if (context.w(left, right)) {
            return true
        }

        val size = context.E(left)
        if (size <= 0) {
            return true
        }

        // Arguments are compared by index. For example, with E equal to 2: if both first arguments
        // are F-flagged they are skipped, and the second pair must then agree on H and recurse as
        // equivalent.
        for (index in 0 until size) {
            val leftArg = context.B(left, index)
            val rightArg = context.B(right, index)
            val leftStar = context.F(leftArg)
            val rightStar = context.F(rightArg)
            if (leftStar != rightStar) {
                return false
            }
            if (leftStar) {
                continue
            }

            if (context.H(leftArg) != context.H(rightArg)) {
                return false
            }
            if (!isEquivalentType(context, context.g(leftArg), context.g(rightArg))) {
                return false
            }
        }

        return true
    }
}
