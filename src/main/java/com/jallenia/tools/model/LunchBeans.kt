package com.jallenia.tools.model

/** The meals of the day (getEatList). */
class LunchBeans : ArrayList<LunchBean>()

/**
 * One meal: type is sent back to claim it (addEatInfo), filed is morning / noon / night / evening, status 0 missed
 * (can be made up), 1 claimed, 2 claimable now, 3 to come.
 */
data class LunchBean(
    val type: Int = 0,
    val filed: String = "",
    val startTime: String = "",
    val endTime: String = "",
    val status: Int = 0
)
