// Stand-in for the ad service (com.google.android.gms.ads), which no package registry serves here.
// Only the members the app calls; no ad is fetched or shown: loading reports a blank ad loaded on
// the main thread after the current message, and an interstitial's show() reports it closed.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View

object MobileAds {
    fun initialize(context: Context, applicationId: String) {}
}

class AdRequest private constructor() {
    class Builder {
        fun setRequestAgent(requestAgent: String) = this
        fun build() = AdRequest()
    }
}

open class AdListener {
    open fun onAdLoaded() {}
    open fun onAdClosed() {}
}

class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var adListener: AdListener? = null

    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post { adListener?.onAdLoaded() }
    }
}

class InterstitialAd(context: Context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    var isLoaded = false
        private set

    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post { isLoaded = true }
    }

    /**
     * The real SDK calls onAdClosed only after the user dismisses a displayed ad, but this stub
     * calls it at once, inside show().
     */
    fun show() {
        isLoaded = false
        adListener?.onAdClosed()
    }
}
