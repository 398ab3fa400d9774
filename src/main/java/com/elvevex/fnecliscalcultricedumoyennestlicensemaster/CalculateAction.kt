/*
 * Works out the page's average from the adapter's modules, then shows either the average or a
 * missing-mark message. The weighted sum is first divided by page.ttCoeff into page.moy. The local
 * check pass then overwrites page.moy with 25.0 for any module whose required mark is still 25.0,
 * and the final branch reads that flag to fill textView or errorTextView. State shared through the
 * page: page.session lets only the first run report every hit, and ResultClick and
 * RecalculateClick test for the "..." text written on failure before they celebrate.
 */
package com.elvevex.fnecliscalcultricedumoyennestlicensemaster

import android.graphics.Color
import android.widget.TextView

import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Computes the average of the adapter's modules and shows it in textView, or shows a missing-mark
 * message in errorTextView.
 */
internal class CalculateAction(
    private val page: CalculatingPage,
    private val myModulesAdapter: MainRecylerViewAdapter,
    private val errorTextView: TextView,
    private val textView: TextView
) : () -> Unit {
    override fun invoke() {
        // Both loops read this one list, so each module's marks are whatever the row watchers last
        // stored in it.
        val mData: List<MODULE> = myModulesAdapter.mData
        var message = ""
        var missingCount = 0
        // DecimalFormat takes its decimal separator from the default locale.
        val format = DecimalFormat("#.##")
        // Rounds up to at most two decimals, so 12.341 shows as "12.35" and 12.3 as "12.3".
        format.roundingMode = RoundingMode.CEILING
        var sum = 0.0
        // Placeholder 25.0 marks are summed too; the check below replaces this average when any of
        // them counts as missing.
        for (i in 0 until myModulesAdapter.mData.size) {
            sum += mData[i].getmodVal()
        }
        // With ttCoeff of 0 this gives Infinity or NaN rather than an exception.
        page.moy = sum / page.ttCoeff
        // 25.0 marks a missing entry; in session 0 every module is checked, afterwards only the first problem is reported
        fun check(stopAtFirst: Boolean) {
            // message and missingCount are captured from invoke, so every hit recorded here is
            // seen by the branch after the call.
            for (i in 0 until myModulesAdapter.mData.size) {
                // A course, TD or TP mark of 25.0 counts as not entered
                // here. Each hit sets moy to 25.0 and builds a message naming the module.
                if (mData[i].getexistCOURS() == true && mData[i].getexistTD() == true && mData[i].getexistTP() == false) {
                    if (mData[i].courseMARK == 25.0 && mData[i].tdMARK == 25.0) {
                        page.moy = 25.0
                        missingCount++
                        message =
                            "لقد نسيت إدخال النقاط الخاصة بدروس و TD لمقياس \n" + mData[i].getmoduleName()
                        if (stopAtFirst) break
                    } else if (mData[i].courseMARK != 25.0 && mData[i].tdMARK == 25.0) {
                        page.moy = 25.0
                        message = "لقد نسيت إدخال النقطة الخاصة بـ TD مقياس \n" + mData[i].getmoduleName()
                        missingCount++
                        if (stopAtFirst) break
                    } else if (mData[i].courseMARK == 25.0 && mData[i].tdMARK != 25.0) {
                        page.moy = 25.0
                        missingCount++
                        message =
                            "لقد نسيت إدخال النقطة الخاصة بدروس مقياس \n" + mData[i].getmoduleName()
                        if (stopAtFirst) break
                    }
                } else if (mData[i].getexistCOURS() == true && mData[i].getexistTP() == true && mData[i].getexistTD() == false) {
                    if (mData[i].courseMARK == 25.0 && mData[i].tpMARK == 25.0) {
                        page.moy = 25.0
                        missingCount++
                        message =
                            "لقد نسيت إدخال النقاط الخاصة بدروس و TP لمقياس \n" + mData[i].getmoduleName()
                        if (stopAtFirst) break
                    } else if (mData[i].courseMARK != 25.0 && mData[i].tpMARK == 25.0) {
                        page.moy = 25.0
                        missingCount++
                        message = "لقد نسيت إدخال النقطة الخاصة بـ TP مقياس \n" + mData[i].getmoduleName()
                        if (stopAtFirst) break
                    } else if (mData[i].courseMARK == 25.0 && mData[i].tpMARK != 25.0) {
                        page.moy = 25.0
                        missingCount++
                        message =
                            "لقد نسيت إدخال النقطة الخاصة بدروس مقياس \n" + mData[i].getmoduleName()
                        if (stopAtFirst) break
                    }
                } else if (mData[i].getexistCOURS() == true && mData[i].getexistTP() == false && mData[i].getexistTD() == false) {
                    if (mData[i].courseMARK == 25.0) {
                        page.moy = 25.0
                        missingCount++
                        message =
                            "لقد نسيت إدخال النقطة الخاصة بدروس مقياس \n" + mData[i].getmoduleName()
                        if (stopAtFirst) break
                    }
                } else if (mData[i].getexistTP() == true && mData[i].getexistCOURS() == false) {
                    if (mData[i].tpMARK == 25.0) {
                        page.moy = 25.0
                        missingCount++
                        message = "لقد نسيت إدخال النقطة الخاصة بـ TP مقياس \n" + mData[i].getmoduleName()
                        if (stopAtFirst) break
                    }
                }
            }
        }
        // The first call checks every module and replaces the message with a generic one when more
        // than one hit was found. Later calls stop at the first hit.
        if (page.session == 0) {
            // Example: one empty TD gives a missingCount of 1, and that module's own message is
            // kept. Every field empty gives a count above 1 and the generic text.
            check(false)
            if (missingCount > 1) message = "يبدو أنك لم تملئ جميع الخانات يا صديقي"
            // Every later run goes through the stopping branch, even after the marks change.
            page.session = 1
        } else
            check(true)
        // Here 25.0 is the flag set by check, not a computed average.
        if (page.moy == 25.0) {
            // The black background is set on each failure; the else branch hides the view but
            // leaves its colour as it is.
            errorTextView.visibility = TextView.VISIBLE
            errorTextView.setBackgroundColor(Color.BLACK)
            errorTextView.text = message
            // textView visibility is left unchanged in this branch.
            textView.text = "..."
        } else {
            errorTextView.visibility = TextView.GONE
            textView.visibility = TextView.VISIBLE
            // Example: 9.176 is rounded up and shown as 9.18.
            textView.text = format.format(page.moy)
        }
    }
}
