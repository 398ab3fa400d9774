package com.elvevex.fnecliscalcultricedumoyennestlicensemaster

import kotlin.jvm.internal.Ref

internal class ModuleGroup3(
    private val page: CalculatingPage,
    private val speciality: Ref.ObjectRef<String>
) : () -> Unit {
    /**
     * Appends onto licenseMODULES; the list is not cleared first.
     */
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
        // Génie climatique and Exploitation des mines skip this, leaving two modules.
        if (speciality.element != "Génie climatique" && speciality.element != "Exploitation des mines"
        )
            page.licenseMODULES.add(
                MODULE(
                    "Résistance des matériaux",
                    2.0
                )
            )
    }
}
