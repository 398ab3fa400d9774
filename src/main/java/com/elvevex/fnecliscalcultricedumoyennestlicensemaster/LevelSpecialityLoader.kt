/*
 * Chooses which module groups fill the page's module list by matching only the speciality string,
 * then runs two ModuleGroup actions one after the other.
 */
package com.elvevex.fnecliscalcultricedumoyennestlicensemaster

/**
 * Fills page.licenseMODULES with the speciality's modules; a name it does not know gets none.
 * The level only feeds the header, which onCreate writes.
 */
internal class LevelSpecialityLoader(
    private val page: CalculatingPage,
    level: String?,
    private val speciality: String?
) : () -> Unit {
    override fun invoke() {
        // Matching is exact, so a null speciality or one spelled another way, such as "Inconnue",
        // loads nothing; both capitalisations of Génie des matériaux are listed. Nothing here
        // clears page.licenseMODULES first, and the test clears it between calls.
        when (speciality) {
            "Telecommunication", "Réseaux & Telecommunication", "Systèmes & Telecommunication",
            "Automatique", "Electromécanique", "Maintenance industrielle", "Electronique",
            "Electrotechnique", "Génie biomédical" -> {
                ModuleGroup1(page, speciality).invoke()
                ModuleGroup2(page, speciality).invoke()
            }
            "Aéronautique", "Génie civil", "Génie climatique", "Energétique", "Construction mécanique",
            "Génie des Matériaux", "Génie des matériaux", "Hydraulique", "Métallurgie",
            "Travaux publics", "Génie des procédés", "Valorisation des ressources minérales",
            "Exploitation des mines", "Hygiène et sécurité industrielle", "Raffinage et pétrochimie" -> {
                ModuleGroup3(page, speciality).invoke()
                ModuleGroup4(page, speciality).invoke()
            }
        }
    }
}
