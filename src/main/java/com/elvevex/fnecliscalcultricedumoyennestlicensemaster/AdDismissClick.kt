/*
 * Closes the AlertDialog passed in whenever the view this listener is set on is clicked, whichever
 * view that is.
 */
package com.elvevex.fnecliscalcultricedumoyennestlicensemaster

import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * Only dismisses the ad dialog it was built with; nothing else changes.
 */
internal class AdDismissClick(private val dialogADS: AlertDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialogADS.dismiss()
    }
}
