/*
 * getGenericClass reads the first type argument from the declaration of a class's generic
 * superclass and returns that argument's raw class.
 */
package unnamed

import java.lang.reflect.ParameterizedType

/** A screen's state holder, made by [BaseViewModel] from its type argument. */
open class UiState<T>

/** The class of the first type argument that [obj]'s class gives its generic superclass. */
@Suppress("UNCHECKED_CAST")
fun <T> getGenericClass(obj: Any): Class<T> {
    /**
     * Precondition: obj's direct superclass must be declared with type arguments. Otherwise this
     * cast throws ClassCastException.
     */
    val arg = (obj.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
    /**
     * For a superclass declared as BaseViewModel<BaseRepository<*>>, the argument is itself
     * parameterized, so the raw class BaseRepository is returned.
     */
    return (if (arg is ParameterizedType) arg.rawType else arg) as Class<T>
}
