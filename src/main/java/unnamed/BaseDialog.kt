package unnamed

/**
 * Dialog base with no members of its own beyond BaseFragment.
 */
abstract class BaseDialog : BaseFragment()
