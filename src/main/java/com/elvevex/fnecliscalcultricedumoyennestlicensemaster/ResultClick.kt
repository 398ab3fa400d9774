/*
 * Handles the first result tap: it calculates, closes the keyboard and resets the faces. It then
 * shows the result layout and, for a valid average of at least 10, plays the celebration and
 * schedules the reveal. Whether the result is valid is judged from textView and errorTextView as
 * CalculateAction left them.
 */
package com.elvevex.fnecliscalcultricedumoyennestlicensemaster

import android.media.MediaPlayer
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.airbnb.lottie.LottieAnimationView

/**
 * ResultRevealRunnable reads these public fields after the delay.
 */
internal class ResultClick(
    val page: CalculatingPage,
    private val calculation: () -> Unit,
    private val closeKeyboard: () -> Unit,
    private val resetFaces: () -> Unit,
    val textView: TextView,
    val errorTextView: TextView,
    val resLL: LinearLayout,
    val menuBtn: Button,
    val rvCAL: RelativeLayout.LayoutParams,
    val dialog: AlertDialog,
    val rateUsView: View
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Calculation runs first so moy and the result text are fresh below.
        calculation()
        closeKeyboard()
        resetFaces()
        // Example: with a missing mark, resLL stays hidden and menuBtn stays visible, as the tests
        // check.
        if (textView.text != "..." && errorTextView.visibility == View.GONE) {
            resLL.visibility = View.VISIBLE
            menuBtn.visibility = View.GONE
        }
        // Celebrates only a valid average of 10.0 or more; 9.99 gets nothing.
        if (page.moy >= 10.0 && textView.text != "..." && errorTextView.visibility == View.GONE) {
            page.findViewById<LottieAnimationView>(R.id.animation_view).playAnimation()
            // A new player replaces page.mp on every celebration and releases itself when its
            // sound ends.
            page.mp = MediaPlayer.create(page, R.raw.max_success)
            page.mp.setOnCompletionListener { it.release() }
            page.mp.start()
            // The 3800 ms delay lets the animation and sound play before the reveal.
            Handler().postDelayed(ResultRevealRunnable(this), 3800)
        }
        // Recorded so later clicks can tell whether the average changed.
        page.oldMoy=page.moy
    }
}
