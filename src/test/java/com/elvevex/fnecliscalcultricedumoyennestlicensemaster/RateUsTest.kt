/*
 * Robolectric tests of the celebration after an average is calculated and of the rating dialog
 * that follows it. Each test opens the Electronique page, types marks and clicks a button, then
 * checks the result text, the Lottie animation, the media players and the dialog's faces; the
 * dialog is looked up only after waitForReveal.
 */
package com.elvevex.fnecliscalcultricedumoyennestlicensemaster

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RateUsTest {
    /**
     * Gives the 1-based positions of the visible views in chosenFaces, paired with the count of
     * visible views in notChosenFaces; for example, listOf(5) to 4 means only the fifth chosen
     * face shows, beside four plain ones.
     */
    private fun Dialog.chosenFaces() = chosenFaces.filter { findViewById<View>(it).visibility == View.VISIBLE }
        .map { chosenFaces.indexOf(it) + 1 } to notChosenFaces.count { findViewById<View>(it).visibility == View.VISIBLE }

    @Test
    fun passingAverageCelebratesThenOpensRateUs() {
        val page = openPage("Electronique").get()
        page.typeAll("16", "16", "16")
        page.findViewById<View>(R.id.menu_btn).performClick()
        // Three marks of 16 give 10.36, which is at least ten, so the celebration checked below is
        // expected.
        assertEquals("10.36", page.findViewById<TextView>(R.id.textView).text.toString())
        val celebration = page.findViewById<LottieAnimationView>(R.id.animation_view)
        assertEquals(View.VISIBLE, celebration.visibility)
        assertTrue(celebration.isAnimating)
        assertEquals(View.INVISIBLE, page.findViewById<View>(R.id.rvCalPage).visibility)
        assertTrue(page.mp.isPlaying)
        waitForReveal()
        assertEquals(View.GONE, celebration.visibility)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.rvCalPage).visibility)
        val dialog = rateUs()!!
        assertTrue(dialog.isShowing)
        // Robolectric runs the frames until each animation has ended: animationView2 shows and
        // plays only from animationView's end.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.animationView2).visibility)
        assertTrue(dialog.findViewById<LottieAnimationView>(R.id.animationView2).progress > 0f)
    }

    @Test
    fun facesAreChosenOneAtATimeAndResetByTheNextCalculation() {
        val (page, dialog) = celebrate()
        dialog.findViewById<View>(R.id.face30).performClick()
        assertTrue(page.clickPlayer.isPlaying)
        dialog.findViewById<View>(R.id.face50).performClick()
        // After face30 and then face50 are clicked, only one chosen face shows, so a new choice
        // replaces the old one.
        assertEquals(listOf(5) to 4, dialog.chosenFaces())
        dialog.findViewById<View>(R.id.face51).performClick()
        // Clicking face51 clears the choice: no chosen face shows, and all five plain faces do.
        assertEquals(listOf<Int>() to 5, dialog.chosenFaces())
        dialog.findViewById<View>(R.id.face20).performClick()
        page.findViewById<View>(R.id.cal_btn).performClick()
        // A new calculation clears the face picked through face20.
        assertEquals(listOf<Int>() to 5, dialog.chosenFaces())
    }

    @Test
    fun exitClosesRateUs() {
        val (_, dialog) = celebrate()
        dialog.findViewById<View>(R.id.exit).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun noCelebrationUnderTenNorForAnUnchangedAverage() {
        val page = openPage("Electronique").get()
        page.typeAll("12", "14", "16")
        page.findViewById<View>(R.id.menu_btn).performClick()
        waitForReveal()
        // The marks 12, 14 and 16 give an average under ten, so no dialog exists.
        assertEquals(null, rateUs())
        page.typeAll("16", "16", "16")
        page.findViewById<View>(R.id.cal_btn).performClick()
        waitForReveal()
        rateUs()!!.dismiss()
        // With the same marks again, the unchanged average starts no animation, and the dismissed
        // dialog is not shown again.
        page.findViewById<View>(R.id.cal_btn).performClick()
        assertEquals(View.GONE, page.findViewById<View>(R.id.animation_view).visibility)
        waitForReveal()
        assertFalse(rateUs()!!.isShowing)
    }
}
