/*
 * Test helpers that start CalculatingPage under Robolectric and act on it as a user would. Steps
 * that depend on posted work, such as laying out rows or firing delayed reveals, drain the main
 * looper through idle or waitForReveal before reading views.
 */
package com.elvevex.fnecliscalcultricedumoyennestlicensemaster

import android.content.Intent
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieTask
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration
import java.util.concurrent.Executor

/** Opens CalculatingPage as the level and speciality screen would, and lets it settle. */
fun openPage(speciality: String?, level: String? = "L2 S4"): ActivityController<CalculatingPage> {
    // Gives every MediaPlayer a 100 ms duration so that MediaPlayer.create works under
    // Robolectric.
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
    // Lottie runs its loading tasks on this executor, so running them inline makes animations
    // ready at once.
    LottieTask.EXECUTOR = Executor { it.run() }
    val intent = Intent(RuntimeEnvironment.getApplication(), CalculatingPage::class.java)
        .putExtra("level Year semster", level).putExtra("SpecialityNAME", speciality)
    // setup takes the activity through create, start and resume and makes it visible.
    val controller = Robolectric.buildActivity(CalculatingPage::class.java, intent).setup()
    idle()
    return controller
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Each listed module as the screen shows it: its name and the hint of each mark field shown. */
fun CalculatingPage.shownModules(): List<String> {
    val list = findViewById<RecyclerView>(R.id.rvCalPage)
    return (0 until list.adapter!!.itemCount).map { i ->
        list.scrollToPosition(i)
        idle()
        val row = list.findViewHolderForAdapterPosition(i)!!.itemView
        // Each visible field adds its hint in brackets, for example "Théorie du signal [Cours]
        // [TD]".
        row.findViewById<TextView>(R.id.moduleName).text.toString() + listOf(R.id.courseMark, R.id.tdMark, R.id.tpMark)
            .map { row.findViewById<EditText>(it) }.filter { it.visibility == View.VISIBLE }.joinToString("") { " [${it.hint}]" }
    }
}

/** Types text into the mark field of the module at position, as a user would. */
fun CalculatingPage.type(position: Int, field: Int, text: String) {
    val list = findViewById<RecyclerView>(R.id.rvCalPage)
    list.scrollToPosition(position)
    idle()
    // setText fires the adapter's watcher, which stores the mark in the module.
    list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<EditText>(field).setText(text)
}

/** Types the same course, TD and TP marks into every field each module shows. */
fun CalculatingPage.typeAll(course: String, td: String, tp: String) {
    // The indices of licenseMODULES are used as list positions.
    for (i in licenseMODULES.indices) {
        if (licenseMODULES[i].getexistCOURS()) type(i, R.id.courseMark, course)
        if (licenseMODULES[i].getexistTD()) type(i, R.id.tdMark, td)
        if (licenseMODULES[i].getexistTP()) type(i, R.id.tpMark, tp)
    }
}

/**
 * 3800 ms matches the delay the result clicks use when posting their reveal.
 */
fun waitForReveal() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3800))

fun rateUs(): Dialog? = ShadowDialog.getShownDialogs().firstOrNull { it.findViewById<View>(R.id.face10) != null }

/** Every mark 16 gives 10.36: menu_btn celebrates, and the rate-us dialog opens after the delay. */
fun celebrate(): Pair<CalculatingPage, Dialog> {
    val page = openPage("Electronique").get()
    page.typeAll("16", "16", "16")
    page.findViewById<View>(R.id.menu_btn).performClick()
    waitForReveal()
    // !! fails the test when no dialog holding face10 was shown.
    return page to rateUs()!!
}
