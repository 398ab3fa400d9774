/*
 * Recomputes the average on a later tap. It closes the keyboard and celebrates only when page.moy
 * differs from page.oldMoy. The faces are reset before the calculation, and oldMoy is overwritten
 * last.
 */
package com.elvevex.fnecliscalcultricedumoyennestlicensemaster

import android.media.MediaPlayer
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.airbnb.lottie.LottieAnimationView

/**
 * RecalculateRevealRunnable reads these public fields after the delay.
 */
internal class RecalculateClick(
    val page: CalculatingPage,
    private val resetFaces: () -> Unit,
    private val calculation: () -> Unit,
    private val closeKeyboard: () -> Unit,
    val textView: TextView,
    val errorTextView: TextView,
    val rvCAL: RelativeLayout.LayoutParams,
    val dialog: AlertDialog,
    val rateUsView: View
) : View.OnClickListener {
    override fun onClick(view: View) {
        resetFaces()
        calculation()
        // An unchanged average leaves the keyboard open on a repeated tap.
        if (page.moy != page.oldMoy)
            closeKeyboard()
        // celebrate only when the average has changed
        if (page.moy >= 10.0 && textView.text != "..." && errorTextView.visibility == View.GONE && page.moy != page.oldMoy) {
            page.findViewById<LottieAnimationView>(R.id.animation_view).playAnimation()
            // A new player replaces page.mp on every celebration.
            page.mp = MediaPlayer.create(page, R.raw.max_success)
            // Each player releases itself when its sound ends.
            page.mp.setOnCompletionListener { it.release() }
            page.mp.start()
            // Same 3800 ms delay as the other result click before the reveal.
            Handler().postDelayed(RecalculateRevealRunnable(this), 3800)
        }
        // Updated on every click, so the next comparison uses this result.
        page.oldMoy=page.moy
    }
}
