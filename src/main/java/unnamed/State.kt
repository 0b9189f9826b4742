package unnamed

/** A state a holder can be in; its single instances (such as [ActiveState]) are compared by identity. */
interface State
