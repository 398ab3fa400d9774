/*
 * When an ad finishes loading, shows the ad dialog only if the other dialog is not already on
 * screen.
 */
package com.elvevex.fnecliscalcultricedumoyennestlicensemaster

import androidx.appcompat.app.AlertDialog

import com.google.android.gms.ads.AdListener

class AdLoadedListener(
    private val dialog: AlertDialog,
    private val dialogADS: AlertDialog
) : AdListener() {
    override fun onAdLoaded() {
        if (!dialog.isShowing)
            dialogADS.show()
    }
}
