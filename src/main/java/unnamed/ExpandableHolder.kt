package unnamed

/** Marks the holders of an AI role's info page that expand or collapse a story card's text. */
interface ExpandableHolder
