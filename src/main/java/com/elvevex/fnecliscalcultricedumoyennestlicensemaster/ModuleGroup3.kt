/*
 * Adds two modules to the page's license module collection on each invocation, plus a third unless
 * the speciality matches one of two excluded names.
 */
package com.elvevex.fnecliscalcultricedumoyennestlicensemaster

internal class ModuleGroup3(
    private val page: CalculatingPage,
    private val speciality: String?
) : () -> Unit {
    override fun invoke() {
        page.licenseMODULES.add(
            MODULE(
                "Mathématiques 4",
                2.0
            )
        )
        page.licenseMODULES.add(
            MODULE(
                "Méthodes numériques",
                2.0
            )
        )
        // The add runs only when both names differ, so either excluded speciality skips it; null
        // or any other string keeps it.
        if (speciality != "Génie climatique" && speciality != "Exploitation des mines"
        )
            page.licenseMODULES.add(
                MODULE(
                    "Résistance des matériaux",
                    2.0
                )
            )
    }
}
