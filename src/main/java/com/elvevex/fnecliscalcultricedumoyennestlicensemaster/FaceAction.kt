/*
 * Redraws the rate-us faces for a rate: it plays the click sound, resets all faces through
 * ResetAction, then swaps one face to its chosen image.
 */
package com.elvevex.fnecliscalcultricedumoyennestlicensemaster

import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * Plays the click sound and shows the rate: face N chosen for rate N, every other face not chosen.
 * Rate -N shows face N not chosen again, so no face is chosen.
 */
internal class FaceAction(
    private val page: CalculatingPage,
    private val rateUsView: View,
    dialog: AlertDialog
) : (Int) -> Unit {
    override fun invoke(rate: Int) {
        page.clickPlayer.start()
        ResetAction(rateUsView).invoke()
        if (rate > 0) {
            // Rate N uses index N - 1 of both face lists, so rate 3 swaps face30 for face31. A
            // rate above 5 falls outside the lists.
            rateUsView.findViewById<View>(notChosenFaces[rate - 1]).visibility = View.GONE
            rateUsView.findViewById<View>(chosenFaces[rate - 1]).visibility = View.VISIBLE
        }
    }
}
