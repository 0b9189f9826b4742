package unnamed

/** Something that may carry a badge text (its epaulet). */
interface ForbidDimensionHolder {
    val hasForbidDimension: Boolean
    val dimensionText: String
}
