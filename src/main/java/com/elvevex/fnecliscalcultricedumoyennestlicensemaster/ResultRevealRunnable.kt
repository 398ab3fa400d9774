/*
 * Completes a first-result celebration after the delay, with the same steps as
 * RecalculateRevealRunnable but reading ResultClick's fields.
 */
package com.elvevex.fnecliscalcultricedumoyennestlicensemaster

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView

internal class ResultRevealRunnable(private val listener: ResultClick) : Runnable{
    override fun run() {
        // Runs after the delay: hides the animation and restores the list with rvCAL.
        listener.page.findViewById<LottieAnimationView>(R.id.animation_view).visibility=View.GONE
        listener.page.findViewById<RecyclerView>(R.id.rvCalPage).visibility = View.VISIBLE
        // rvCAL is the layout-params object handed to ResultClick, applied as it is.
        listener.page.findViewById<RecyclerView>(R.id.rvCalPage).layoutParams = listener.rvCAL
        // Skips showing the dialog when the page is finishing.
        if(!listener.page.isFinishing) {
            listener.dialog.show()
        }
        // animate new dialog after it is shown
        listener.rateUsView.findViewById<LottieAnimationView>(R.id.animationView)?.playAnimation()

    }

}
