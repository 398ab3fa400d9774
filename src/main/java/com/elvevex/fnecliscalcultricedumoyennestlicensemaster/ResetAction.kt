/*
 * Holds the two face-id lists shared with FaceAction and puts every rate-us face back in its
 * not-chosen state.
 */
package com.elvevex.fnecliscalcultricedumoyennestlicensemaster

import android.view.View

/** The rate-us faces 1 to 5, not chosen (faceN0) and chosen (faceN1), shown in the same spot. */
internal val notChosenFaces = listOf(R.id.face10, R.id.face20, R.id.face30, R.id.face40, R.id.face50)
/**
 * Index i in both lists is face i + 1, which is how FaceAction swaps one pair.
 */
internal val chosenFaces = listOf(R.id.face11, R.id.face21, R.id.face31, R.id.face41, R.id.face51)

/**
 * Sets every face of the rate-us view back to not chosen.
 */
internal class ResetAction(private val rateUsView: View) : () -> Unit {
    override fun invoke() {
        for (face in notChosenFaces) rateUsView.findViewById<View>(face).visibility = View.VISIBLE
        for (face in chosenFaces) rateUsView.findViewById<View>(face).visibility = View.GONE
    }
}
