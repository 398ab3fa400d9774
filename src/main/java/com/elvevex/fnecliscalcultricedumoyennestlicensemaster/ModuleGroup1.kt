/*
 * Adds modules to the page's license module collection when invoked. Two are always added, and two
 * more are added unless the speciality is exactly "Maintenance industrielle".
 */
package com.elvevex.fnecliscalcultricedumoyennestlicensemaster

internal class ModuleGroup1(
    private val page: CalculatingPage,
    private val speciality: String?
) : () -> Unit {
    override fun invoke() {
        page.licenseMODULES.add(
            MODULE(
                "Logique combinatoire et séquentielle",
                2.0
            )
        )
        page.licenseMODULES.add(
            MODULE(
                "Méthodes numériques",
                2.0
            )
        )
        // A null speciality is not equal to the string, so it also gets both extra modules; any
        // difference in case or accents does the same.
        if (speciality != "Maintenance industrielle") {
            page.licenseMODULES.add(
                MODULE(
                    "Théorie du signal",
                    2.0
                )
            )
            page.licenseMODULES.add(
                MODULE(
                    "Mesures électriques et électroniques",
                    2.1
                )
            )
        }
    }
}
