/*
 * Orders two Lottie animations inside rateUsView by reacting to another animator's start and end
 * callbacks. animationView2 is looked up by id on every callback rather than kept, so rateUsView
 * must hold it each time.
 */
package com.elvevex.fnecliscalcultricedumoyennestlicensemaster

import android.animation.Animator
import android.view.View

import com.airbnb.lottie.LottieAnimationView

/**
 * Listens to another animation and keeps animationView2 hidden while that animation runs.
 */
class ChainedAnimationListener(private val rateUsView: View) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        rateUsView.findViewById<LottieAnimationView>(R.id.animationView2).visibility =
            View.GONE
    }

    /**
     * Shows animationView2 only after the observed animation ends, then starts its playback.
     */
    override fun onAnimationEnd(animation: Animator) {
        rateUsView.findViewById<LottieAnimationView>(R.id.animationView2).visibility =
            View.VISIBLE
        rateUsView.findViewById<LottieAnimationView>(R.id.animationView2).playAnimation()
    }

    /**
     * Cancel and repeat change nothing here; only start and end move animationView2.
     */
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
