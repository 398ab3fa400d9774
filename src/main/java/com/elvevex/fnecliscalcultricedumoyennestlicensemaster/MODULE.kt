/*
 * Holds one module's name, the part flags derived from its kind, and three editable marks, and
 * combines them into the weighted value used for the average.
 */
package com.elvevex.fnecliscalcultricedumoyennestlicensemaster

/**
 * A module of the semester. The whole part of kind is the coefficient; kind 2.0 has course and TD,
 * 2.1 course and TP, 1.0 course only, 1.1 TP only. A mark still at 25.0, above any real mark,
 * has not been entered.
 */
class MODULE(private val moduleName: String, kind: Double) {
    private val coefficient = kind.toInt()
    /**
     * Kind is compared exactly, so 2.1 gives coefficient 2 with course and TP, and an unlisted
     * kind such as 3.0 counts as course only.
     */
    private val existCOURS = kind != 1.1
    private val existTD = kind == 2.0
    private val existTP = kind == 2.1 || kind == 1.1
    var courseMARK = 25.0
    var tdMARK = 25.0
    var tpMARK = 25.0

    fun getmoduleName() = moduleName
    fun getexistCOURS() = existCOURS
    fun getexistTD() = existTD
    fun getexistTP() = existTP

    /**
     * Coefficient times the module mark: 0.6 course + 0.4 TD (or TP) when both exist, else the one mark.
     */
    fun getmodVal(): Double = coefficient * when {
        existCOURS && existTD -> 0.6 * courseMARK + 0.4 * tdMARK
        existCOURS && existTP -> 0.6 * courseMARK + 0.4 * tpMARK
        existCOURS -> courseMARK
        else -> tpMARK
    }
}
