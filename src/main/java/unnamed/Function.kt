/*
 * Declares an empty generic interface with a covariant result type parameter.
 */
package unnamed

public interface Function<out R>
