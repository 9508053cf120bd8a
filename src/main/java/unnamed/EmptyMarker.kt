/*
 * Declares an empty private open class with no members.
 */
package unnamed

private open class EmptyMarker
