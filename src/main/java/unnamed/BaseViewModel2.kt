package unnamed

/** The tool screens' view-model base: [BaseViewModel] under the name the tool screens use. */
open class BaseViewModel2<R : UiState<*>> : BaseViewModel<R>()
