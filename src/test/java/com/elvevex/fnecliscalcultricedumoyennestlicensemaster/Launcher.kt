/*
 * Runs the page once with the level and speciality system properties, then prints its header, its
 * listed modules and the dialogs still open.
 */
package com.elvevex.fnecliscalcultricedumoyennestlicensemaster

import android.view.View
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The start (see README): Robolectric plays the host. It opens CalculatingPage for -Dlevel and
 * -Dspeciality, as the level and speciality screen would, lets it run and prints what it shows.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    @Test
    fun start() {
        // An unset property gives null, and a null speciality loads no modules.
        val page = openPage(System.getProperty("speciality"), System.getProperty("level")).get()
        println("Header: " + page.findViewById<TextView>(R.id.textViewSPECIALITY).text)
        for (module in page.shownModules()) println("Module: $module")
        for (dialog in ShadowDialog.getShownDialogs().filter { it.isShowing })
            // A showing dialog that holds dialogAdView is the ad dialog; any other is reported as
            // rate us.
            println("Dialog: " + if (dialog.findViewById<View>(R.id.dialogAdView) != null) "ad (activity_adspage)" else "rate us")
    }
}
