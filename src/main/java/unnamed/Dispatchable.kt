/*
 * Declares no members of its own and only combines Readable and Writable under a contravariant T.
 */
package unnamed

public interface Dispatchable<in T> : Readable, Writable
