/*
 * Drives CalculatingPage through Robolectric. It checks the header and module list, how typed
 * marks reach the average, the missing-mark messages and their first-time rule, and MODULE's
 * weighting. Marks are typed into the real row fields, so each test passes through the adapter's
 * watchers before CalculateAction runs.
 */
package com.elvevex.fnecliscalcultricedumoyennestlicensemaster

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CalculatingPageTest {
    private fun CalculatingPage.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun CalculatingPage.visibility(id: Int) = findViewById<View>(id).visibility
    private fun CalculatingPage.click(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun opensWithHeaderAndTheSpecialityModules() {
        val page = openPage("Electronique").get()
        // The header joins the level extra, L2 S4 by default in openPage, with text chosen by the
        // speciality.
        assertEquals("L2 S4 تخصّص إلكترونيك", page.text(R.id.textViewSPECIALITY))
        assertEquals(
            listOf(
                "Logique combinatoire et séquentielle [Cours] [TD]", "Méthodes numériques [Cours] [TD]",
                "Théorie du signal [Cours] [TD]", "Mesures électriques et électroniques [Cours] [TP]",
                "Techniques d'expression et de communication [Cours]",
                "TP Logique combinatoire et séquentielle [TP]", "TP Méthodes numériques [TP]"
            ), page.shownModules()
        )
    }

    @Test
    fun specialityPicksHeaderAndModuleGroups() {
        assertEquals("L2 S4 تخصّص إلكتروتقني", openPage("Electrotechnique").get().text(R.id.textViewSPECIALITY))
        val page = openPage("Inconnue").get()
        // An unknown speciality leaves only the level and a trailing space in the header, and no
        // modules.
        assertEquals("L2 S4 ", page.text(R.id.textViewSPECIALITY))
        assertEquals(0, page.licenseMODULES.size)
        for ((speciality, count) in listOf("Maintenance industrielle" to 5, "Génie civil" to 7, "Génie des matériaux" to 7,
                "Génie climatique" to 5, "Exploitation des mines" to 4)) {
            // Cleared before each call so the count covers that speciality alone.
            page.licenseMODULES.clear()
            LevelSpecialityLoader(page, "L2 S4", speciality).invoke()
            assertEquals(speciality, count, page.licenseMODULES.size)
        }
        // After the loop the list holds the Exploitation des mines modules, and the first of them
        // is Mathématiques 4.
        assertEquals("Mathématiques 4", page.licenseMODULES[0].getmoduleName())
    }

    @Test
    fun menuButtonShowsTheAverage() {
        val page = openPage("Electronique").get()
        page.typeAll("12", "14", "16")
        page.click(R.id.menu_btn)
        // 8.71 is the weighted sum divided by page.ttCoeff, rounded up to two decimals.
        assertEquals("8.71", page.text(R.id.textView))
        assertEquals(View.VISIBLE, page.visibility(R.id.res_LL))
        assertEquals(View.GONE, page.visibility(R.id.menu_btn))
        assertEquals(View.GONE, page.visibility(R.id.count))
    }

    @Test
    fun missingMarkNamesTheModuleUntilFilled() {
        val page = openPage("Electronique").get()
        page.typeAll("12", "14", "16")
        // Emptying the TD field at position 1 stores 25.0 again. Only Méthodes numériques is then
        // missing, so as the single hit its own message is shown.
        page.type(1, R.id.tdMark, "")
        page.click(R.id.menu_btn)
        assertEquals("لقد نسيت إدخال النقطة الخاصة بـ TD مقياس \nMéthodes numériques", page.text(R.id.count))
        assertEquals(View.VISIBLE, page.visibility(R.id.count))
        assertEquals("...", page.text(R.id.textView))
        assertEquals(View.GONE, page.visibility(R.id.res_LL))
        page.type(1, R.id.tdMark, "14")
        page.click(R.id.menu_btn)
        assertEquals("8.71", page.text(R.id.textView))
        assertEquals(View.VISIBLE, page.visibility(R.id.res_LL))
    }

    @Test
    fun calButtonComputesAgain() {
        val page = openPage("Electronique").get()
        page.typeAll("12", "14", "16")
        page.click(R.id.menu_btn)
        // Position 4 is the course-only module; raising its course mark from 12 to 20 moves the
        // result from 8.71 to 9.18.
        page.type(4, R.id.courseMark, "20")
        page.click(R.id.cal_btn)
        assertEquals("9.18", page.text(R.id.textView))
    }

    @Test
    fun severalMissingGiveTheGeneralMessageOnlyTheFirstTime() {
        val page = openPage("Electronique").get()
        // With nothing typed, every module misses marks, so the first click shows the generic text
        // and sets the session.
        page.click(R.id.menu_btn)
        assertEquals("يبدو أنك لم تملئ جميع الخانات يا صديقي", page.text(R.id.count))
        // The second click stops at the first module, so that module's own message is shown.
        page.click(R.id.menu_btn)
        assertEquals("لقد نسيت إدخال النقاط الخاصة بدروس و TD لمقياس \nLogique combinatoire et séquentielle", page.text(R.id.count))
    }

    @Test
    fun moduleKindsWeighTheirMarks() {
        val modules = listOf(MODULE("a", 2.0), MODULE("b", 2.1), MODULE("c", 1.0), MODULE("d", 1.1))
        for (module in modules) {
            module.courseMARK = 12.0; module.tdMARK = 14.0; module.tpMARK = 16.0
        }
        // Expected values: 2 × (0.6 × 12 + 0.4 × 14) = 25.6, 2 × (7.2 + 6.4) = 27.2, 1 × 12 and 1
        // × 16. Rounding to hundredths hides floating-point error.
        assertEquals(listOf(25.6, 27.2, 12.0, 16.0), modules.map { Math.round(it.getmodVal() * 100) / 100.0 })
        assertEquals(listOf(true, true, true, false), modules.map { it.getexistCOURS() })
        assertEquals(listOf(true, false, false, false), modules.map { it.getexistTD() })
        assertEquals(listOf(false, true, false, true), modules.map { it.getexistTP() })
        assertEquals(listOf(25.0, 25.0, 25.0), MODULE("e", 2.0).let { listOf(it.courseMARK, it.tdMARK, it.tpMARK) })
    }

    @Test
    fun eachMissingPartHasItsMessage() {
        val page = openPage("Electronique").get()
        val error = page.findViewById<TextView>(R.id.count)
        val result = page.findViewById<TextView>(R.id.textView)
        // kind, course, TD, TP typed (null: left out), start of the message
        for ((kind, marks, message) in listOf(
            Triple(2.0, listOf(null, null, null), "لقد نسيت إدخال النقاط الخاصة بدروس و TD"),
            Triple(2.0, listOf(12.0, null, null), "لقد نسيت إدخال النقطة الخاصة بـ TD"),
            Triple(2.0, listOf(null, 14.0, null), "لقد نسيت إدخال النقطة الخاصة بدروس"),
            Triple(2.0, listOf(15.0, 10.0, null), ""),
            Triple(2.1, listOf(null, null, null), "لقد نسيت إدخال النقاط الخاصة بدروس و TP"),
            Triple(2.1, listOf(12.0, null, null), "لقد نسيت إدخال النقطة الخاصة بـ TP"),
            Triple(2.1, listOf(null, null, 16.0), "لقد نسيت إدخال النقطة الخاصة بدروس"),
            Triple(1.0, listOf(null, null, null), "لقد نسيت إدخال النقطة الخاصة بدروس"),
            Triple(1.1, listOf(null, null, null), "لقد نسيت إدخال النقطة الخاصة بـ TP"),
            Triple(1.1, listOf(null, null, 17.0), "")
        )) {
            val module = MODULE("m", kind)
            marks[0]?.let { module.courseMARK = it }
            marks[1]?.let { module.tdMARK = it }
            marks[2]?.let { module.tpMARK = it }
            // The page is reused, so after the first case page.session is 1 and every run stops at
            // the first hit. With one module per adapter the message is the same either way.
            CalculateAction(page, MainRecylerViewAdapter(page, listOf(module)), error, result).invoke()
            // An empty expected message means no error is shown. This is the case for kind 2.0
            // with course and TD entered, whose unused TP is not checked.
            assertTrue("$kind $marks", if (message.isEmpty()) error.visibility == View.GONE else error.text.startsWith(message))
        }
        // The last case's TP-only module, marked 17, sets the result: 17 divided by page.ttCoeff
        // and rounded up.
        assertEquals("1", result.text.toString())
    }
}
