/*
 * Checks the page's ad dialog, its interstitial ad and its wifi handling under Robolectric.
 * Dialogs are found through ShadowDialog's record of shown dialogs, and openPage and idle drive
 * the page and its main looper.
 */
package com.elvevex.fnecliscalcultricedumoyennestlicensemaster

import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.view.View
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AdsAndWifiTest {
    private val app = RuntimeEnvironment.getApplication()
    private val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
    /**
     * The ad dialog is the first recorded dialog that holds dialogAdView; first throws when there
     * is none.
     */
    private fun adDialog(): Dialog = ShadowDialog.getShownDialogs().first { it.findViewById<View>(R.id.dialogAdView) != null }

    @Test
    fun adDialogOpensAtStartAndEachControlClosesIt() {
        openPage("Electronique")
        assertTrue(adDialog().isShowing)
        adDialog().findViewById<View>(R.id.exitTXT).performClick()
        assertFalse(adDialog().isShowing)
        // reset empties the shown-dialog record, so the next adDialog finds the new page's dialog
        // rather than the closed one.
        ShadowDialog.reset()
        openPage("Electronique")
        adDialog().findViewById<View>(R.id.closeAds).performClick()
        assertFalse(adDialog().isShowing)
    }

    @Test
    fun adDialogStaysClosedWhileRateUsShows() {
        // celebrate leaves the rate-us dialog open while the ad dialog is checked.
        assertTrue(celebrate().second.isShowing)
        val ads = adDialog()
        ads.dismiss()
        // Loading an ad after dismissal must not bring the dialog back once the looper runs.
        ads.findViewById<AdView>(R.id.dialogAdView).loadAd(AdRequest.Builder().build())
        idle()
        assertFalse(ads.isShowing)
    }

    @Test
    fun interstitialIsLoadedAtStartAndAgainAfterItCloses() {
        val page = openPage("Electronique").get()
        assertTrue(page.mInterstitialAd.isLoaded)
        page.mInterstitialAd.show()
        assertFalse(page.mInterstitialAd.isLoaded)
        // Idling runs the work posted after show, after which a fresh load is expected.
        idle()
        assertTrue(page.mInterstitialAd.isLoaded)
    }

    @Test
    fun wifiTurnedOnAtStartGoesOffAtDestroyUnlessLeftWithBackOrOnBefore() {
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = manager.activeNetworkInfo
        val connectivity = shadowOf(manager)
        for (back in listOf(false, true)) {
            // With no active network and wifi off, the page is expected to turn wifi on at start;
            // the network is restored before leaving.
            connectivity.setActiveNetworkInfo(null)
            wifi.isWifiEnabled = false
            val controller = openPage("Electronique")
            assertTrue(wifi.isWifiEnabled)
            connectivity.setActiveNetworkInfo(network)
            if (back) controller.get().onBackPressed()
            controller.pause().stop().destroy()
            // Without back, destroy turns wifi off; after onBackPressed it stays on.
            assertEquals(back, wifi.isWifiEnabled)
        }
        wifi.isWifiEnabled = true
        // With wifi already on, a recreate followed by destroy leaves it on.
        openPage("Electronique").recreate().pause().stop().destroy()
        assertTrue(wifi.isWifiEnabled)
    }
}
