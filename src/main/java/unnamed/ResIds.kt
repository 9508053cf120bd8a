/*
 * Each field copies a view id from R under the same name.
 */
package unnamed

/** View ids of the blood-type and birthday screens, named as they read them. */
object ResIds {
    @JvmField val must_title_back_any = R.id.must_title_back_any
    @JvmField val must_blood_query_any = R.id.must_blood_query_any
    @JvmField val must_reset_any = R.id.must_reset_any
    /**
     * Eight ids: the female side first, then the male side, each in the blood-type order A, B, AB,
     * O.
     */
    @JvmField val must_female_a_any = R.id.must_female_a_any
    @JvmField val must_female_b_any = R.id.must_female_b_any
    @JvmField val must_female_ab_any = R.id.must_female_ab_any
    @JvmField val must_female_o_any = R.id.must_female_o_any
    @JvmField val must_male_a_any = R.id.must_male_a_any
    @JvmField val must_male_b_any = R.id.must_male_b_any
    @JvmField val must_male_ab_any = R.id.must_male_ab_any
    @JvmField val must_male_o_any = R.id.must_male_o_any
    /**
     * A second set of eight ids in the same sex and blood-type order, under the selected names.
     */
    @JvmField val female_a_selected = R.id.female_a_selected
    @JvmField val female_b_selected = R.id.female_b_selected
    @JvmField val female_ab_selected = R.id.female_ab_selected
    @JvmField val female_o_selected = R.id.female_o_selected
    @JvmField val male_a_selected = R.id.male_a_selected
    @JvmField val male_b_selected = R.id.male_b_selected
    @JvmField val male_ab_selected = R.id.male_ab_selected
    @JvmField val male_o_selected = R.id.male_o_selected
    /**
     * Ids of the title, content and colour-bar views.
     */
    @JvmField val title_text = R.id.title_text
    @JvmField val content_text = R.id.content_text
    @JvmField val bar_color = R.id.bar_color
}
