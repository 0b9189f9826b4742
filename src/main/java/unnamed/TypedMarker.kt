/*
 * Empty generic marker; T only tags implementers and is used by no member.
 */
package unnamed

interface TypedMarker<T>
