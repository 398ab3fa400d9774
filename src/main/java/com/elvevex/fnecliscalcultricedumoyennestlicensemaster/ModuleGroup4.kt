/*
 * Adds two modules on each invocation, plus up to two more chosen by speciality. "Exploitation des
 * mines" gets neither extra, "Génie climatique" gets only the drawing module, and any other value
 * or null gets all four.
 */
package com.elvevex.fnecliscalcultricedumoyennestlicensemaster

internal class ModuleGroup4(
    private val page: CalculatingPage,
    private val speciality: String?
) : () -> Unit {
    override fun invoke() {
        page.licenseMODULES.add(
            MODULE(
                "Techniques d'expression et de communication",
                1.0
            )
        )
        if (speciality != "Exploitation des mines")
            page.licenseMODULES.add(
                MODULE(
                    "Dessin Assisté par Ordinateur",
                    1.1
                )
            )
        page.licenseMODULES.add(
            MODULE(
                "TP Méthodes numériques",
                1.1
            )
        )
        // Uses the same two exclusions as the "Résistance des matériaux" check in ModuleGroup3, so
        // changing one list usually means changing the other.
        if (speciality != "Génie climatique" && speciality != "Exploitation des mines")
            page.licenseMODULES.add(
                MODULE(
                    "TP Résistance des matériaux",
                    1.1
                )
            )

    }
}
