/*
 * Each field copies a generated R.id value into a static field through @JvmField, so Java code
 * reads it as a plain field.
 */
package unnamed

/** View ids of the birthday screen, named as it reads them. */
object TR {
    @JvmField val must_birth_date_tv = R.id.must_birth_date_tv
    @JvmField val must_back_any = R.id.must_back_any
    @JvmField val must_query_any = R.id.must_query_any
    @JvmField val color_F7F7F7 = R.id.color_F7F7F7
}
