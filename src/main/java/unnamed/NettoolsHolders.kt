/*
 * Copies resource ids of drawables, animations, a dialog style, a string and a styleable into
 * fixed names. Callers read them as plain static fields.
 */
package unnamed

/** Drawables of the LAN scan list, named as the scan screen reads them. */
object ToolsDrawables {
    @JvmField val iconMyself = R.drawable.icon_myself
    @JvmField val iconOther = R.drawable.icon_other
}

/** Animations of the network safety screen. */
object Anims {
    @JvmField val anim_checking = R.anim.anim_checking
    @JvmField val anim_button = R.anim.anim_button
}

/** Dialog themes, named as the dialogs read them. */
object DialogStyles {
    @JvmField val loading_dialog = R.style.loading_dialog
}

/** Strings, named as the code reads them. */
object AppStrings {
    @JvmField val loading_text = R.string.loading_text
}

/** The dial's attributes (declare-styleable ArcProgressView). */
object ArcProgressStyleable {
    /**
     * The attribute array passed to obtainStyledAttributes; the index fields below pick entries
     * out of the returned TypedArray.
     */
    @JvmField val ArcProgressView: IntArray = R.styleable.ArcProgressView
    @JvmField val ArcProgressView_label = R.styleable.ArcProgressView_label
    @JvmField val ArcProgressView_background = R.styleable.ArcProgressView_background
    @JvmField val ArcProgressView_indicator = R.styleable.ArcProgressView_indicator
    @JvmField val ArcProgressView_angle = R.styleable.ArcProgressView_angle
}
