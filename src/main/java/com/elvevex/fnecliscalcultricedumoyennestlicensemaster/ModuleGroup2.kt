/*
 * Adds the same three modules to the page's license module collection on each invocation, whatever
 * the speciality, in the order written.
 */
package com.elvevex.fnecliscalcultricedumoyennestlicensemaster

internal class ModuleGroup2(
    private val page: CalculatingPage,
    private val speciality: String?
) : () -> Unit {
    override fun invoke() {
        // Unlike the other groups, there is no speciality condition here, so every speciality gets
        // exactly these entries.
        page.licenseMODULES.add(
            MODULE(
                "Techniques d'expression et de communication",
                1.0
            )
        )
        page.licenseMODULES.add(
            MODULE(
                "TP Logique combinatoire et séquentielle",
                1.1
            )
        )
        page.licenseMODULES.add(
            MODULE(
                "TP Méthodes numériques",
                1.1
            )
        )

    }
}
