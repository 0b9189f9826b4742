package unnamed

/** The "humor" block of a member's stats; the app keeps it as it comes and shows none of it. */
class HumorStruct
